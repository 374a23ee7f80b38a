package m3;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class k_2 {
    public static e3.a_2 s;

    public interface b_2 {
        Object a(Object input);
    }

    public static class c_2 {
        public final String a;
        public final String b;

        public c_2(String a, String b, Object unused) {
            this.a = a;
            this.b = b;
        }
    }
}
