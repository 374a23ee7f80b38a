package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

/**
 * When its popup closes, this listener sends one fixed key code to the keypad's action listener.
 * The index passed to the constructor selects the code and stays fixed.
 */
public final class PunctuationPopupDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final LatinKeypadView_leading keypadView;

    public PunctuationPopupDismissListener(LatinKeypadView_leading latinKeypadView_leading, int i) {
        this.index = i;
        this.keypadView = latinKeypadView_leading;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading latinKeypadView_leading = this.keypadView;
        int defaultThemeIndex = LatinKeypadView_leading.DEFAULT_THEME_INDEX;
        int i = this.index;
        // Indices 0 to 7 each send a distinct code. Any other index, negative or too large, takes
        // the default and sends 56 rather than nothing.
        switch (i) {
            case 0:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(49, null);
                return;
            case 1:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(37, null);
                return;
            case 2:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(43, null);
                return;
            case 3:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(42, null);
                return;
            case 4:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(39, null);
                return;
            case 5:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(33, null);
                return;
            case 6:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(52, null);
                return;
            case 7:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(55, null);
                return;
            default:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(56, null);
                return;
        }
    }
}
