package h7;

import java.io.IOException;
import java.io.Writer;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface d_2 {
    void a(Object value, Writer writer) throws f7.c_2, IOException;
}
