package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer.
public class WorkInitializer {
    /**
     * Fields only: the library's WorkInitializer also schedules every active context on startup.
     */
    public EventStore store;
    public WorkScheduler scheduler;
}
