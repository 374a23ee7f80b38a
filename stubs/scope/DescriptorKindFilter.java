package scope;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter.
public final class DescriptorKindFilter {
    /**
     * These are identical empty objects, told apart only by identity; kotlin-reflect's filters
     * carry kind masks.
     */
    public static final DescriptorKindFilter ALL = new DescriptorKindFilter();
    public static final DescriptorKindFilter FUNCTIONS = new DescriptorKindFilter();
    public static final DescriptorKindFilter VARIABLES = new DescriptorKindFilter();
}
