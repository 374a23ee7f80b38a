package f7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
