// The small type the restored library copy in StickerTaskCallback calls (Firebase's Provider).
package k7;

public interface b_2 {
    Object get();
}
