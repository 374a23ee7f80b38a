/*
 * Serves thumbnails of MediaStore video uris as InputStreams. It is the counterpart of UriLoader,
 * which takes the non-video MediaStore uris. A load is built only for thumbnail-sized requests
 * whose TARGET_FRAME option is -1. Otherwise buildLoadData returns null and other loaders get the
 * request.
 */
package app.imageloader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreUri(model) && model.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
            // A missing TARGET_FRAME reads as null and is turned away too. The null check comes
            // first so that an absent Long is never unboxed, which would throw.
            if (frameTimeMicros != null && frameTimeMicros == -1) {
                return new LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildVideoFetcher(context, model));
            }
        }
        return null;
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factories) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {
            // Holds nothing that needs releasing.
        }
    }

    public VideoUriLoader(Context context) {
        // Keeps the application context, as in UriLoader, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
    }
}
