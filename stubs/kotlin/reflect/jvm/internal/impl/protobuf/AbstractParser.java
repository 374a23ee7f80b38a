package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser.
public abstract class AbstractParser<MessageType> implements Parser<MessageType> {
}
