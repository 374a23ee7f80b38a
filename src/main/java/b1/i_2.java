package b1;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class i_2 {
    public void e(c6.a_2 provider) {
    }
}
