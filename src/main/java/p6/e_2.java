package p6;

import java.util.concurrent.atomic.AtomicReference;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class e_2 {
    public final AtomicReference<x5.a_2> b = new AtomicReference<>();
}
