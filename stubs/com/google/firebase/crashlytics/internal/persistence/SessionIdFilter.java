package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;

// Stands in for the filter of firebase-crashlytics' CrashlyticsReportPersistence.deleteFinalizedReport
// (a lambda there): it accepts the files whose names start with the session id.
public class SessionIdFilter implements FilenameFilter {
    private final String sessionId;

    public SessionIdFilter(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
