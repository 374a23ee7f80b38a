/*
 * Bound at construction to one holder, keypad view and key, which are read only when the popup
 * closes; the character goes to the view's key-action listener as if it were a key press.
 */
package popup;

import android.inputmethodservice.Keyboard;
import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import holder.CharHolder;

/**
 * On dismiss, sends the long-pressed key's own popup character (the one its popup showed) and
 * stores its code in the holder.
 */
public final class KeyPopupDismissListener implements PopupWindow.OnDismissListener {
    public final CharHolder charHolder;
    public final LatinKeypadView_leading keypadView;
    public final Keyboard.Key key;

    public KeyPopupDismissListener(CharHolder charHolder, LatinKeypadView_leading keypadView, Keyboard.Key key) {
        this.charHolder = charHolder;
        this.keypadView = keypadView;
        this.key = key;
    }

    @Override
    public final void onDismiss() {
        CharSequence popup = key.popupCharacters;
        // Null or empty popupCharacters send nothing and leave the holder's value as it was.
        if (popup == null || popup.length() == 0) {
            return;
        }
        // codePointAt joins a surrogate pair, so a character beyond U+FFFF is sent as one code
        // rather than its high surrogate.
        int code = Character.codePointAt(popup, 0);
        charHolder.value = code;
        keypadView.getOnKeyboardActionListener().onKey(code, null);
    }
}
