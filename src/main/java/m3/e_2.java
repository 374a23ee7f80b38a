// The small type the restored library copy in StickerTaskCallback calls (Google transport's EventStoreConfig).
package m3;

public class e_2 {
    public int c() {
        return 200;
    }
}
