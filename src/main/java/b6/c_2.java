package b6;

import java.util.concurrent.TimeUnit;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class c_2 {
    public c_2(q7.c_2 logger, int timeout, TimeUnit unit) {
    }
}
