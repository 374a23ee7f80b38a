package p6;

import java.util.concurrent.atomic.AtomicReference;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class d_2 {
    public final AtomicReference<v5.b_2> b = new AtomicReference<>();
}
