package k7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface a_2 {
    interface a_3 {
        void d(b_2 component);
    }
}
