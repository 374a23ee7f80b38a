package z5;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.CrashlyticsAnalyticsListener.
public class CrashlyticsAnalyticsListener {
    public b1.BreadcrumbAnalyticsEventReceiver breadcrumbEventReceiver;
    public b6.BlockingAnalyticsEventLogger crashlyticsOriginEventReceiver;
}
