package descriptors;

import names.Name;

// Small type the restored library copies in scope/ call (a function).
public interface FunctionDescriptor extends DeclarationDescriptor {
    Name getName();
}
