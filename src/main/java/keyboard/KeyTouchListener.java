/*
 * Clears the service's sound-disabled flag whenever a gesture on the key view ends.
 */
package keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1;

/**
 * Watches the touches on the key view without taking them (it returns false, so the key view still
 * handles every event). When a finger lifts, a held delete key has ended: the key feedback and the
 * suggestion refresh that were held back while it repeated come back.
 */
public final class KeyTouchListener implements View.OnTouchListener {
    public final SoftKeyboard1 service;

    public KeyTouchListener(SoftKeyboard1 service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Only the last finger's lift or a cancel counts here. When one finger of several lifts,
        // the event is ACTION_POINTER_UP, which leaves the flag as it is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            SoftKeyboard1.Companion.setSoundDisabled(false);
        }
        return false;
    }
}
