package k7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface b_2 {
    Object get();
}
