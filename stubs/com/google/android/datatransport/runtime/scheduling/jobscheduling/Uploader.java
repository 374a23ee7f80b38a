package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader.
public final class Uploader {
    /**
     * Only the event store is kept; the library's Uploader also holds the scheduler and guard, and
     * runs uploads.
     */
    public EventStore eventStore;
}
