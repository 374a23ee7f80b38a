package l3;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class l_2 {
    public a_2 b;
    public b_2 c;

    public interface a_2 {
        Iterable<h3.h_2> A();
    }

    public interface b_2 {
        void b(h3.h_2 context, int attempt);
    }
}
