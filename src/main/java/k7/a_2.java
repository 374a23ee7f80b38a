// The small type the restored library copy in StickerTaskCallback calls (Firebase's Deferred).
package k7;

public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
