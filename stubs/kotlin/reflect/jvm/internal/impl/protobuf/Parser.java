package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.Parser (a message parser).
public interface Parser<MessageType> {
    /**
     * Only parsePartialFrom is declared; kotlin-reflect's Parser also has parseFrom and other
     * methods.
     */
    MessageType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
}
