package r7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class q_2 {
    public static final q_2 c = new q_2();

    public void a(p_2 manager) {
    }
}
