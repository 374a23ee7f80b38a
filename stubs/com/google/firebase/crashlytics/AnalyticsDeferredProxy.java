package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.AnalyticsDeferredProxy.
public class AnalyticsDeferredProxy {
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
    public BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    /**
     * Starts as null, whereas the library starts with a logger that drops events.
     */
    public BlockingAnalyticsEventLogger analyticsEventLogger;
}
