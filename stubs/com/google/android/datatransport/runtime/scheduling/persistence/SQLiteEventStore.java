package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.
public class SQLiteEventStore {
    public EventStoreConfig config = new EventStoreConfig();

    public Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
        // Matches on the backend name alone, whereas the library also matches priority and extras.
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ?", new String[]{transportContext.getBackendName()}, null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static Object tryWithCursor(Cursor cursor, Object function) {
        try {
            return ((Function) function).apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public Metadata(String key, String value, Object unused) {
            this(key, value);
        }
    }
}
