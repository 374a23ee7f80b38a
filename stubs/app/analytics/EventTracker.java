package app.analytics;

// Stands in for firebase-crashlytics' NativeSessionFileProvider, what
// EventLogger.getSessionFileProvider hands out (firebase-crashlytics is not served here).
public interface EventTracker {
}
