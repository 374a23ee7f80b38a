// The small type the restored library copy in StickerTaskCallback calls (Crashlytics' shared instance).
package g6;

public final class a_2 {
}
