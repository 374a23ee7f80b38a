package ta;

import java.io.ByteArrayOutputStream;

// Small type the restored library copy in ma.c_2 calls (immutable bytes).
public final class c_2 {
    public static final c_2 o = new c_2(new byte[0]);
    final byte[] bytes;

    c_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    /** These bytes followed by other's. */
    public c_2 d(c_2 other) {
        byte[] joined = java.util.Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
        return new c_2(joined);
    }

    public static b_2 x() {
        return new b_2();
    }

    public static final class b_2 extends ByteArrayOutputStream {
        public c_2 m() {
            return new c_2(toByteArray());
        }
    }
}
