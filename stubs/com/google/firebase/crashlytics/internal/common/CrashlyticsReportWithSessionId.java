package com.google.firebase.crashlytics.internal.common;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId.
public interface CrashlyticsReportWithSessionId {
    String getSessionId();
}
