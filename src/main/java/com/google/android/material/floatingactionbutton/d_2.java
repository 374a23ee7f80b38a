package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import delegate.FabViewDelegate;

// Small type the restored library copies in app/fab call (the button's elevation and shadow logic).
public abstract class d_2 {
    public static final TimeInterpolator v = new LinearInterpolator();
    public static final int[] w = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] x = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] y = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] z_3 = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_enabled};
    public static final int[] B = {};

    public final FloatingActionButton q;
    public final FabViewDelegate r;
    /** The rotation last seen. */
    public float k;

    public d_2(FloatingActionButton button, FabViewDelegate viewDelegate) {
        this.q = button;
        this.r = viewDelegate;
    }

    public abstract float e();

    /** Brings the shadow in line with the rotation. */
    public abstract void t();

    public abstract void l(float translationZ, float translationZPressed, float translationZHovered);

    public abstract void p(ColorStateList colorStateList);

    public abstract void i();

    public abstract void j();

    /** Whether the padding leaves room for a shadow. */
    public abstract boolean q();

    public abstract void k(int[] drawableState);

    /** The padding around the button. */
    public void f(Rect rect) {
        rect.set(0, 0, 0, 0);
    }

    /** Whether the button is at least the minimum touch size. */
    public boolean s() {
        return false;
    }

    /** Updates the padding from f. */
    public void u() {
    }
}
