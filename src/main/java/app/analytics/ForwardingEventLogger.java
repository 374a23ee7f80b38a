/*
 * Implements EventLogger by asking the provider for a delegate on every call and relaying the call
 * unchanged. Nothing is cached, so a delegate that the provider starts returning later is used
 * from then on without rebuilding this object. When the provider yields null, each query returns a
 * fixed default and each write does nothing, so callers never need their own null check on the
 * delegate.
 */
package app.analytics;

import com.google.firebase.inject.Provider;

public final class ForwardingEventLogger implements EventLogger {

    /**
     * A single static instance is handed out for every session id when no delegate exists, so
     * callers can receive the same object for different sessions.
     */
    public static final EventTracker NO_OP_TRACKER = new NoOpTracker();

    /**
     * Queried afresh in every method; a null result is the signal to fall back to the defaults.
     */
    public final Provider<EventLogger> provider;

    public ForwardingEventLogger(Provider<EventLogger> provider) {
        this.provider = provider;
    }

    @Override
    public boolean isAllowed(String sessionId) {
        // get() is called once and kept in a local, so the null check and the relayed call use the
        // same delegate even if the provider's answer changes in between; every method below
        // follows this pattern.
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.isAllowed(sessionId);
        }
        // With no delegate, sessions count as allowed.
        return true;
    }

    @Override
    public EventTracker getSessionFileProvider(String sessionId) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.getSessionFileProvider(sessionId);
        }
        // Shared fallback provider, so this path never returns null.
        return NO_OP_TRACKER;
    }

    @Override
    public void writeSessionDevice(String sessionId, int arch, String model, int availableProcessors, long totalRam, long diskSpace, boolean isEmulator, int state, String manufacturer, String modelClass) {
        EventLogger eventLogger = this.provider.get();
        // Without a delegate the write is dropped silently; the same holds for the other void
        // methods.
        if (eventLogger != null) {
            eventLogger.writeSessionDevice(sessionId, arch, model, availableProcessors, totalRam, diskSpace, isEmulator, state, manufacturer, modelClass);
        }
    }

    @Override
    public void writeSessionApp(String sessionId, String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism, String unityVersion) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.writeSessionApp(sessionId, appIdentifier, versionCode, versionName, installUuid, deliveryMechanism, unityVersion);
        }
    }

    @Override
    public void writeBeginSession(String sessionId, String generator, long startedAtSeconds) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.writeBeginSession(sessionId, generator, startedAtSeconds);
        }
    }

    @Override
    public void writeSessionOs(String sessionId, String osRelease, String osCodeName, boolean isRooted) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            eventLogger.writeSessionOs(sessionId, osRelease, osCodeName, isRooted);
        }
    }

    @Override
    public boolean isSampled(String sessionId) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.isSampled(sessionId);
        }
        // Same default as isAllowed: with no delegate, every session counts as sampled.
        return true;
    }

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        EventLogger eventLogger = this.provider.get();
        if (eventLogger != null) {
            return eventLogger.hasCrashDataForSession(sessionId);
        }
        // With no delegate there is no crash data, while isAllowed and isSampled both report true.
        return false;
    }

    /**
     * Has an empty body; its one instance in this class is NO_OP_TRACKER.
     */
    public static final class NoOpTracker implements EventTracker {
    }
}
