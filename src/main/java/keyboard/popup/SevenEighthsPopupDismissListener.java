package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * On dismiss, this listener stores the chosen code in the CharHolder and sends it as a key. The
 * code comes from the index fixed at construction.
 */
public final class ArabicCharPopupDismissListenerTwo implements PopupWindow.OnDismissListener {
    public final int index;
    public final CharHolder charHolder;
    public final LatinKeypadView_leading keypadView;

    /**
     * The holder may be shared. Every dismiss overwrites its value, so a later dismiss replaces an
     * earlier choice.
     */
    public ArabicCharPopupDismissListenerTwo(CharHolder c, LatinKeypadView_leading latinKeypadView_leading, int i) {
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
        // Every case writes the same number to the holder and to onKey. The holder is updated
        // before onKey runs, so the new value is visible during that call. Index 11 repeats index
        // 0 (8542). Index 14 sends 8541 and index 15 sends 177. Any index outside 0 to 15 takes
        // the default and sends 960, the same code as index 1.
        switch (i) {
            case 0:
                charHolder.value = 8542;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8542, null);
                return;
            case 1:
                charHolder.value = 960;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(960, null);
                return;
            case 2:
                charHolder.value = 1572;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1572, null);
                return;
            case 3:
                charHolder.value = 1657;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1657, null);
                return;
            case 4:
                charHolder.value = 1571;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1571, null);
                return;
            case 5:
                charHolder.value = 1730;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1730, null);
                return;
            case 6:
                charHolder.value = 1672;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1672, null);
                return;
            case 7:
                charHolder.value = 1726;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1726, null);
                return;
            case 8:
                charHolder.value = 1582;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1582, null);
                return;
            case 9:
                charHolder.value = 1688;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1688, null);
                return;
            case 10:
                charHolder.value = 1616;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(1616, null);
                return;
            case 11:
                charHolder.value = 8542;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8542, null);
                return;
            case 12:
                charHolder.value = 8305;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8305, null);
                return;
            case 13:
                charHolder.value = 167;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(167, null);
                return;
            case 14:
                charHolder.value = 8541;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 15:
                charHolder.value = 177;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(177, null);
                return;
            default:
                charHolder.value = 960;
                latinKeypadView_leading.getOnKeyboardActionListener().onKey(960, null);
                return;
        }
    }
}
