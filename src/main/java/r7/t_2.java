package r7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface t_2 {
    interface a_2 {
        void c(Object listener, Object status);
    }
}
