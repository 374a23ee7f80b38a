package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite.
public abstract class AbstractMessageLite {
    public abstract static class Builder implements MessageLite.Builder {
        /** AbstractMessageLite.Builder's mergeFrom, which a message's builder overrides through a bridge. */
        public abstract Builder mergeFromAsAbstractBuilder(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
    }
}
