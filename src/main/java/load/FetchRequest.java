/*
 * Groups the parts of a running source fetch: its settings Holder, the Callback for results, and
 * the key of the load. Only activeLoad and resultObject can change after construction. Nothing
 * here assigns them, so they start null.
 */
package load;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/** A source fetch under way: the load whose results still count, where results go, data kept to cache. */
public class FetchRequest {
    /** Receives the results of a fetch. */
    public interface Callback {
        /**
         * A successful result carries two keys, the source key and the attempted key, alongside
         * the data, the fetcher and its DataSource.
         */
        void onFetchReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

        void onFetchFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);

        /** Asks for the fetch to run again, to write the kept data to the cache. */
        void reschedule();
    }

    /** The settings a fetch runs under. */
    public static class Holder {
        public final DiskCacheStrategy diskCacheStrategy;

        public Holder(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
        }
    }

    public final Holder holder;
    public final Callback callback;
    public final Key loadKey;
    public ModelLoader.LoadData<?> activeLoad;
    public Object resultObject;

    /**
     * Nothing is checked; all three arguments are stored as given.
     */
    public FetchRequest(Holder holder, Callback callback, Key loadKey) {
        this.holder = holder;
        this.callback = callback;
        this.loadKey = loadKey;
    }
}
