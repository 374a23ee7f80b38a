/*
 * Turns the dismissal of a popup into one key press sent to the keypad view's action listener,
 * with the key code chosen by the index fixed at construction. Indexes 0 through 7 map to distinct
 * codes, and any other value lands on the default branch.
 */
package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

public final class PunctuationPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Never reassigned, so a given instance sends the same code on every dismiss; for example
     * index 4 always yields onKey(39, null).
     */
    public final int index;
    public final LatinKeypadView_leading keypadView;

    public PunctuationPopupDismissListener(LatinKeypadView_leading keypadView, int index) {
        this.index = index;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading keypadView = this.keypadView;
        int i = this.index;
        // Each branch passes null as the second argument and returns at once, so exactly one key
        // is sent per dismiss.
        switch (i) {
            case 0:
                keypadView.getOnKeyboardActionListener().onKey(49, null);
                return;
            case 1:
                keypadView.getOnKeyboardActionListener().onKey(37, null);
                return;
            case 2:
                keypadView.getOnKeyboardActionListener().onKey(43, null);
                return;
            case 3:
                keypadView.getOnKeyboardActionListener().onKey(42, null);
                return;
            case 4:
                keypadView.getOnKeyboardActionListener().onKey(39, null);
                return;
            case 5:
                keypadView.getOnKeyboardActionListener().onKey(33, null);
                return;
            case 6:
                keypadView.getOnKeyboardActionListener().onKey(52, null);
                return;
            case 7:
                keypadView.getOnKeyboardActionListener().onKey(55, null);
                return;
            default:
                keypadView.getOnKeyboardActionListener().onKey(56, null);
                return;
        }
    }
}
