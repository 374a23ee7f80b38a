package ta;

import java.io.IOException;

// Small type the restored library copy in ma.c_2 calls (a message).
public interface p_2 {
    int a();

    boolean g();

    p_2 b();

    a_2 c();

    a_2 e();

    void f(e_2 output) throws IOException;

    interface a_2 {
        p_2 d();

        a_2 r(d_2 input, f_2 registry) throws j_2;
    }
}
