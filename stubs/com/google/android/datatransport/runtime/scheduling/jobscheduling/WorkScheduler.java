package l3;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler.
public interface WorkScheduler {
    void schedule(h3.TransportContext transportContext, int attemptNumber);
}
