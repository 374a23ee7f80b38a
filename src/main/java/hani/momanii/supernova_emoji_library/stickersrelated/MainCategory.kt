/*
 * Plain data for a category; name and folder may be passed in, but the pack list always starts
 * null.
 */
package hani.momanii.supernova_emoji_library.stickersrelated

/** One category of the sticker catalogue: its name, its folder, and its packs. */
class MainCategory(var cat_name: String? = null, var folderName: String? = null) {
    var stickers_packs_list: ArrayList<StickerPackList>? = null
}
