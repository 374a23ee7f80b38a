package com.google.android.datatransport.runtime.synchronization;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.
public interface SynchronizationGuard {
    interface CriticalSection {
        /**
         * Not generic here; the library's CriticalSection<T> returns T, and its guard has
         * runCriticalSection.
         */
        Object execute();
    }
}
