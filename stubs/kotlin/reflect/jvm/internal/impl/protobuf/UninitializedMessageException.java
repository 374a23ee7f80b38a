package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException (a message built with required fields unset).
public class UninitializedMessageException extends RuntimeException {
}
