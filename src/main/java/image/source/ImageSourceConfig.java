package image.source;

import android.content.ContentResolver;

import app.analytics.DecodeOptions;

import cache.BitmapCache;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

/**
 * Bundles the collaborators an image source needs. The constructor stores each argument as given,
 * without copying the list or checking for null.
 */
public class ImageSourceConfig
{
    public static final DecodeOptions defaultOptions = new DecodeOptions();
    public final ImageDecoderPool decoderPool;
    public final BitmapCache bitmapCache;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;

    public ImageSourceConfig(List<ImageHeaderParser> headerParsers, ImageDecoderPool decoderPool,
                             BitmapCache bitmapCache, ContentResolver contentResolver)
    {

        this.decoderPool = decoderPool;
        this.bitmapCache = bitmapCache;
        this.contentResolver = contentResolver;
        this.headerParsers = headerParsers;
    }
}
