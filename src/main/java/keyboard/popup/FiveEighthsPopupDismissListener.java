package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * On dismiss, this listener records the chosen code in the CharHolder and also sends it as a key.
 * Any code holding the same holder can read the last choice after the popup closes.
 */
public final class ArabicCharPopupDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final CharHolder charHolder;
    public final LatinKeypadView_leading keypadView;

    /**
     * The holder may be shared between listeners. Each dismiss overwrites its value, so only the
     * most recent choice is kept.
     */
    public ArabicCharPopupDismissListener(CharHolder c, LatinKeypadView_leading latinKeypadView_leading, int i) {
        this.index = i;
        this.charHolder = c;
        this.keypadView = latinKeypadView_leading;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading latinKeypadView_leading = this.keypadView;
        int defaultThemeIndex = LatinKeypadView_leading.DEFAULT_THEME_INDEX;
        CharHolder charHolder = this.charHolder;
        int i = this.index;
        // Every case writes the same number to the holder and to onKey. The holder is written
        // first, so it already holds the new value when onKey runs. Index 11 repeats index 0
        // (8541), and index 12 repeats index 1 (177). Any index outside 0 to 14 sends 191, the
        // same code as index 2.
        switch (i) {
            case 0:
                charHolder.value = 8541;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 1:
                charHolder.value = 177;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(177, null);
                return;
            case 2:
                charHolder.value = 191;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(191, null);
                return;
            case 3:
                charHolder.value = 1681;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1681, null);
                return;
            case 4:
                charHolder.value = 1577;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1577, null);
                return;
            case 5:
                charHolder.value = 1589;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1589, null);
                return;
            case 6:
                charHolder.value = 1648;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1648, null);
                return;
            case 7:
                charHolder.value = 1590;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1590, null);
                return;
            case 8:
                charHolder.value = 1584;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1584, null);
                return;
            case 9:
                charHolder.value = 1592;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1592, null);
                return;
            case 10:
                charHolder.value = 1617;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1617, null);
                return;
            case 11:
                charHolder.value = 8541;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 12:
                charHolder.value = 177;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(177, null);
                return;
            case 13:
                charHolder.value = 960;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(960, null);
                return;
            case 14:
                charHolder.value = 8240;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8240, null);
                return;
            default:
                charHolder.value = 191;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(191, null);
                return;
        }
    }
}
