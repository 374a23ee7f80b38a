package app.stickers

/** Told when a sticker is picked: its name and the path of its image file. */
interface StickerListener {
    fun shareImage(name: String, path: String)
}
