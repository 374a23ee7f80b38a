package ta;

import java.io.IOException;

// Small type the restored library copy in ma.c_2 calls (a message with builders and extensions).
public abstract class h_2 implements p_2 {
    public abstract static class b_2 extends ta.a_2.a_3 {
        /** Unknown fields read so far. */
        public ta.c_2 o = ta.c_2.o;

        public abstract b_2 i_4();

        public abstract b_2 j(h_2 message);
    }

    public abstract static class c_2 extends b_2 {
        /** Merges the other message's extensions; this type keeps none. */
        public void k(d_2<?> other) {
        }
    }

    public abstract static class d_2<M extends d_2<M>> extends h_2 {
        public final g_2 o = new g_2();

        public d_2() {
        }

        public d_2(h_2.c_2 builder) {
        }

        /** Hides h_2.c_2, so that a message named c_2 extending this class sees its own name. */
        private static final class c_2 {
        }

        /** Whether the extensions are initialized; this type keeps none. */
        public boolean k() {
            return true;
        }

        /** Serialized size of the extensions; this type keeps none. */
        public int l() {
            return 0;
        }

        public a_2 o() {
            return new a_2();
        }

        /** Keeps an unknown field's bytes; false at the end of a group. */
        public boolean p(ta.d_2 input, e_2 output, f_2 registry, int tag) throws IOException {
            return input.o(tag, output);
        }

        public class a_2 {
            /** Writes the extensions below the given field number; this type keeps none. */
            public void a(int end, e_2 output) throws IOException {
            }
        }
    }
}
