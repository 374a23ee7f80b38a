/*
 * Turns a parsed sticker catalogue into category rows, each holding its packs and each pack its
 * sticker strings. onDataChange clears the caller's list, refills it and posts that same instance
 * to categoryData, so the caller and the LiveData observers share one list.
 * KeyboardResources.readCatalogue calls onDataChange with the parsed tree, or onCancelled on any
 * failure.
 */
package app.download

import android.util.Log
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory
import hani.momanii.supernova_emoji_library.stickersrelated.StickerPackList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps the catalogue tree (the JSON under /Emoji Keyboard/Stickers/Release) to [MainCategory] rows
 * in [categories], then posts them to [resources]' categoryData. Lists may come as JSON arrays or,
 * as the database serves them, as objects keyed "0", "1", ...
 */
class CategoryListener(private val categories: ArrayList<MainCategory>, private val resources: KeyboardResources) {

    fun onDataChange(tree: Any?) {
        categories.clear()
        // Entries that are not JSON objects, such as stray strings or numbers, are skipped.
        for (category in children(tree).filterIsInstance<JSONObject>()) {
            val main = MainCategory(text(category, "cat_name"), text(category, "folderName"))
            main.stickers_packs_list = children(category.opt("stickers_packs_list")).filterIsInstance<JSONObject>()
                .mapTo(ArrayList()) { pack ->
                    StickerPackList().apply {
                        sticker_pack_name = text(pack, "sticker_pack_name")
                        sticker_pack_size = text(pack, "sticker_pack_size")
                        sticker_pack_zip_url = text(pack, "sticker_pack_zip_url")
                        // Each sticker entry is turned into a string, so a number becomes its
                        // digits and a nested object becomes its JSON text.
                        stickers = children(pack.opt("stickers")).mapTo(ArrayList()) { it.toString() }
                        // A missing "offline" key reads as false.
                        isOffline = pack.optBoolean("offline")
                    }
                }
            categories.add(main)
        }
        resources.categoryData.postValue(categories)
    }

    fun onCancelled(error: Exception) {
        Log.w("CategoryListener", "the sticker catalogue was not read", error)
    }

    /**
     * isNull is true both for a missing key and for JSON null, so both give null. Any other value
     * goes through optString, so a size of 12 becomes "12".
     */
    private fun text(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.optString(key)

    /**
     * Object children are ordered by their numeric keys, so keys "10", "2" and "x" yield the
     * values of "2", "10" and then "x". JSON nulls are dropped, and any other kind of node gives
     * an empty list.
     */
    private fun children(node: Any?): List<Any> = when (node) {
        is JSONArray -> (0 until node.length()).mapNotNull { i -> node.opt(i).takeIf { it != JSONObject.NULL } }
        is JSONObject -> node.keys().asSequence().sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }
            .mapNotNull { key -> node.opt(key).takeIf { it != JSONObject.NULL } }.toList()
        else -> emptyList()
    }
}
