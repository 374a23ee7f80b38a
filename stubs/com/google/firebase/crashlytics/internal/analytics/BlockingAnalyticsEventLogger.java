package com.google.firebase.crashlytics.internal.analytics;

import java.util.concurrent.TimeUnit;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger.
public class BlockingAnalyticsEventLogger {
    /**
     * The arguments are ignored, whereas the library keeps them.
     */
    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger, int timeout, TimeUnit timeUnit) {
    }
}
