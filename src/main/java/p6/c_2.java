// The small type the restored library copy in StickerLoadCallback calls (Firebase Database's token listener).
package p6;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.internal.InternalTokenResult;

import java.util.concurrent.ExecutorService;

public final class c_2 implements IdTokenListener {
    public final ExecutorService a;
    public final t6.h0_2.b_2 b;

    public c_2(ExecutorService executor, t6.h0_2.b_2 callback) {
        this.a = executor;
        this.b = callback;
    }

    @Override
    public void onIdTokenChanged(InternalTokenResult tokenResult) {
        a.execute(() -> b.onTokenChange(tokenResult.getToken()));
    }
}
