package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.EventStore.
public interface EventStore {
    /**
     * Untyped here; the library returns Iterable<PersistedEvent>.
     */
    Object loadBatch(TransportContext context);

    void recordSuccess(Iterable events);

    Iterable<TransportContext> loadActiveContexts();
}
