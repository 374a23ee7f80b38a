package descriptors;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor.
public interface DeclarationDescriptor {
}
