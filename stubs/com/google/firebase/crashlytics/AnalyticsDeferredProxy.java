package z5;

import java.util.ArrayList;
import java.util.List;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.AnalyticsDeferredProxy.
public class AnalyticsDeferredProxy {
    public final List<c6.BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
    public c6.BreadcrumbSource breadcrumbSource = new c6.DisabledBreadcrumbSource();
    public b6.BlockingAnalyticsEventLogger analyticsEventLogger;
}
