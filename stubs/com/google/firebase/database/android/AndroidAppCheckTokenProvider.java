package com.google.firebase.database.android;

import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;

import java.util.concurrent.atomic.AtomicReference;

// Stands in for firebase-database's AndroidAppCheckTokenProvider (firebase-database is not served here).
public class AndroidAppCheckTokenProvider {
    public final AtomicReference<InternalAppCheckTokenProvider> internalAppCheckTokenProvider = new AtomicReference<>();
}
