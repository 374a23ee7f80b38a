// The small type the restored library copy in StickerLoadCallback calls (Firebase Database's token listener).
package p6;

import java.util.concurrent.ExecutorService;

public final class c_2 {
    public final ExecutorService a;
    public final t6.h0_2.b_2 b;

    public c_2(ExecutorService executor, t6.h0_2.b_2 callback) {
        this.a = executor;
        this.b = callback;
    }
}
