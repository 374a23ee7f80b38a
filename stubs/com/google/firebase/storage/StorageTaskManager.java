package com.google.firebase.storage;

// Stands in for firebase-storage's StorageTaskManager (firebase-storage is not served here).
public class StorageTaskManager {
    private static final StorageTaskManager instance = new StorageTaskManager();

    public static StorageTaskManager getInstance() {
        return instance;
    }

    /**
     * A no-op here, whereas the library removes the task.
     */
    public void unRegister(StorageTask task) {
    }
}
