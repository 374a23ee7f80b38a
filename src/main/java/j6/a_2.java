// The small type the restored library copy in StickerTaskCallback calls (Crashlytics' holder of the shared instance).
package j6;

public final class a_2 {
    public static final g6.a_2 b = new g6.a_2();
}
