package c6;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface a_2 {
}
