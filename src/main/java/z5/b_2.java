package z5;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class b_2 {
    public b1.i_2 b;
    public b6.c_2 a;
}
