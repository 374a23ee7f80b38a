package ta;

// Small type the restored library copy in ma.c_2 calls (a builder's base).
public abstract class a_2 {
    public abstract static class a_3 implements p_2.a_2 {
        public abstract a_3 h_4(d_2 input, f_2 registry) throws j_2;
    }
}
