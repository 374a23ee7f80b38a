/*
 * Loads the sticker store's data off the main thread. It runs the blocking catalogue read and the
 * database query on the IO dispatcher. Failure to read the catalogue is not an error here; it just
 * leaves the category list empty.
 */
package app.download

import hani.momanii.supernova_emoji_library.Database.Sticker
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The sticker store's data: the catalogue from the sticker server and the stickers on the device. */
class StickerSource(private val resources: KeyboardResources) {
    /** The catalogue's categories (none when it cannot be read) and the saved stickers. */
    suspend fun loadStickers(): Pair<ArrayList<MainCategory>, List<Sticker>> = withContext(Dispatchers.IO) {
        val categories = ArrayList<MainCategory>()
        // readCatalogue fills categories synchronously through the listener before it returns, so
        // the list is complete, or still empty on failure, when the Pair is built. The same list
        // is also posted to categoryData.
        resources.readCatalogue(CategoryListener(categories, resources))
        Pair(categories, resources.dao().getCategoriesAndStickers().second)
    }
}
