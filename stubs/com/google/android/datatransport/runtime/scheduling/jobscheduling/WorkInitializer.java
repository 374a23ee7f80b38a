package l3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer.
public class WorkInitializer {
    public m3.EventStore store;
    public WorkScheduler scheduler;
}
