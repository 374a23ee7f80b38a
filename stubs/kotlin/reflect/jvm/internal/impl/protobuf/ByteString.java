package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.ByteArrayOutputStream;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.ByteString (immutable bytes).
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    /** These bytes followed by other's. */
    public ByteString concat(ByteString other) {
        // Copies both into one array, where the library may join them as a rope without copying.
        byte[] joined = java.util.Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
        return new ByteString(joined);
    }

    public static Output newOutput() {
        return new Output();
    }

    public static final class Output extends ByteArrayOutputStream {
        public ByteString toByteString() {
            return new ByteString(toByteArray());
        }
    }
}
