// The small type the restored library copy in StickerTaskCallback calls (Google transport's EventStore).
package m3;

public interface d_2 {
    Object s(h3.h_2 context);

    void h(Iterable events);
}
