/*
 * Holds what an image source needs to read images: header parsers, a thumbnail query, a byte array
 * pool and a content resolver, plus default decode options.
 */
package image.source;

import android.content.ContentResolver;

import app.analytics.DecodeOptions;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageSourceConfig
{
    /**
     * Static, so a single instance is shared by every config instead of one per object.
     */
    public static final DecodeOptions defaultOptions = new DecodeOptions();
    public final ThumbnailQuery query;
    public final ArrayPool byteArrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;

    public ImageSourceConfig(List<ImageHeaderParser> headerParsers, ThumbnailQuery query,
                             ArrayPool byteArrayPool, ContentResolver contentResolver)
    {

        this.query = query;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.headerParsers = headerParsers;
    }
}
