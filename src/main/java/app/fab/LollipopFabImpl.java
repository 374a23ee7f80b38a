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
import com.google.android.material.floatingactionbutton.d_2;

import delegate.FabViewDelegate;

import java.util.ArrayList;

public class LollipopFabImpl extends d_2 {
    public LollipopFabImpl(FloatingActionButton floatingActionButton, FabViewDelegate viewDelegate) {
        super(floatingActionButton, viewDelegate);
    }

    @Override
    public float e() {
        return this.q.getElevation();
    }

    @Override
    public void t() {
    }

    /**
     * StateListAnimator uses the first state that matches, so the order of these addState calls
     * sets priority among the d_2 state sets.
     */
    @Override
    public void l(float translationZ, float translationZPressed, float translationZHovered) {
        int sdkInt = Build.VERSION.SDK_INT;
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(d_2.w, createElevationAnimator(translationZ, translationZHovered));
        stateListAnimator.addState(d_2.x, createElevationAnimator(translationZ, translationZPressed));
        stateListAnimator.addState(d_2.y, createElevationAnimator(translationZ, translationZPressed));
        stateListAnimator.addState(d_2.z_3, createElevationAnimator(translationZ, translationZPressed));
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        arrayList.add(ObjectAnimator.ofFloat(this.q, "elevation", new float[]{translationZ}).setDuration(0));
        // On API 24 and below an extra 100 ms step animates translationZ to its current value
        // before it drops to 0.
        if (sdkInt <= 24) {
            ImageButton imageButton = this.q;
            arrayList.add(ObjectAnimator.ofFloat(imageButton, View.TRANSLATION_Z, new float[]{imageButton.getTranslationZ()}).setDuration(100));
        }
        arrayList.add(ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
        // Steps run in order: elevation is set at once, then translationZ animates to 0.
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(d_2.v);
        stateListAnimator.addState(d_2.A, animatorSet);
        // Added last, so it applies only when no earlier state matches; both values go to 0.
        stateListAnimator.addState(d_2.B, createElevationAnimator(0.0f, 0.0f));
        this.q.setStateListAnimator(stateListAnimator);
        if (q()) {
            u();
            throw null;
        }
    }

    @Override
    public void p(ColorStateList colorStateList) {
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {
        u();
        throw null;
    }

    @Override
    public boolean q() {
        return this.q.getUseCompatPadding() || !s();
    }

    @Override
    public void k(int[] drawableState) {
    }

    @Override
    public void f(Rect rect) {
        if (this.q.getUseCompatPadding()) {
            super.f(rect);
        } else if (s()) {
            rect.set(0, 0, 0, 0);
        } else {
            // Negative half the size dimension on every side, e.g. a size of 56 gives -28; odd
            // sizes truncate toward zero, so 55 gives -27.
            int sizeDimension = (0 - this.q.getMeasuredWidth()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    /**
     * Elevation jumps at once (0 ms) while translationZ animates over 100 ms; both share the d_2.v
     * interpolator.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.q, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(d_2.v);
        return animatorSet;
    }
}
