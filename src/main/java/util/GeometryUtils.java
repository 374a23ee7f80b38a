package util;

import android.graphics.PointF;

/** Geometry helpers; point is a shared scratch point. */
public final class GeometryUtils {
  public static final PointF point = new PointF();
}
