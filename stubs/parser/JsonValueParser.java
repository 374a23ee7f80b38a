package parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

// Stands in for Lottie's parser.ValueParser (package-private in Lottie), which parses one value from
// a JSON stream at the given scale.
public interface JsonValueParser {
  Object parse(JsonReader reader, float scale) throws IOException;
}
