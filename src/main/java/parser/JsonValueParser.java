package parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Parses one value from a JSON stream at the given scale. */
public interface JsonValueParser {
  Object readGradient(JsonReader reader, float scale) throws IOException;
}
