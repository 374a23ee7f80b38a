package json;

/** Reads JSON tokens one at a time; peekToken() is 1 when an array begins next. */
public interface JsonStreamReader {
  int peekToken() throws JsonReadException;

  void beginArray() throws JsonReadException;

  void endArray() throws JsonReadException;

  boolean hasNext() throws JsonReadException;

  double nextDouble() throws JsonReadException;
}
