/*
 * Lets the clipboard list tell its owner which item was tapped or long-pressed.
 */
package app.clipboard

import app.stickers.db.ClipboardItem

/** Hears taps and long presses on the clipboard manager's rows. */
interface ClipboardActionListener {
    fun onItemClick(item: ClipboardItem)

    fun onItemLongClick(item: ClipboardItem)
}
