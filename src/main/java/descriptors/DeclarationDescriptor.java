package descriptors;

// Small type the restored library copies in scope/ call (a declaration a scope holds).
public interface DeclarationDescriptor {
}
