package parser;

import json.JsonReadException;
import json.JsonStreamReader;

/** Parses one value from a JSON stream at the given scale. */
public interface JsonValueParser {
  Object readGradient(JsonStreamReader reader, float scale) throws JsonReadException;
}
