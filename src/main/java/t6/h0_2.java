// The small type the restored library copy in StickerLoadCallback calls (Firebase Database's token listener holder).
package t6;

public final class h0_2 {
    public interface b_2 {
        void onTokenChange(String token);
    }
}
