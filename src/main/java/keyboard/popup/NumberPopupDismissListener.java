/*
 * Forwards a single key code to the keypad view's key action listener when the popup it is
 * attached to is dismissed. The index given at construction picks the code in a switch: indexes 0
 * through 7 each have their own code, and every other index takes the default.
 */
package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

public final class NumberPopupDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final LatinKeypadView_leading keypadView;

    public NumberPopupDismissListener(LatinKeypadView_leading keypadView, int index) {
        this.index = index;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        // The action listener is looked up on each dismiss rather than stored, so the one the view
        // holds at that moment receives the key.
        LatinKeypadView_leading keypadView = this.keypadView;
        int i = this.index;
        switch (i) {
            case 0:
                keypadView.getOnKeyboardActionListener().onKey(35, null);
                return;
            case 1:
                keypadView.getOnKeyboardActionListener().onKey(38, null);
                return;
            case 2:
                keypadView.getOnKeyboardActionListener().onKey(40, null);
                return;
            case 3:
                keypadView.getOnKeyboardActionListener().onKey(34, null);
                return;
            case 4:
                keypadView.getOnKeyboardActionListener().onKey(58, null);
                return;
            case 5:
                keypadView.getOnKeyboardActionListener().onKey(63, null);
                return;
            case 6:
                keypadView.getOnKeyboardActionListener().onKey(51, null);
                return;
            case 7:
                keypadView.getOnKeyboardActionListener().onKey(54, null);
                return;
            // Covers index 8 and above as well as negatives, all sending 57.
            default:
                keypadView.getOnKeyboardActionListener().onKey(57, null);
                return;
        }
    }
}
