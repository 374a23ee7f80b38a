package m9;

/**
 * a takes any number of arguments and returns an R.
 */
public interface a_2<R> {
    String d();

    R a(Object... args);
}
