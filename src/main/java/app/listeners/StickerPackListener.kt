package app.listeners

/** Hears the sticker store's pack rows: a tap on the row, and a tap on its add button. */
interface StickerPackListener {
    /** The row of pack [packName] was tapped; [addLabel] is its current "Add"/"Added" text. */
    fun onStickerPackClicked(packName: String, stickers: ArrayList<String>, addLabel: String, zipUrl: String, sectionTitle: String)

    /** The add button of pack [packName] was tapped. */
    fun onDownloadClicked(zipUrl: String, packName: String, sectionTitle: String)
}
