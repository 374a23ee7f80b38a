package app.fab;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;

// Stands in for Material's FloatingActionButtonImpl (package-private in
// com.google.android.material.floatingactionbutton), the base of the elevation and shadow logic.
public abstract class FloatingActionButtonImpl {
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new LinearInterpolator();
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = {};

    public final FloatingActionButton view;
    public final ShadowViewDelegate shadowViewDelegate;
    /** The rotation last seen. */
    public float rotation;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    public abstract float getElevation();

    /** Brings the shadow in line with the rotation. */
    public abstract void updateFromViewRotation();

    public abstract void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    public abstract void setRippleColor(ColorStateList rippleColor);

    public abstract void jumpDrawableToCurrentState();

    public abstract void onCompatShadowChanged();

    /** Whether the padding leaves room for a shadow. */
    public abstract boolean shouldAddPadding();

    public abstract void onDrawableStateChanged(int[] state);

    /** The padding around the button. */
    public void getPadding(Rect rect) {
        // Always zero in this stub, whereas Material's getPadding adds room for the shadow and for
        // the minimum touch target.
        rect.set(0, 0, 0, 0);
    }

    /** Whether the button is at least the minimum touch size. */
    public boolean shouldExpandBoundsForA11y() {
        // Fixed at false here, whereas Material compares the button's size with the minimum touch
        // target when that option is on.
        return false;
    }

    /** Updates the padding from getPadding. */
    public void updatePadding() {
    }
}
