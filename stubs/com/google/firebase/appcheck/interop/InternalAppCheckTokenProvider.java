package com.google.firebase.appcheck.interop;

// Stands in for firebase-appcheck-interop's InternalAppCheckTokenProvider (not served here).
public interface InternalAppCheckTokenProvider {
}
