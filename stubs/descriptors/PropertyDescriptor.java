package descriptors;

import names.Name;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor.
public interface PropertyDescriptor extends DeclarationDescriptor {
    /**
     * Only getName is declared; kotlin-reflect's interface has many more members.
     */
    Name getName();
}
