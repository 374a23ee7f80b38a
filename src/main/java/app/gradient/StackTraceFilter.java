package app.gradient;

/** Trims a stack trace to the frames worth keeping. */
public interface StackTraceFilter {
  StackTraceElement[] trim(StackTraceElement[] elements);
}
