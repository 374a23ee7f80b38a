package lookup;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation.
public interface LookupLocation {
}
