package ta;

// Small type the restored library copy in ma.c_2 calls (a parser's base).
public abstract class b_2<T> implements r_2<T> {
}
