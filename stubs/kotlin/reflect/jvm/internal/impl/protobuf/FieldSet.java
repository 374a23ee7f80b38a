package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.FieldSet (a message's extension fields).
public final class FieldSet {
    /** Freezes the fields; this one keeps none. */
    public void makeImmutable() {
    }
}
