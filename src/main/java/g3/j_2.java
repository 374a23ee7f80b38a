package g3;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class j_2 {
}
