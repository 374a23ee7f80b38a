package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.EventInternal.
public class EventInternal {
    public final Map<String, String> metadata = new HashMap<>();

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.event.metadata.putAll(metadata);
        return builder;
    }

    public static class Builder {
        final EventInternal event = new EventInternal();

        public Builder addMetadata(String key, String value) {
            event.metadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            // Returns the builder's own event, whereas the library builds a new one.
            return event;
        }
    }
}
