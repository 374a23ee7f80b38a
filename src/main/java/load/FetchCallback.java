package load;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

// Fetch callback, connecting the fetcher and generator.
public class FetchCallback implements DataFetcher.DataCallback<Object> {
    /**
     * The request this callback reports to. Its activeLoad decides whether a result from this
     * callback still counts.
     */
    public final FetchRequest request;

    /**
     * Failures are forwarded only while this callback's load is still the request's active load.
     * If the active load has been cleared to null or replaced, the failure is dropped.
     */
    @Override
    public void onLoadFailed(Exception exception) {
        FetchRequest request = this.request;
        ModelLoader.LoadData load = this.load;
        ModelLoader.LoadData activeLoad = request.activeLoad;
        // Results of a load that is no longer the active one are ignored.
        if (activeLoad != null && activeLoad == load) {
            FetchRequest currentRequest = this.request;
            ModelLoader.LoadData currentLoad = this.load;
            currentRequest.callback.onFetchFailed(currentRequest.loadKey, exception, currentLoad.fetcher, currentLoad.fetcher.getDataSource());
        }
    }

    /**
     * The load this callback was created for. It is compared by identity, not equality, against
     * request.activeLoad.
     */
    public final ModelLoader.LoadData load;


    public FetchCallback(FetchRequest fetchRequest, ModelLoader.LoadData load) {
        this.request = fetchRequest;
        this.load = load;
    }

    @Override
    public void onDataReady(Object data) {
        FetchRequest request = this.request;
        ModelLoader.LoadData load = this.load;
        ModelLoader.LoadData activeLoad = request.activeLoad;
        // Results of a load that is no longer the active one are ignored.
        if (activeLoad != null && activeLoad == load) {
            FetchRequest currentRequest = this.request;
            ModelLoader.LoadData currentLoad = this.load;
            DiskCacheStrategy diskCacheStrategy = currentRequest.holder.diskCacheStrategy;
            // Cacheable data is kept on the request and the load is rescheduled.
            if (data!=null && diskCacheStrategy.isDataCacheable(currentLoad.fetcher.getDataSource())) {
                currentRequest.resultObject = data;
                currentRequest.callback.reschedule();
            } else {
                currentRequest.callback.onFetchReady(currentLoad.sourceKey, data, currentLoad.fetcher, currentLoad.fetcher.getDataSource(), currentRequest.loadKey);
            }
        }
    }
}
