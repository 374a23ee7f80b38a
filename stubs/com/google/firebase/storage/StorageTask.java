package com.google.firebase.storage;

// Stands in for firebase-storage's StorageTask (firebase-storage is not served here).
public class StorageTask {
    public static class SnapshotBase {
        public Exception getError() {
            // Null here, not the task's error.
            return null;
        }
    }
}
