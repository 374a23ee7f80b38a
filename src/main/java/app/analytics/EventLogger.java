/*
 * Declares operations keyed by a session id string: three boolean queries (isAllowed, isSampled,
 * hasCrashDataForSession), a lookup of the session's EventTracker, and four writes carrying begin,
 * app, OS and device details for that session.
 */
package app.analytics;

/**
 * Native component contract; ForwardingEventLogger relays every call to a provided instance and uses
 * defaults when none exists.
 */
public interface EventLogger {
    boolean isAllowed(String sessionId);

    EventTracker getSessionFileProvider(String sessionId);

    void writeSessionDevice(String sessionId, int arch, String model, int availableProcessors, long totalRam, long diskSpace, boolean isEmulator, int state, String manufacturer, String modelClass);

    void writeSessionApp(String sessionId, String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism, String unityVersion);

    void writeBeginSession(String sessionId, String generator, long startedAtSeconds);

    void writeSessionOs(String sessionId, String osRelease, String osCodeName, boolean isRooted);

    boolean isSampled(String sessionId);

    boolean hasCrashDataForSession(String sessionId);
}
