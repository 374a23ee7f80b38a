package k4;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface c_2 {
    void a(Object result);
}
