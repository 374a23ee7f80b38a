package image.source;

/** Where an image source gets its decoders. */
public interface ImageDecoderPool {
}
