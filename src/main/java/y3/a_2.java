package y3;

// Small type the restored library copy in ma.c_2 calls (the marker its private constructors take).
public final class a_2 {
}
