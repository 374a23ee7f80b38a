package ta;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.Parser (a message parser).
public interface Parser<MessageType> {
    MessageType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
}
