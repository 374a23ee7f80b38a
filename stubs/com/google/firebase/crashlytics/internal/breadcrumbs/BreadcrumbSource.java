package com.google.firebase.crashlytics.internal.breadcrumbs;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource.
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
