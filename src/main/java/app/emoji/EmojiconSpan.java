/*
 * Draws one emoji image inline in text, scaled to a fixed height and centred vertically inside a
 * square of boxSize. getDrawable loads the image once and sets its bounds, and draw keeps a weak
 * reference to it and shifts the canvas according to the vertical alignment.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class EmojiconSpan extends DynamicDrawableSpan {

  public final Context context;
  public final int resourceId;
  public final int size;
  public Drawable drawable;
  public final int boxSize;
  /**
   * Height the drawable is drawn at; the width follows from the image's aspect ratio.
   */
  public int scaledSize;
  /**
   * Gap above the image that centres it inside boxSize, for example (60 - 40) / 2 = 10.
   */
  public int baselineOffset;
  public WeakReference<Drawable> cachedDrawable;

  public EmojiconSpan(Context context, int resourceId, int size, int verticalAlignment, int boxSize) {
    super(verticalAlignment);
    this.context = context;
    this.resourceId = resourceId;
    this.size = size;
    this.scaledSize = size;
    this.boxSize = boxSize;
  }

  @Override
  public Drawable getDrawable() {
    // Loaded lazily. An exception is swallowed, and the load is tried again on a later call only
    // while drawable is still null.
    if (drawable == null) {
      try {

        drawable = context.getResources().getDrawable(resourceId);
        scaledSize = size;
        // Keeps the aspect ratio: with size 40 and a 72x96 image the width is 40 * 72 / 96 = 30.
        int width = scaledSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        baselineOffset = (boxSize - scaledSize) / 2;
        drawable.setBounds(0, baselineOffset, width, scaledSize + baselineOffset);
      } catch (Exception e) {}
    }
    return drawable;
  }


  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
      int top, int y, int bottom, Paint paint) {
    if (cachedDrawable == null || cachedDrawable.get() == null)
      cachedDrawable = new WeakReference<>(getDrawable());
    Drawable b = cachedDrawable.get();
    canvas.save();

    int h;
    switch (mVerticalAlignment) {
      case DynamicDrawableSpan.ALIGN_BASELINE:
        // Puts the middle of the drawable at the middle of the line. With top 0, bottom 60, bounds
        // 10..50 and offset 10, h = 30 - 20 - 10 = 0, so the image spans 10..50, which is centred.
        h = ((bottom - top) / 2 + top) - ((b.getBounds().bottom - b.getBounds().top) / 2) - baselineOffset;
        break;

      default:
        // Any other alignment lines the drawable's bottom bound up with the bottom of the line.
        h = bottom - b.getBounds().bottom;

    }

    canvas.translate(x, h);

    b.draw(canvas);
    canvas.restore();
  }

}
