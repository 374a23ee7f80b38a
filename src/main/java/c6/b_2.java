package c6;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface b_2 {
    void e(a_2 provider);
}
