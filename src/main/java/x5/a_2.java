// The small type the restored library copy in StickerLoadCallback calls (Firebase's InternalAuthProvider).
package x5;

public interface a_2 {
    void a(p6.c_2 listener);
}
