/*
 * Before each frame, copies the view's current rotation into the owning impl and calls
 * updateFromViewRotation only when the value changed; returning true lets the frame draw.
 */
package app.fab;

import android.view.ViewTreeObserver;

public class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FloatingActionButtonImpl owner;

    public FabPreDrawListener(FloatingActionButtonImpl impl) {
        this.owner = impl;
    }

    @Override
    public boolean onPreDraw() {
        FloatingActionButtonImpl impl = this.owner;
        float rotation = impl.view.getRotation();
        if (impl.rotation != rotation) {
            impl.rotation = rotation;
            impl.updateFromViewRotation();
        }
        return true;
    }
}
