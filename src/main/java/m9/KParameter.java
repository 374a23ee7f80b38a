/*
 * A parameter reference that exposes only a String name through getName.
 */
package m9;

/**
 * Declares only d, which returns a String.
 */
public interface KParameter {
    String getName();
}
