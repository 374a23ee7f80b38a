package app.analytics;

/**
 * Event logging contract; ForwardingEventLogger relays every call to a provided instance and uses
 * defaults when none exists.
 */
public interface EventLogger {
    boolean isAllowed(String target);

    EventTracker getTracker(String target);

    void logEvent(String title, int action, String category, int duration, long startTimestamp, long endTimestamp, boolean statusCode, int size, String identifierA, String identifierB);

    void logDetailedEvent(String category, String stage, String commentHit, String area, String weatherCondition, int identifierC, String identifierD);

    void logTiming(String target, String event, long status);

    void setUserProperty(String label, String eventLabel, String area, boolean weatherCondition);

    boolean isSampled(String name);

    boolean isBlocked(String name);
}
