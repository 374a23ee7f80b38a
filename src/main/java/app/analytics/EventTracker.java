package app.analytics;

/** What EventLogger.getTracker hands out for a target. */
public interface EventTracker {
}
