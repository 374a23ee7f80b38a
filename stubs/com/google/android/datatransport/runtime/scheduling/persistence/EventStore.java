package m3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.EventStore.
public interface EventStore {
    Object loadBatch(h3.TransportContext context);

    void recordSuccess(Iterable events);

    Iterable<h3.TransportContext> loadActiveContexts();
}
