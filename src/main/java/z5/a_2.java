package z5;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class a_2 {
    public c6.b_2 c = new c6.c_2();
    public final java.util.List<c6.a_2> d = new java.util.ArrayList<>();
}
