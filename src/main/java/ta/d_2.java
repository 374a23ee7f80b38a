package ta;

import java.io.IOException;

// Small type the restored library copy in ma.c_2 calls (the stream a message is read from).
public abstract class d_2 {
    /** The current limit, as an absolute position. */
    public int i;

    public abstract int m() throws IOException;

    public abstract int j() throws IOException;

    public abstract <T> T f(r_2<T> parser, f_2 registry) throws IOException;

    /** Sets a limit that many bytes ahead and returns the old one. */
    public abstract int c(int length) throws IOException;

    /** Bytes left before the limit. */
    public abstract int b();

    public abstract void n();

    /** Copies the field of this tag to output; false at the end of a group. */
    public abstract boolean o(int tag, e_2 output) throws IOException;
}
