/*
 * Maps a fixed index to one character code and delivers it twice when a long-press popup is
 * dismissed. The code goes first into the CharHolder, then to the keypad view's key-action
 * listener through onKey. The switch is the only logic, and the index is its only input.
 */
package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * One of three tables of long-press characters, named by its first entry: ⅞ on the 7 key. It holds
 * extra symbols of the symbol keys (⅞, π, ⁱ, §, ⅝, ±) and the alternates of nine Urdu letters.
 * On dismiss, this listener stores the chosen code in the CharHolder and sends it as a key. The
 * code comes from the index fixed at construction.
 */
public final class SevenEighthsPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Set once, so a given instance sends the same code every time it is dismissed.
     */
    public final int index;
    public final CharHolder charHolder;
    /**
     * Asked for its current key-action listener on every dismiss; that listener receives the code.
     */
    public final LatinKeypadView_leading keypadView;

    /**
     * The holder may be shared. Every dismiss overwrites its value, so a later dismiss replaces an
     * earlier choice.
     */
    public SevenEighthsPopupDismissListener(CharHolder charHolder, LatinKeypadView_leading keypadView, int index) {
        // Arguments are stored unchecked; a null holder or view surfaces as a NullPointerException
        // only when onDismiss runs.
        this.index = index;
        this.charHolder = charHolder;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading keypadView = this.keypadView;
        CharHolder charHolder = this.charHolder;
        int i = this.index;
        // Every case writes the same number to the holder and to onKey. The holder is updated
        // before onKey runs, so the new value is visible during that call. Index 11 repeats index
        // 0 (8542). Index 14 sends 8541 and index 15 sends 177. Any index outside 0 to 15 takes
        // the default and sends 960, the same code as index 1.
        switch (i) {
            case 0:
                charHolder.value = 8542;
                // onKey gets null for the key-code array, so only the primary code is delivered.
                keypadView.getOnKeyboardActionListener().onKey(8542, null);
                return;
            // Index 1's code, 960, is also what index 13 of the five-eighths table sends.
            case 1:
                charHolder.value = 960;
                keypadView.getOnKeyboardActionListener().onKey(960, null);
                return;
            // Indexes 2 to 10 send nine distinct codes, found in no other case here and not in the
            // five-eighths table.
            case 2:
                charHolder.value = 1572;
                keypadView.getOnKeyboardActionListener().onKey(1572, null);
                return;
            case 3:
                charHolder.value = 1657;
                keypadView.getOnKeyboardActionListener().onKey(1657, null);
                return;
            case 4:
                charHolder.value = 1571;
                keypadView.getOnKeyboardActionListener().onKey(1571, null);
                return;
            case 5:
                charHolder.value = 1730;
                keypadView.getOnKeyboardActionListener().onKey(1730, null);
                return;
            case 6:
                charHolder.value = 1672;
                keypadView.getOnKeyboardActionListener().onKey(1672, null);
                return;
            case 7:
                charHolder.value = 1726;
                keypadView.getOnKeyboardActionListener().onKey(1726, null);
                return;
            case 8:
                charHolder.value = 1582;
                keypadView.getOnKeyboardActionListener().onKey(1582, null);
                return;
            case 9:
                charHolder.value = 1688;
                keypadView.getOnKeyboardActionListener().onKey(1688, null);
                return;
            case 10:
                charHolder.value = 1616;
                keypadView.getOnKeyboardActionListener().onKey(1616, null);
                return;
            case 11:
                charHolder.value = 8542;
                keypadView.getOnKeyboardActionListener().onKey(8542, null);
                return;
            // Indexes 12 and 13 send 8305 and 167, codes used in no other case of either table.
            case 12:
                charHolder.value = 8305;
                keypadView.getOnKeyboardActionListener().onKey(8305, null);
                return;
            case 13:
                charHolder.value = 167;
                keypadView.getOnKeyboardActionListener().onKey(167, null);
                return;
            // Indexes 14 and 15 send the same codes as indexes 0 and 1 of the five-eighths table.
            case 14:
                charHolder.value = 8541;
                keypadView.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 15:
                charHolder.value = 177;
                keypadView.getOnKeyboardActionListener().onKey(177, null);
                return;
            // Example: with index 16, the holder ends at 960 and onKey(960, null) runs. If a
            // listener built with index 0 is dismissed afterwards on the same holder, the holder
            // ends at 8542.
            default:
                charHolder.value = 960;
                keypadView.getOnKeyboardActionListener().onKey(960, null);
                return;
        }
    }
}
