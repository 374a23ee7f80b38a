package l3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader.
public final class Uploader {
    public m3.EventStore eventStore;
}
