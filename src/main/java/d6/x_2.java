// The small type the restored library copy in StickerTaskCallback calls (a Crashlytics request).
package d6;

public final class x_2 {
}
