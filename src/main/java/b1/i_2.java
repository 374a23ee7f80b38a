package b1;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class i_2 implements c6.b_2 {
    @Override
    public void e(c6.a_2 provider) {
    }
}
