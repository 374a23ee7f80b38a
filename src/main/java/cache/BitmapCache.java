package cache;

/** Pool of reusable bitmaps and buffers for image decoding. */
public interface BitmapCache {
}
