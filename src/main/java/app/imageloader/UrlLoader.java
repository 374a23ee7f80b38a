/*
 * Adapts java.net.URL models to whichever GlideUrl loader Glide has registered. Each URL is
 * wrapped in a GlideUrl, and the request is handed on with its size and options unchanged. The
 * Factory looks that loader up from the MultiModelLoaderFactory when it builds one, so the
 * registry decides which GlideUrl loader does the work.
 */
package app.imageloader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

public class UrlLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<GlideUrl, InputStream> urlLoader;

    @Override
    public boolean handles(URL model) {
        // Accepts every URL and leaves to the delegate whether it can be fetched.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory factories) {
            return new UrlLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Holds nothing that needs releasing.
        }
    }

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }
}
