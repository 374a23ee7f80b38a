// Stands in for com.steelkiwi.cropiwa.CropIwaView (CropIwa 1.0.3, not served by any registry): shows
// an image under a movable, resizable crop frame and saves the framed region.
package com.steelkiwi.cropiwa;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image is drawn centred and scaled to fit. The frame is kept as fractions of the image, so
 * crop cuts the same region from the full bitmap. Dragging inside the frame moves it; dragging
 * near an edge or corner resizes it.
 */
public class CropIwaView extends View {

  private static final int MAX_SIZE = 2048;
  private static final float MIN_FRAME = 0.1f;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint dimPaint = new Paint();
  private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float touchSlop;
  private final RectF imageRect = new RectF();
  private final RectF frame = new RectF();
  private Bitmap bitmap;
  private CropSaveCompleteListener saveCompleteListener;
  private ErrorListener errorListener;
  private boolean dragLeft, dragTop, dragRight, dragBottom;
  private float lastX, lastY;

  public CropIwaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    touchSlop = 24 * density;
    dimPaint.setColor(0x99000000);
    framePaint.setColor(Color.WHITE);
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setStrokeWidth(2 * density);
  }

  public void setImageUri(Uri uri) {
    try {
      bitmap = decode(uri);
      frame.set(MIN_FRAME, MIN_FRAME, 1 - MIN_FRAME, 1 - MIN_FRAME);
    } catch (Exception e) {
      bitmap = null;
      // Posted, because the activity sets the error listener after the image.
      mainHandler.post(() -> notifyError(e));
    }
    invalidate();
  }

  public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
    saveCompleteListener = listener;
  }

  public void setErrorListener(ErrorListener listener) {
    errorListener = listener;
  }

  /**
   * Writes the framed region to the config's Uri on a worker thread, then reports on the main
   * thread.
   */
  public void crop(CropIwaSaveConfig config) {
    final Bitmap source = bitmap;
    final RectF region = new RectF(frame);
    final ContentResolver resolver = getContext().getContentResolver();
    new Thread(() -> {
      try {
        if (source == null) {
          throw new IllegalStateException("No image to crop");
        }
        int left = Math.round(region.left * source.getWidth());
        int top = Math.round(region.top * source.getHeight());
        int width = Math.max(1, Math.round(region.right * source.getWidth()) - left);
        int height = Math.max(1, Math.round(region.bottom * source.getHeight()) - top);
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        try (OutputStream out = resolver.openOutputStream(config.getDstUri())) {
          if (out == null || !cropped.compress(config.getCompressFormat(), config.getQuality(), out)) {
            throw new IOException("Cannot write " + config.getDstUri());
          }
        }
        mainHandler.post(() -> {
          if (saveCompleteListener != null) {
            saveCompleteListener.onCroppedRegionSaved(config.getDstUri());
          }
        });
      } catch (Exception e) {
        mainHandler.post(() -> notifyError(e));
      }
    }).start();
  }

  private void notifyError(Throwable e) {
    if (errorListener != null) {
      errorListener.onError(e);
    }
  }

  // Decodes at a power-of-two sample size that keeps the longer side within MAX_SIZE.
  private Bitmap decode(Uri uri) throws IOException {
    ContentResolver resolver = getContext().getContentResolver();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try (InputStream in = resolver.openInputStream(uri)) {
      BitmapFactory.decodeStream(in, null, options);
    }
    options.inSampleSize = 1;
    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
      options.inSampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    Bitmap decoded;
    try (InputStream in = resolver.openInputStream(uri)) {
      decoded = BitmapFactory.decodeStream(in, null, options);
    }
    if (decoded == null) {
      throw new IOException("Cannot decode " + uri);
    }
    return decoded;
  }

  // Places the image in imageRect and returns the frame in view pixels.
  private RectF frameOnScreen() {
    float scale = Math.min((getWidth() - 2 * touchSlop) / bitmap.getWidth(), (getHeight() - 2 * touchSlop) / bitmap.getHeight());
    float w = bitmap.getWidth() * scale;
    float h = bitmap.getHeight() * scale;
    imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    return new RectF(imageRect.left + frame.left * w, imageRect.top + frame.top * h,
        imageRect.left + frame.right * w, imageRect.top + frame.bottom * h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap == null) {
      return;
    }
    RectF f = frameOnScreen();
    canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
    canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, dimPaint);
    canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, dimPaint);
    canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, dimPaint);
    canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, dimPaint);
    canvas.drawRect(f, framePaint);
  }

  /**
   * Only the frame moves here, whereas CropIwa's own view also lets the user pan and pinch-zoom
   * the image.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (bitmap == null) {
      return false;
    }
    RectF f = frameOnScreen();
    float x = event.getX();
    float y = event.getY();
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      dragLeft = Math.abs(x - f.left) < touchSlop;
      dragRight = !dragLeft && Math.abs(x - f.right) < touchSlop;
      dragTop = Math.abs(y - f.top) < touchSlop;
      dragBottom = !dragTop && Math.abs(y - f.bottom) < touchSlop;
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      float dx = (x - lastX) / imageRect.width();
      float dy = (y - lastY) / imageRect.height();
      if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
        frame.offset(clamp(dx, -frame.left, 1 - frame.right), clamp(dy, -frame.top, 1 - frame.bottom));
      }
      if (dragLeft) frame.left = clamp(frame.left + dx, 0, frame.right - MIN_FRAME);
      if (dragRight) frame.right = clamp(frame.right + dx, frame.left + MIN_FRAME, 1);
      if (dragTop) frame.top = clamp(frame.top + dy, 0, frame.bottom - MIN_FRAME);
      if (dragBottom) frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_FRAME, 1);
      invalidate();
    }
    lastX = x;
    lastY = y;
    return true;
  }

  private static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  public interface CropSaveCompleteListener {
    void onCroppedRegionSaved(Uri bitmapUri);
  }

  public interface ErrorListener {
    void onError(Throwable e);
  }
}
