package app.analytics;

/** The default options an image source is given. */
public class DecodeOptions {
}
