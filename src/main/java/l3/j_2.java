// The small type the restored library copy in StickerTaskCallback calls (Google transport's Uploader).
package l3;

public final class j_2 {
    public m3.d_2 c;
}
