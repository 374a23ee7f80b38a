package g3;

import java.io.Reader;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public final class n_2 {
    public static Object a(Reader reader) {
        return new h_2();
    }
}
