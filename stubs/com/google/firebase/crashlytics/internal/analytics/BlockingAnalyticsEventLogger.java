package b6;

import java.util.concurrent.TimeUnit;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger.
public class BlockingAnalyticsEventLogger {
    public BlockingAnalyticsEventLogger(q7.CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger, int timeout, TimeUnit timeUnit) {
    }
}
