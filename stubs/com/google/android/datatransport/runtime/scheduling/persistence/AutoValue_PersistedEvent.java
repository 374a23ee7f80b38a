package m3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent.
public final class AutoValue_PersistedEvent extends PersistedEvent {
    private final long id;
    private final h3.TransportContext transportContext;
    private final h3.EventInternal event;

    public AutoValue_PersistedEvent(long id, h3.TransportContext transportContext, h3.EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public h3.EventInternal getEvent() {
        return event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public h3.TransportContext getTransportContext() {
        return transportContext;
    }
}
