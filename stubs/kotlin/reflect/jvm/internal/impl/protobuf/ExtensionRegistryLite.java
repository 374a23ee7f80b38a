package ta;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite (the extensions known to a parse).
public class ExtensionRegistryLite {
}
