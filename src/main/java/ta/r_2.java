package ta;

// Small type the restored library copy in ma.c_2 calls (a message parser).
public interface r_2<T> {
    T a(d_2 input, f_2 registry) throws j_2;
}
