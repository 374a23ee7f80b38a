/*
 * Callbacks from the keyboard's panels back to the keyboard; applyBackground's link may be null.
 */
package app.stickers

/**
 * What the keyboard's panels ask of the keyboard (the popup knows it as StickerSourceListener):
 * a sticker was picked (its name and the path of its image file), a theme was applied, or the
 * keyboard is to close before the app opens.
 */
interface StickerListener {
    fun shareImage(name: String, path: String)
    fun applyBackground(pos: Int, link: String?)
    fun closeKeyboard()
}
