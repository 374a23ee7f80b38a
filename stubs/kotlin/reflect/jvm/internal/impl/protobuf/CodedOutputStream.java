package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;
import java.io.OutputStream;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream (writes a message's fields as varints).
public final class CodedOutputStream {
    private final OutputStream output;

    private CodedOutputStream(OutputStream output) {
        this.output = output;
    }

    /**
     * bufferSize is ignored and each byte goes straight to output; kotlin-reflect buffers bytes
     * until flush.
     */
    public static CodedOutputStream newInstance(OutputStream output, int bufferSize) {
        return new CodedOutputStream(output);
    }

    /** Size of a varint; a negative int takes ten bytes. */
    public static int computeInt32SizeNoTag(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeInt32SizeNoTag(fieldNumber << 3) + computeInt32SizeNoTag(value);
    }

    public static int computeMessageSize(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return computeInt32SizeNoTag(fieldNumber << 3) + computeInt32SizeNoTag(size) + size;
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeRawVarint(fieldNumber << 3);
        writeRawVarint(value);
    }

    public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
        writeRawVarint(fieldNumber << 3 | 2);
        writeRawVarint(value.getSerializedSize());
        value.writeTo(this);
    }

    public void writeRawBytes(ByteString value) throws IOException {
        output.write(value.bytes);
    }

    /**
     * Also flushes output itself, unlike kotlin-reflect, whose flush only empties its own buffer.
     */
    public void flush() throws IOException {
        output.flush();
    }

    private void writeRawVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write((int) value);
    }
}
