package app.imageloader;

import android.content.Context;
import android.net.Uri;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import bitmap.VideoDecoder;

import app.util.AppUtils;

import java.io.InputStream;

import load.Options;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    @Override
    public boolean handles(Uri model) {
        // Takes exactly the media store uris that UriLoader rejects: those with a "video" path
        // segment.
        return AppUtils.isMediaStoreUri(model) && model.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (AppUtils.isValidDimension(width, height)) {
            Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
            // Only a target frame of exactly -1 gets a thumbnail. An unset (null) option or any
            // other frame time returns null. The null check comes first so unboxing cannot throw.
            if (frameTimeMicros != null && frameTimeMicros == -1) {
                return new LoadData<>(new signature.ObjectKey(model), mediastore.ThumbFetcher.build(context, model, new mediastore.ThumbFetcher.VideoThumbnailQuery(context.getContentResolver())));
            }
        }
        // Also returns null for invalid dimensions.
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
    }

    public VideoUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
