/*
 * Declares a named callable whose call goes through the varargs method a.
 */
package m9;

/**
 * a takes any number of arguments and returns an R.
 */
public interface KCallable<R> {
    String getName();

    R a(Object... args);
}
