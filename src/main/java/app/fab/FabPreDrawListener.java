package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final d_2 owner;

    public FabPreDrawListener(d_2 impl) {
        this.owner = impl;
    }

    @Override
    public boolean onPreDraw() {
        d_2 impl = this.owner;
        float rotation = impl.q.getRotation();
        if (impl.k != rotation) {
            impl.k = rotation;
            impl.t();
        }
        return true;
    }
}
