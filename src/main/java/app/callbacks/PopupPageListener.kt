/*
 * Connects the emoji grid to the keyboard service: each clicked emoji's string goes straight to
 * onText, and nothing is kept between clicks.
 */
package app.callbacks

import app.emoji.EmojiconGridView
import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1
import emojis.Emojicon

/** The keyboard's side of the emoji page: a tapped emoji is typed into the field. */
class PopupPageListener(private val keyboard: SoftKeyboard1) : EmojiconGridView.OnEmojiconClickListener {
    override fun onEmojiconClicked(emojicon: Emojicon) {
        keyboard.onText(emojicon.emoji)
    }
}
