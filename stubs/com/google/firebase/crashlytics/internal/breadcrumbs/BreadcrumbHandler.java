package com.google.firebase.crashlytics.internal.breadcrumbs;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler.
public interface BreadcrumbHandler {
}
