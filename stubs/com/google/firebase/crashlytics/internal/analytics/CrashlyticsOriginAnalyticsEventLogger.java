package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger.
public class CrashlyticsOriginAnalyticsEventLogger {
    public final AnalyticsConnector analyticsConnector;

    public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
}
