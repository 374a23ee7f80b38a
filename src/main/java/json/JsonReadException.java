package json;

/** Thrown when a JSON stream cannot be read. */
public class JsonReadException extends java.io.IOException {
}
