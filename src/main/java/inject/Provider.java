package inject;

/** Supplies an instance on each call, or null when there is none yet. */
public interface Provider<T> {
    T get();
}
