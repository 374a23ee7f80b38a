// The small type the restored library copy in StickerTaskCallback calls (Google transport's PersistedEvent).
package m3;

public abstract class h_2 {
    public abstract h3.e_2 a();

    public abstract long b();

    public abstract h3.h_2 c();
}
