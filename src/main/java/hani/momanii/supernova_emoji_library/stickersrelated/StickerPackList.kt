/*
 * Plain mutable data for one pack: every field starts null except isOffline, which starts false,
 * and nothing here fetches, checks or fills them.
 */
package hani.momanii.supernova_emoji_library.stickersrelated

/** One pack of the sticker catalogue. */
class StickerPackList {
    var sticker_pack_name: String? = null
    /** Shown as it stands, e.g. "2 KB". */
    var sticker_pack_size: String? = null
    var sticker_pack_zip_url: String? = null
    /** The URLs of the pack's images; the first four are the row's thumbnails. */
    var stickers: ArrayList<String>? = null
    /** Whether the pack's images are already in the stickers folder (key "offline"). */
    var isOffline: Boolean = false
}
