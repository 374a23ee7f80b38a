package com.google.firebase.storage;

// Stands in for firebase-storage's TaskListenerImpl (package-private there; firebase-storage is not served here).
public class TaskListenerImpl {
    public interface OnRaise {
        void raise(Object listener, Object snapshot);
    }
}
