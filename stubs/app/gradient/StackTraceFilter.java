package app.gradient;

// Stands in for firebase-crashlytics' StackTraceTrimmingStrategy, which trims a stack trace to the
// frames worth keeping.
public interface StackTraceFilter {
  StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements);
}
