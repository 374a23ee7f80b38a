package com.google.firebase.database.core;

// Stands in for firebase-database's TokenProvider (firebase-database is not served here).
public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
