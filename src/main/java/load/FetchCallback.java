package load;

import com.bumptech.glide.load.data.DataFetcher;

import loader.SourceLoader;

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
        SourceLoader.LoadData generator = this.generator;
        SourceLoader.LoadData activeLoad = request.activeLoad;
        // Results of a load that is no longer the active one are ignored.
        if (activeLoad != null && activeLoad == generator) {
            FetchRequest currentRequest = this.request;
            SourceLoader.LoadData currentLoad = this.generator;
            currentRequest.callback.onFetchFailed(currentRequest.loadKey, exception, currentLoad.fetcher, currentLoad.fetcher.getDataSource());
        }
    }

    /**
     * The load this callback was created for. It is compared by identity, not equality, against
     * request.activeLoad.
     */
    public final SourceLoader.LoadData generator;


    public FetchCallback(FetchRequest fetchRequest, SourceLoader.LoadData sourceGenerator) {
        this.request = fetchRequest;
        this.generator = sourceGenerator;
    }

    @Override
    public void onDataReady(Object data) {
        FetchRequest request = this.request;
        SourceLoader.LoadData generator = this.generator;
        SourceLoader.LoadData activeLoad = request.activeLoad;
        // Results of a load that is no longer the active one are ignored.
        if (activeLoad != null && activeLoad == generator) {
            FetchRequest currentRequest = this.request;
            SourceLoader.LoadData currentLoad = this.generator;
            CachePolicy cachePolicy = currentRequest.holder.cachePolicy;
            // Cacheable data is kept on the request and the load is rescheduled.
            if (data!=null && cachePolicy.isDataCacheable(currentLoad.fetcher.getDataSource())) {
                currentRequest.resultObject = data;
                currentRequest.callback.reschedule();
            } else {
                currentRequest.callback.onFetchReady(currentLoad.sourceKey, data, currentLoad.fetcher, currentLoad.fetcher.getDataSource(), currentRequest.loadKey);
            }
        }
    }
}
