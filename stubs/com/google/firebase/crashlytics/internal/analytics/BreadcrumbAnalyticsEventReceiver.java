package b1;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver.
public class BreadcrumbAnalyticsEventReceiver implements c6.BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(c6.BreadcrumbHandler breadcrumbHandler) {
    }
}
