// Stands in for com.hijamoya.keyboardview.Keyboard (io.github.hijamoya:keyboardview, not served
// here): the platform's android.inputmethodservice.Keyboard does its work. Key and Row are the
// platform's nested types, which Java callers reach through this class.
package com.hijamoya.keyboardview;

import android.content.Context;

public class Keyboard extends android.inputmethodservice.Keyboard {

    public Keyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
