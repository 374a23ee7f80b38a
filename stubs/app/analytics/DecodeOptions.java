package app.analytics;

// Stands in for Glide's ThumbnailStreamOpener.FileService (package-private in Glide), the default
// that image.source.ImageSourceConfig holds.
public class DecodeOptions {
}
