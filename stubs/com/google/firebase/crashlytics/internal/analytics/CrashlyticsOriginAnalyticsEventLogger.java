package q7;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger.
public class CrashlyticsOriginAnalyticsEventLogger {
    public final s5.AnalyticsConnector analyticsConnector;

    public CrashlyticsOriginAnalyticsEventLogger(s5.AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
}
