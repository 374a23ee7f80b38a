/*
 * Applies a Material theme overlay to a context for a view being constructed. It reads
 * materialThemeOverlay from the view's attributes and default style, and it returns the context
 * unchanged when no overlay is set or the context is already wrapped with that overlay. Otherwise
 * it wraps the context in a ContextThemeWrapper, then applies any android:theme or app:theme given
 * on the view on top, so an explicit theme still takes precedence over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {

  /**
   * Indexes 0 and 1 are read as android:theme and app:theme below, so the order of this array
   * matters.
   */
  public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  public static Context wrapWithThemeOverlay(Context context, AttributeSet set,
      int defStyleAttr, int defStyleRes) {

    TypedArray attributes = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
    // A result of 0 means no overlay is defined.
    int themeOverlayId = attributes.getResourceId(0, 0);
    attributes.recycle();

    // Skipping a context that already uses this overlay stops nested views from wrapping the same
    // overlay again and again.
    boolean wrapped =
        context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
    if (themeOverlayId == 0 || wrapped) {
      return context;
    }

    Context wrappedContext = new ContextThemeWrapper(context, themeOverlayId);

    // An explicitly set android:theme or app:theme is applied again on top of the overlay.
    attributes = context.obtainStyledAttributes(set, themeAttrs);
    int androidTheme = attributes.getResourceId(0, 0);
    int materialTheme = attributes.getResourceId(1, 0);
    attributes.recycle();
    // android:theme is preferred over app:theme when both are set.
    int themeId = androidTheme != 0 ? androidTheme : materialTheme;

    if (themeId != 0) {
      // force is true, so these theme values replace the overlay's values for the same attributes.
      wrappedContext.getTheme().applyStyle(themeId, true);
    }
    return wrappedContext;
  }
}
