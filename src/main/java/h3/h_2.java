package h3;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class h_2 {
}
