/*
 * Lets Glide read MediaStore image uris as InputStreams through Glide's ThumbFetcher, but only for
 * thumbnail-sized requests. handles accepts MediaStore uris whose path has no "video" segment and
 * leaves those to VideoUriLoader. buildLoadData returns null for larger sizes, so Glide passes the
 * request to other loaders. The Factory hands its Context to each loader it builds.
 */
package app.imageloader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

public class UriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildImageFetcher(context, model));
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
            return new UriLoader(context);
        }

        @Override
        public void teardown() {
            // Holds nothing that needs releasing.
        }
    }

    public UriLoader(Context context) {
        // Keeps the application context rather than the caller's, so a loader that outlives an
        // Activity does not hold on to it.
        this.context = context.getApplicationContext();
    }
}
