package app.keyboard.views;

/**
 * Base for types that report a count; each subclass supplies count().
 */
public abstract class ItemCounter {
    public abstract int count();
}
