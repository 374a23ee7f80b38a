// Stands in for com.hijamoya.keyboardview.KeyboardView (io.github.hijamoya:keyboardview, not
// served here): the platform's android.inputmethodservice.KeyboardView does its work. Added here
// are the listener type named through this class, a public listener getter, and the label text
// size kept in the field that LatinKeypadView_leading reads by reflection.
package com.hijamoya.keyboardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

public class KeyboardView extends android.inputmethodservice.KeyboardView {

    /** Label text size in px (android:labelTextSize, else 14sp); read by reflection. */
    private int mLabelTextSize;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.labelTextSize});
        mLabelTextSize = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        a.recycle();
    }

    /** Public here: the popup listeners in keyboard.popup send their codes through it. */
    @Override
    public android.inputmethodservice.KeyboardView.OnKeyboardActionListener getOnKeyboardActionListener() {
        return super.getOnKeyboardActionListener();
    }

    /** Declared here so Kotlin can name it as KeyboardView.OnKeyboardActionListener. */
    public interface OnKeyboardActionListener
            extends android.inputmethodservice.KeyboardView.OnKeyboardActionListener {
    }
}
