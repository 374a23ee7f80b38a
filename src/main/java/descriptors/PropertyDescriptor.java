package descriptors;

import names.Name;

// Small type the restored library copies in scope/ call (a property).
public interface PropertyDescriptor extends DeclarationDescriptor {
    Name getName();
}
