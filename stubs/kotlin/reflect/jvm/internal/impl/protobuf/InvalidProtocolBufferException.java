package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException (a failed parse).
public class InvalidProtocolBufferException extends IOException {
    /** The message as far as it was read. */
    public MessageLite unfinishedMessage;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
