// The small type the restored library copy in StickerTaskCallback calls (Tasks' TaskCompletionSource).
package k4;

public final class i_2 {
    public final w_2 a = new w_2();

    public void a(Exception exception) {
        a.q(exception);
    }
}
