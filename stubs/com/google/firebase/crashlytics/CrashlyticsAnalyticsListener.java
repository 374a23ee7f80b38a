package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.CrashlyticsAnalyticsListener.
public class CrashlyticsAnalyticsListener {
    /**
     * Nothing reaches these here; the library's onMessageTriggered routes each event by origin.
     */
    public BreadcrumbAnalyticsEventReceiver breadcrumbEventReceiver;
    public BlockingAnalyticsEventLogger crashlyticsOriginEventReceiver;
}
