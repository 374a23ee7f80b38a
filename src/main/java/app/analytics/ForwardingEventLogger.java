package app.analytics;

import inject.Provider;

/**
 * Asks the provider on every call, so a delegate that appears later is used without recreating
 * this object.
 */
public final class ForwardingEventLogger implements EventLogger {

    public static final EventTracker NO_OP_TRACKER = new NoOpTracker();

    /**
     * May yield null; every method checks before delegating.
     */
    public final Provider<EventLogger> provider;

    public ForwardingEventLogger(Provider<EventLogger> provider) {
        this.provider = provider;
    }

    @Override
    public boolean isAllowed(String id) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.isAllowed(id);
        }
        // With no delegate, targets count as allowed.
        return true;
    }

    @Override
    public EventTracker getTracker(String label) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.getTracker(label);
        }
        // Shared fallback tracker, so this path never returns null.
        return NO_OP_TRACKER;
    }

    @Override
    public void logEvent(String eventName, int intParam1, String category, int intParam2, long longParam1, long longParam2, boolean statusCode, int intParam3, String param3, String param4) {
        EventLogger eventLogger = this.provider.get();
        // Without a delegate the event is dropped silently; the same holds for the other void
        // methods.
        if (eventLogger != null) {
            eventLogger.logEvent(eventName, intParam1, category, intParam2, longParam1, longParam2, statusCode, intParam3, param3, param4);
        }
    }

    @Override
    public void logDetailedEvent(String category, String action, String label, String type, String extraInfo, int level, String misc) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.logDetailedEvent(category, action, label, type, extraInfo, level, misc);
        }
    }

    @Override
    public void logTiming(String category, String variable, long value) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.logTiming(category, variable, value);
        }
    }

    @Override
    public void setUserProperty(String label, String eventLabel, String area, boolean weatherCondition) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.setUserProperty(label, eventLabel, area, weatherCondition);
        }
    }

    @Override
    public boolean isSampled(String hitType) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.isSampled(hitType);
        }
        return true;
    }

    @Override
    public boolean isBlocked(String hitType) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.isBlocked(hitType);
        }
        // With no delegate nothing is blocked, while isAllowed and isSampled both report true.
        return false;
    }

    public static final class NoOpTracker implements EventTracker {
    }
}
