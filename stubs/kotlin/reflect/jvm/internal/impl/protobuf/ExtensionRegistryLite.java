package kotlin.reflect.jvm.internal.impl.protobuf;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite (the extensions known to a parse).
public class ExtensionRegistryLite {
}
