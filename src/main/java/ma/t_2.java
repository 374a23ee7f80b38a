package ma;

// Small type the restored library copy in ma.c_2 calls (the message of its repeated field 2).
public abstract class t_2 extends ta.h_2 {
    public static ta.r_2<t_2> A;
}
