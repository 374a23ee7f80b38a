/*
 * Sends a key code to the keypad view's action listener whenever the attached popup closes, with
 * the code picked by the index stored at construction. Only indexes 0 through 5 have dedicated
 * codes here; 6 and every other value, including negatives, go to the default.
 */
package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

public final class SymbolPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Fixed for the listener's lifetime; index 2, for instance, always produces onKey(41, null).
     */
    public final int index;
    public final LatinKeypadView_leading keypadView;

    public SymbolPopupDismissListener(LatinKeypadView_leading keypadView, int index) {
        this.index = index;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading keypadView = this.keypadView;
        int i = this.index;
        switch (i) {
            case 0:
                keypadView.getOnKeyboardActionListener().onKey(36, null);
                return;
            case 1:
                keypadView.getOnKeyboardActionListener().onKey(45, null);
                return;
            case 2:
                keypadView.getOnKeyboardActionListener().onKey(41, null);
                return;
            case 3:
                keypadView.getOnKeyboardActionListener().onKey(50, null);
                return;
            case 4:
                keypadView.getOnKeyboardActionListener().onKey(59, null);
                return;
            case 5:
                keypadView.getOnKeyboardActionListener().onKey(53, null);
                return;
            // Index 6 has no case of its own and so sends the default 48, like any out-of-range
            // index.
            default:
                keypadView.getOnKeyboardActionListener().onKey(48, null);
                return;
        }
    }
}
