package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.List;

// Stands in for the function that transport-runtime's SQLiteEventStore.loadEvents reads the event
// rows with (a lambda there): each row becomes a persisted event of the context.
public final class LoadEventsFunction implements SQLiteEventStore.Function {
    private final List events;
    private final TransportContext transportContext;

    public LoadEventsFunction(SQLiteEventStore store, List events, TransportContext transportContext) {
        this.events = events;
        this.transportContext = transportContext;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            // Keeps only the id in column 0, whereas the library also builds the event from the
            // row.
            events.add(new AutoValue_PersistedEvent(cursor.getLong(0), transportContext, new EventInternal()));
        }
        return null;
    }
}
