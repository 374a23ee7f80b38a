package com.google.android.datatransport.runtime.scheduling.persistence;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig.
public class EventStoreConfig {
    public int getLoadBatchSize() {
        // Fixed here, whereas the library's size is configurable, with 200 by default.
        return 200;
    }
}
