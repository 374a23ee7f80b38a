package m9;

/**
 * Joins a_2 and x8.a_2 under one result type R.
 */
public interface e_2<R> extends a_2<R>, kotlin.Function<R> {
}
