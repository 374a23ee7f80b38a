package ta;

// Small type the restored library copy in ma.c_2 calls (the extensions known to a parse).
public class f_2 {
}
