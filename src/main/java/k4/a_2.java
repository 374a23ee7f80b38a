package k4;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface a_2 {
    Object g(h_2 task);
}
