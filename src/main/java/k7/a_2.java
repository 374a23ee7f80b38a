package k7;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
