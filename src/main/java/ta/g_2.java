package ta;

// Small type the restored library copy in ma.c_2 calls (a message's extension fields).
public final class g_2 {
    /** Freezes the fields; this type keeps none. */
    public void i() {
    }
}
