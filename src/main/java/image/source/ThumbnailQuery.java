package image.source;

/** Glide's ThumbnailQuery (package-private in Glide): how a media store thumbnail is looked up. */
public interface ThumbnailQuery {
}
