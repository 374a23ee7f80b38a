// The small type the restored library copy in StickerTaskCallback calls (Google transport's Encoding).
package e3;

public final class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
