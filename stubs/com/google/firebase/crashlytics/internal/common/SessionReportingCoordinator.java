package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator.
public class SessionReportingCoordinator {
    /**
     * Only the report store is kept; the library's coordinator also writes and sends reports.
     */
    public CrashlyticsReportPersistence reportPersistence;
}
