package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler.
public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
