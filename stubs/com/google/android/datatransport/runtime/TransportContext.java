package com.google.android.datatransport.runtime;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.TransportContext.
public class TransportContext {
    public String backendName;

    public String getBackendName() {
        return backendName;
    }
}
