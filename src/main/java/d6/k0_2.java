package d6;

import java.util.concurrent.ExecutorService;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class k0_2 {
    public static ExecutorService a;
}
