package app.fab

import app.stickers.db.ClipboardItem

/** What the keyboard's panels hand back to the keyboard: a clip picked from the clipboard history. */
interface PopupCallbacks {
    fun onClipItemClicked(item: ClipboardItem)
}
