// The small type the restored library copy in StickerTaskCallback calls (Google transport's AutoValue PersistedEvent).
package m3;

public final class b_2 extends h_2 {
    private final long id;
    private final h3.h_2 context;
    private final h3.e_2 event;

    public b_2(long id, h3.h_2 context, h3.e_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public h3.e_2 a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public h3.h_2 c() {
        return context;
    }
}
