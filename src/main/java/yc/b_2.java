package yc;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls. It is the rx action the app body's call(Object) serves.
public interface b_2 extends rx.functions.Action1 {
}
