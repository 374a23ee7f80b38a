package descriptors;

// Small type the restored library copies in scope/ call (a class or type alias).
public interface ClassifierDescriptor extends DeclarationDescriptor {
}
