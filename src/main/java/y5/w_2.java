// The small type the restored library copy in StickerTaskCallback calls (Crashlytics' flags).
package y5;

public final class w_2 {
    public static int c;
}
