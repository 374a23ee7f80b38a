package model;

/** Colour stops of a gradient: one position and one colour per stop. */
public class GradientColor {
  public final float[] positions;
  public final int[] colors;

  public GradientColor(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
}
