package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver.
public class BreadcrumbAnalyticsEventReceiver implements BreadcrumbSource {
    /**
     * Drops the handler, which the library stores.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
    }
}
