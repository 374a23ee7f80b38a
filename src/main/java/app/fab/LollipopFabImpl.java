/*
 * Drives a floating action button's shadow through the platform's own elevation and translationZ
 * view properties. When elevations change, it builds a StateListAnimator that lifts the button by
 * a translationZ per state, drops the lift when the button is merely enabled, and zeroes both
 * values in the fallback state, then installs it on the view. The rotation, ripple, drawable-state
 * and jump hooks are left empty. Padding depends on whether compat padding is on and whether
 * bounds are expanded for accessibility.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;

public class LollipopFabImpl extends FloatingActionButtonImpl {
    public LollipopFabImpl(FloatingActionButton floatingActionButton, ShadowViewDelegate viewDelegate) {
        super(floatingActionButton, viewDelegate);
    }

    @Override
    public float getElevation() {
        // Reads the live value from the view, so it reflects whatever the running state animator
        // last set rather than a stored field.
        return this.view.getElevation();
    }

    @Override
    public void updateFromViewRotation() {
    }

    /**
     * StateListAnimator uses the first state that matches, so the order of these addState calls
     * sets priority among the FloatingActionButtonImpl state sets.
     */
    @Override
    public void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int sdkInt = Build.VERSION.SDK_INT;
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Because pressed is added first, a button that is pressed and focused at once gets
        // pressedTranslationZ, not hoveredFocusedTranslationZ.
        stateListAnimator.addState(FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, createElevationAnimator(elevation, pressedTranslationZ));
        stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
        stateListAnimator.addState(FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
        stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
        AnimatorSet animatorSet = new AnimatorSet();
        // Enabled-but-idle state: elevation is set at once, then translationZ animates to 0;
        // playSequentially runs the list in the order it was filled.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0));
        // On API 24 and lower, an extra 100 ms step first animates translationZ to the value the
        // view had when this method ran, before the 100 ms step to 0.
        if (sdkInt <= 24) {
            ImageButton imageButton = this.view;
            arrayList.add(ObjectAnimator.ofFloat(imageButton, View.TRANSLATION_Z, new float[]{imageButton.getTranslationZ()}).setDuration(100));
        }
        arrayList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, animatorSet);
        // Added last, the empty set matches any state the earlier sets miss, such as a disabled
        // button, with elevation and translationZ both 0.
        stateListAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
        this.view.setStateListAnimator(stateListAnimator);
        if (shouldAddPadding()) {
            updatePadding();
            throw null;
        }
    }

    @Override
    public void setRippleColor(ColorStateList colorStateList) {
    }

    @Override
    public void jumpDrawableToCurrentState() {
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
        throw null;
    }

    @Override
    public boolean shouldAddPadding() {
        // True when compat padding is requested or when bounds are not expanded for accessibility;
        // for example, compat padding off with expansion on gives false.
        return this.view.getUseCompatPadding() || !shouldExpandBoundsForA11y();
    }

    @Override
    public void onDrawableStateChanged(int[] drawableState) {
    }

    @Override
    public void getPadding(Rect rect) {
        // Compat padding defers to the base class; with accessibility expansion all four insets
        // are zero.
        if (this.view.getUseCompatPadding()) {
            super.getPadding(rect);
        } else if (shouldExpandBoundsForA11y()) {
            rect.set(0, 0, 0, 0);
        } else {
            int sizeDimension = (0 - this.view.getMeasuredWidth()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    /**
     * Elevation jumps at once (0 ms) while translationZ animates over 100 ms; both share the FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR
     * interpolator.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        // play(...).with(...) starts both animators together, so the whole set lasts 100 ms.
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }
}
