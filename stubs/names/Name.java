package names;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.name.Name.
public final class Name {
}
