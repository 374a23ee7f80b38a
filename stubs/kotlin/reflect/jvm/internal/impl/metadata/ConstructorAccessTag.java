package kotlin.reflect.jvm.internal.impl.metadata;

// Stands in for the synthetic class (ProtoBuf$1 in kotlin-reflect) that javac adds as the last
// parameter of private constructors called from nested classes.
public final class ConstructorAccessTag {
}
