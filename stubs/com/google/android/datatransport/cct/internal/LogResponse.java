package com.google.android.datatransport.cct.internal;

import java.io.IOException;
import java.io.Reader;

// Stands in for transport-backend-cct's LogResponse; this one reads nothing from the body and asks
// for no wait.
public abstract class LogResponse {
    public abstract long getNextRequestWaitMillis();

    /**
     * The library parses the wait from this JSON.
     */
    public static LogResponse fromJson(Reader reader) throws IOException {
        return new LogResponse() {
            @Override
            public long getNextRequestWaitMillis() {
                return 0;
            }
        };
    }
}
