package com.google.android.datatransport.runtime.retries;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.retries.Function.
public interface Function {
    Object apply(Object input);
}
