package kotlin.reflect.jvm.internal.impl.metadata;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

// Stands in for kotlin-reflect's ProtoBuf.ValueParameter, the message of Constructor's repeated field 2.
public abstract class ValueParameter extends GeneratedMessageLite {
    /**
     * Null here until something assigns it; kotlin-reflect initializes it with a working parser.
     */
    public static Parser<ValueParameter> PARSER;
}
