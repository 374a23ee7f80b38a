package m9;

/**
 * Joins KCallable and kotlin.Function under one result type R.
 */
public interface e_2<R> extends KCallable<R>, kotlin.Function<R> {
}
