package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.MessageLite (a message).
public interface MessageLite {
    int getSerializedSize();

    boolean isInitialized();

    MessageLite getDefaultInstanceForType();

    Builder toBuilder();

    Builder newBuilderForType();

    void writeTo(CodedOutputStream output) throws IOException;

    interface Builder {
        MessageLite build();

        /** MessageLite.Builder's mergeFrom, which a message's builder overrides through a bridge. */
        Builder mergeFromAsMessageBuilder(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
    }
}
