package app.imageloader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

/**
 * A {@link ModelLoader} that loads an {@link InputStream} for a {@link GlideUrl}, reusing an
 * equal, already seen url through a {@link ModelCache}.
 */
public class CachedUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * The default timeout (in milliseconds) passed to the fetcher.
     */
    private static final int DEFAULT_TIMEOUT_MS = 2500;

    /**
     * Option key for the fetch timeout.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream" + "" + "" + ".HttpGlideUrlLoader.Timeout", DEFAULT_TIMEOUT_MS);

    /**
     * Shared with every loader built by the same factory; null disables the lookup below.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache;

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl cacheModel = model;
        // Reuse an equal url from the cache, or remember this one.
        if (cache != null) {
            // The key uses 0x0 dimensions, so equal urls match whatever size is requested. It is
            // released right after the lookup and never stored.
            GlideUrl cached = cache.get(model, 0, 0);

            if (cached == null) {
                // A fresh key is built for the put because the lookup key was already released.
                cache.put(model, 0, 0, model);
            } else {
                // Loads of an equal url share the first instance seen.
                cacheModel = cached;
            }
        }

        // Falls back to 2500 ms when the option is not set.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(cacheModel, new HttpUrlFetcher(cacheModel, timeout));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Holds up to 500 urls.
         */
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CachedUrlLoader(cache);
        }

        @Override
        public void teardown() {
            // The factory is being dropped, so the urls it remembered are let go.
            cache.clear();
        }
    }

    public CachedUrlLoader(ModelCache<GlideUrl, GlideUrl> cache) {
        this.cache = cache;
    }
}
