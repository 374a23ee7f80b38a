package q7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class c_2 {
    public final s5.a_2 a;

    public c_2(s5.a_2 connector) {
        this.a = connector;
    }
}
