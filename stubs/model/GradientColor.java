package model;

// Stands in for Lottie's model.content.GradientColor (colour stops of a gradient: one position and
// one colour per stop), whose positions and colours the copy reads as fields; Lottie keeps them
// private.
public class GradientColor {
  public final float[] positions;
  public final int[] colors;

  public GradientColor(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
}
