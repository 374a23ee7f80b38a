package kotlin.reflect.jvm.internal.impl.metadata;

// Stands in for kotlin-reflect's ProtoBuf.ValueParameter, the message of Constructor's repeated field 2.
public abstract class ValueParameter extends ta.GeneratedMessageLite {
    public static ta.Parser<ValueParameter> PARSER;
}
