package load;

import com.bumptech.glide.load.DataSource;

/** Decides whether data from a source is written to the disk cache. */
public interface CachePolicy {
    boolean isDataCacheable(DataSource dataSource);
}
