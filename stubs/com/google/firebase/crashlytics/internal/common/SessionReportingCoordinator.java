package d6;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator.
public class SessionReportingCoordinator {
    public i6.CrashlyticsReportPersistence reportPersistence;
}
