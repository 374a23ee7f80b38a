package com.google.firebase.database.android;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

// Stands in for firebase-database's AndroidAuthTokenProvider (firebase-database is not served here).
public class AndroidAuthTokenProvider {
    public final AtomicReference<InternalAuthProvider> internalAuthProvider = new AtomicReference<>();

    /**
     * The IdTokenListener that addTokenChangeListener registers (a lambda in the library): each new
     * token goes to the listener on the executor.
     */
    public static final class TokenChangeForwarder implements IdTokenListener {
        public final ExecutorService executorService;
        public final TokenProvider.TokenChangeListener tokenListener;

        public TokenChangeForwarder(ExecutorService executorService, TokenProvider.TokenChangeListener tokenListener) {
            this.executorService = executorService;
            this.tokenListener = tokenListener;
        }

        @Override
        public void onIdTokenChanged(InternalTokenResult tokenResult) {
            executorService.execute(() -> tokenListener.onTokenChange(tokenResult.getToken()));
        }
    }
}
