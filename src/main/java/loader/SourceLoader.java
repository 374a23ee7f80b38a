package loader;

import com.bumptech.glide.load.model.ModelLoader;

/** A Glide model loader; its LoadData (source key and fetcher) is Glide's ModelLoader.LoadData. */
public interface SourceLoader<Model, Data> extends ModelLoader<Model, Data> {
}
