/*
 * Turns a popup slot index, fixed at construction, into a character code from a fixed table; when
 * the popup closes, the code is written to the holder and passed to the keypad view's key-action
 * listener with no key-code array.
 */
package popup;

import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * The third table of long-press characters, named by its first entry, ¼ (beside keyboard.popup's
 * FiveEighths and SevenEighths listeners): on
 * dismiss it stores the code for its index in the holder and sends it as a key. Indices 4 to 11 are
 * the Urdu alternates drawn as hints on their keys; the others are the extra symbols of the symbol
 * keys (%, !, 4, 7, ? and the pilcrow key).
 */
public final class QuarterPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Codes repeat across indices (188 at 0, 12 and 15; 8240 at 1 and 13; 161 at 2 and 17; 167 at
     * 3 and 18), so several indices send the same character.
     */
    private static final int[] CODES = {
            188,   // 0: 4 -> one quarter
            8240,  // 1: % -> per mille
            161,   // 2: ! -> inverted exclamation
            167,   // 3: pilcrow key -> section sign
            1594,  // 4: ain -> ghain
            1614,  // 5: bari ye -> fatha
            1574,  // 6: choti ye -> ye with hamza
            1570,  // 7: alif -> alif madda
            1611,  // 8: fe -> fathatan
            1615,  // 9: lam -> damma
            1579,  // 10: che -> the
            1722,  // 11: nun -> nun ghunna
            188,   // 12: 4
            8240,  // 13: %
            191,   // 14: ? -> inverted question
            188,   // 15: 4
            8542,  // 16: 7 -> seven eighths
            161,   // 17: !
            167,   // 18: pilcrow key
    };

    public final int index;
    public final CharHolder charHolder;
    public final LatinKeypadView_leading keypadView;

    public QuarterPopupDismissListener(CharHolder charHolder, LatinKeypadView_leading keypadView, int index) {
        this.index = index;
        this.charHolder = charHolder;
        this.keypadView = keypadView;
    }

    @Override
    public final void onDismiss() {
        // An index outside 0 to 18 falls back to entry 0, so -1 or 19 sends 188 instead of
        // throwing.
        int code = CODES[index >= 0 && index < CODES.length ? index : 0];
        charHolder.value = code;
        keypadView.getOnKeyboardActionListener().onKey(code, null);
    }
}
