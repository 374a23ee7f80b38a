package descriptors;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor.
public interface ClassifierDescriptor extends DeclarationDescriptor {
}
