package f3;

import java.net.URL;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class b_2 {
    public Object a;
    public int g;

    public static class a_2 {
        public URL a;
        public g3.j_2 b;
        public String c;
    }

    public static class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirect, long next) {
            this.a = code;
            this.b = redirect;
            this.c = next;
        }
    }
}
