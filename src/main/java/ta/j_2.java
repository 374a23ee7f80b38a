package ta;

import java.io.IOException;

// Small type the restored library copy in ma.c_2 calls (a failed parse).
public class j_2 extends IOException {
    /** The message as far as it was read. */
    public p_2 o;

    public j_2(String message) {
        super(message);
    }
}
