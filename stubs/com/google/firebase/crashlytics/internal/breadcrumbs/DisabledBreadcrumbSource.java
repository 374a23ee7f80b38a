package com.google.firebase.crashlytics.internal.breadcrumbs;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource.
public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
    }
}
