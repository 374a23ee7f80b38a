/*
 * Acts both as a parser for gradient color JSON and as a stack trace trimmer, and stopCount drives
 * both. parse reads a flat list of numbers: four per color stop (position, red, green, blue, each
 * from 0 to 1), optionally followed by pairs of opacity position and opacity. It turns the stops
 * into a GradientColor and, when opacity pairs are present, sets each stop's alpha by
 * interpolating between the two opacity stops around it. getTrimmedStackTrace keeps only the first
 * and last frames, stopCount in total.
 */
package app.gradient;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import model.GradientColor;

import parser.JsonValueParser;

/**
 * Both parse and getTrimmedStackTrace depend on stopCount. A stopCount of -1 makes parse derive it,
 * and the derived value is kept and later limits getTrimmedStackTrace as well.
 */
public class StackTraceTrimmer implements StackTraceFilter, JsonValueParser {

  public int stopCount;

  public StackTraceTrimmer(int stopCount) {
    this.stopCount = stopCount;
  }

  @Override
  public Object parse(JsonReader reader, float scale) throws IOException {
    ArrayList<Float> values = new ArrayList<>();
    boolean isArray;
    // The numbers may arrive wrapped in a JSON array or as bare values in the current container,
    // and both forms are read the same way.
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      isArray = true;
    } else {
      isArray = false;
    }

    if (isArray) {
      reader.beginArray();
    }

    while (reader.hasNext()) {
      values.add((float) reader.nextDouble());
    }

    if (isArray) {
      reader.endArray();
    }

    if (this.stopCount == -1) {
      // Integer division, so 8 values give 2 stops.
      this.stopCount = values.size() / 4;
    }

    float[] positions = new float[this.stopCount];
    int[] colors = new int[this.stopCount];
    // Red and green carry over between iterations until the blue value of the same stop completes
    // the color; alpha starts at 255 and may change below.
    int red = 0;
    int green = 0;

    // Each color stop is stored as position, red, green, blue.
    int colorValueCount;
    int index = 0;
    while (true) {
      colorValueCount = this.stopCount * 4;
      if (index >= colorValueCount) {
        break;
      }
      int stopIndex = index / 4;
      double value = values.get(index);
      int component = index % 4;
      if (component != 0) {
        if (component != 1) {
          if (component != 2) {
            if (component == 3) {
              colors[stopIndex] = Color.argb(255, red, green, (int) (value * 255.0D));
            }
          } else {
            green = (int) (value * 255.0D);
          }
        } else {
          red = (int) (value * 255.0D);
        }
      } else {
        // For example, the values 0, 1, 0, 0 make a stop at position 0 with color argb(255, 255,
        // 0, 0).
        positions[stopIndex] = (float) value;
      }

      ++index;
    }

    GradientColor gradientColor = new GradientColor(positions, colors);
    if (values.size() > colorValueCount) {
      // The remaining values are pairs of opacity position and opacity.
      int opacityCount = (values.size() - colorValueCount) / 2;
      double[] opacityPositions = new double[opacityCount];
      double[] opacities = new double[opacityCount];
      int opacityIndex = 0;

      for (int i = colorValueCount; i < values.size(); ++i) {
        // colorValueCount is a multiple of 4, so the parity of the absolute index still pairs each
        // opacity position with the opacity that follows it.
        if (i % 2 == 0) {
          opacityPositions[opacityIndex] = values.get(i);
        } else {
          opacities[opacityIndex] = values.get(i);
          ++opacityIndex;
        }
      }

      int colorIndex = 0;

      while (true) {
        if (colorIndex >= gradientColor.colors.length) {
          break;
        }

        int color = gradientColor.colors[colorIndex];
        double position = gradientColor.positions[colorIndex];
        int k = 1;

        double alpha;
        while (true) {
          // A color past the last opacity stop takes the last opacity.
          if (k >= opacityCount) {
            alpha = opacities[opacityCount - 1] * 255.0D;
            break;
          }

          double previousPosition = opacityPositions[k - 1];
          double nextPosition = opacityPositions[k];
          // Finds the first opacity stop at or after the color's position. With opacity stops (0,
          // 1) and (1, 0.5), a color at position 1 gets 0.5 * 255, which the cast below truncates
          // to 127.
          if (opacityPositions[k] >= position) {
            double previousOpacity = opacities[k - 1];
            double nextOpacity = opacities[k];
            // The factor is clamped to 0..1, so a color before the first opacity stop takes that
            // stop's opacity instead of an extrapolated one.
            alpha = ((nextOpacity - previousOpacity) * Math.max(0.0D, Math.min(1.0D, (position - previousPosition) / (nextPosition - previousPosition))) + previousOpacity) * 255.0D;
            break;
          }

          ++k;
        }

        // Keeps the color's red, green and blue values and replaces only the alpha.
        gradientColor.colors[colorIndex] = Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color));
        ++colorIndex;
      }

    }

    return gradientColor;
  }

  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
    // Expects stopCount to be zero or greater, whether given to the constructor or derived by
    // parse.
    if (elements.length <= this.stopCount) {
      return elements;
    }

    // An odd count favours the top of the trace: with stopCount 5, the first 3 and the last 2
    // frames are kept.
    final int suffixCount = this.stopCount / 2;
    final int prefixCount = this.stopCount - suffixCount;

    final StackTraceElement[] newElements = new StackTraceElement[this.stopCount];
    System.arraycopy(elements, 0, newElements, 0, prefixCount);
    System.arraycopy(elements, elements.length - suffixCount, newElements, prefixCount, suffixCount);
    return newElements;
  }
}
