package r7;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class q_2 {
    public static final q_2 c = new q_2();

    public void a(p_2 manager) {
    }
}
