package m3;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface c_2 {
    Object g();
}
