package m3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent.
public abstract class PersistedEvent {
    public abstract h3.EventInternal getEvent();

    public abstract long getId();

    public abstract h3.TransportContext getTransportContext();
}
