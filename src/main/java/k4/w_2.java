// The small type the restored library copy in StickerTaskCallback calls (Tasks' task that a TaskCompletionSource completes).
package k4;

public final class w_2 {
    public Object result;
    public Exception exception;

    public void r(Object value) {
        result = value;
    }

    public void q(Exception e) {
        exception = e;
    }
}
