package ta;

import java.io.IOException;
import java.io.OutputStream;

// Small type the restored library copy in ma.c_2 calls (writes a message's fields as varints).
public final class e_2 {
    private final OutputStream out;

    private e_2(OutputStream out) {
        this.out = out;
    }

    public static e_2 k(OutputStream out, int bufferSize) {
        return new e_2(out);
    }

    /** Size of a varint; a negative int takes ten bytes. */
    public static int d(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    public static int c(int field, int value) {
        return d(field << 3) + d(value);
    }

    public static int e(int field, p_2 message) {
        int size = message.a();
        return d(field << 3) + d(size) + size;
    }

    public void p(int field, int value) throws IOException {
        varint(field << 3);
        varint(value);
    }

    public void r(int field, p_2 message) throws IOException {
        varint(field << 3 | 2);
        varint(message.a());
        message.f(this);
    }

    public void u(c_2 bytes) throws IOException {
        out.write(bytes.bytes);
    }

    public void j() throws IOException {
        out.flush();
    }

    private void varint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
