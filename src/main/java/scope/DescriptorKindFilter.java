package scope;

// Small type the restored library copies in scope/ call (which kinds of declaration a lookup wants).
public final class DescriptorKindFilter {
    public static final DescriptorKindFilter ALL = new DescriptorKindFilter();
    public static final DescriptorKindFilter FUNCTIONS = new DescriptorKindFilter();
    public static final DescriptorKindFilter VARIABLES = new DescriptorKindFilter();
}
