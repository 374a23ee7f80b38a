package k4;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface d_2 {
    void d(Exception e);
}
