// The small type the restored library copy in StickerTaskCallback calls (Google transport's TransportContext).
package h3;

public class h_2 {
    public String a;
}
