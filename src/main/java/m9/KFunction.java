package m9;

/**
 * Joins KCallable and kotlin.Function under one result type R.
 */
public interface KFunction<R> extends KCallable<R>, kotlin.Function<R> {
}
