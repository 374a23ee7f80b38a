package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

/**
 * When its popup closes, this listener sends one fixed key code to the keypad's action listener.
 * The index given at construction picks the code.
 */
public final class SymbolPopupDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final LatinKeypadView_leading keypadView;

    public SymbolPopupDismissListener(LatinKeypadView_leading latinKeypadView_leading, int i) {
        this.index = i;
        this.keypadView = latinKeypadView_leading;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading latinKeypadView_leading = this.keypadView;
        int defaultThemeIndex = LatinKeypadView_leading.DEFAULT_THEME_INDEX;
        int i = this.index;
        // Indices 0 to 5 each send their own code. Any other index, including a negative one,
        // sends 48, so a dismiss always sends some key.
        switch (i) {
            case 0:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(36, null);
                return;
            case 1:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(45, null);
                return;
            case 2:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(41, null);
                return;
            case 3:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(50, null);
                return;
            case 4:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(59, null);
                return;
            case 5:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(53, null);
                return;
            default:
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(48, null);
                return;
        }
    }
}
