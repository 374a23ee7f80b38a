package k7;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface b_2 {
    Object get();
}
