package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream (the stream a message is read from).
public abstract class CodedInputStream {
    /** The current limit, as an absolute position. */
    public int currentLimit;

    public abstract int readTag() throws IOException;

    public abstract int readRawVarint32() throws IOException;

    public abstract <T> T readMessage(Parser<T> parser, ExtensionRegistryLite extensionRegistry) throws IOException;

    /** Sets a limit that many bytes ahead and returns the old one. */
    public abstract int pushLimit(int byteLimit) throws IOException;

    /** Bytes left before the limit. */
    public abstract int getBytesUntilLimit();

    public abstract void recomputeBufferSizeAfterLimit();

    /** Copies the field of this tag to output; false at the end of a group. */
    public abstract boolean skipField(int tag, CodedOutputStream output) throws IOException;
}
