package r9;

import android.util.Log;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public final class f_2 {
    public static void D(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void K(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void k0(String tag, String message) {
        Log.i(tag, message);
    }
}
