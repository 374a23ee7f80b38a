/*
 * Sends one fixed character when a long-press popup closes. The index given at construction picks
 * a code from a switch. That code goes into the CharHolder and is also passed to the keypad view's
 * key-action listener, as if a key were pressed. Nothing but the index decides which code is sent.
 */
package keyboard.popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * One of three tables of long-press characters, named by its first entry: ⅝ on the 5 key. It holds
 * extra symbols of the symbol keys (⅝, ±, ¿, π, ‰) and the alternates of eight Urdu letters.
 * On dismiss, this listener records the chosen code in the CharHolder and also sends it as a key.
 * Any code holding the same holder can read the last choice after the popup closes.
 */
public final class FiveEighthsPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Fixed for the listener's life, so one instance sends the same code on every dismiss.
     */
    public final int index;
    public final CharHolder charHolder;
    /**
     * Its key-action listener is looked up again on each dismiss, so whichever listener is set at
     * that moment receives the key.
     */
    public final LatinKeypadView_leading keypadView;

    /**
     * The holder may be shared between listeners. Each dismiss overwrites its value, so only the
     * most recent choice is kept.
     */
    public FiveEighthsPopupDismissListener(CharHolder charHolder, LatinKeypadView_leading keypadView, int index) {
        // Nothing is checked here; a null holder or view fails with a NullPointerException only
        // when onDismiss runs.
        this.index = index;
        this.charHolder = charHolder;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        LatinKeypadView_leading keypadView = this.keypadView;
        CharHolder charHolder = this.charHolder;
        int i = this.index;
        // Every case writes the same number to the holder and to onKey. The holder is written
        // first, so it already holds the new value when onKey runs. Index 11 repeats index 0
        // (8541), and index 12 repeats index 1 (177). Any index outside 0 to 14 sends 191, the
        // same code as index 2.
        switch (i) {
            // Indexes 0 and 1 send the same codes as indexes 14 and 15 of the seven-eighths table.
            case 0:
                charHolder.value = 8541;
                // The second onKey argument is null, so no array of alternative key codes goes
                // with the code.
                keypadView.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 1:
                charHolder.value = 177;
                keypadView.getOnKeyboardActionListener().onKey(177, null);
                return;
            case 2:
                charHolder.value = 191;
                keypadView.getOnKeyboardActionListener().onKey(191, null);
                return;
            // Indexes 3 to 10 send eight distinct codes that appear nowhere else in this table or
            // in the seven-eighths table.
            case 3:
                charHolder.value = 1681;
                keypadView.getOnKeyboardActionListener().onKey(1681, null);
                return;
            case 4:
                charHolder.value = 1577;
                keypadView.getOnKeyboardActionListener().onKey(1577, null);
                return;
            case 5:
                charHolder.value = 1589;
                keypadView.getOnKeyboardActionListener().onKey(1589, null);
                return;
            case 6:
                charHolder.value = 1648;
                keypadView.getOnKeyboardActionListener().onKey(1648, null);
                return;
            case 7:
                charHolder.value = 1590;
                keypadView.getOnKeyboardActionListener().onKey(1590, null);
                return;
            case 8:
                charHolder.value = 1584;
                keypadView.getOnKeyboardActionListener().onKey(1584, null);
                return;
            case 9:
                charHolder.value = 1592;
                keypadView.getOnKeyboardActionListener().onKey(1592, null);
                return;
            case 10:
                charHolder.value = 1617;
                keypadView.getOnKeyboardActionListener().onKey(1617, null);
                return;
            case 11:
                charHolder.value = 8541;
                keypadView.getOnKeyboardActionListener().onKey(8541, null);
                return;
            case 12:
                charHolder.value = 177;
                keypadView.getOnKeyboardActionListener().onKey(177, null);
                return;
            // Only indexes 13 and 14 send 960 and 8240 in this table; 960 is also the
            // seven-eighths table's default.
            case 13:
                charHolder.value = 960;
                keypadView.getOnKeyboardActionListener().onKey(960, null);
                return;
            case 14:
                charHolder.value = 8240;
                keypadView.getOnKeyboardActionListener().onKey(8240, null);
                return;
            // Example: an index of -1 or 15 lands here, leaving 191 in the holder and sending key
            // 191.
            default:
                charHolder.value = 191;
                keypadView.getOnKeyboardActionListener().onKey(191, null);
                return;
        }
    }
}
