package ta;

// Small type the restored library copy in ma.c_2 calls (a message built with required fields unset).
public class v_2 extends RuntimeException {
}
