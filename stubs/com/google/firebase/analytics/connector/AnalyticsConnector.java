package com.google.firebase.analytics.connector;

// Stands in for firebase-analytics-connector's com.google.firebase.analytics.connector.AnalyticsConnector.
public interface AnalyticsConnector {
    /**
     * Takes any Object; the library takes an AnalyticsConnectorListener.
     */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, Object listener);

    interface AnalyticsConnectorHandle {
    }
}
