package com.google.android.datatransport.runtime.scheduling.persistence;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore.
public interface ClientHealthMetricsStore {
    /**
     * Returns Object here; the library's method returns ClientMetrics.
     */
    Object loadClientMetrics();
}
