package app.download

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.stickers.db.StickerDao
import app.stickers.db.StickerPack
import com.selmelor.emojikeyboard.R
import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
import prefs.PreferenceStore
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

/** The app's data: the keyboard database, the preference store, the bundled themes and the sticker downloads. */
class KeyboardResources(
    @JvmField val context: Context,
    @JvmField val preferenceStore: PreferenceStore,
    @JvmField val database: KeyboardDatabase
) {
    /** The bundled theme images, in the keyboard's theme order. */
    val pickerIds: List<Int>
        get() = THEME_DRAWABLES

    val categoryNames: List<Int>
        get() = THEME_DRAWABLES

    /** The ids of the recently sent stickers, newest first. */
    val recentIds: List<Int>
        get() = dao().getRecentItems().map { it.id!! }

    fun dao(): StickerDao = database.stickerDao()

    /** Records the pack (once per name) and returns its id. */
    suspend fun saveCategory(pack: StickerPack): Int = dao().insertPackAtomic(pack).toInt()

    /** The folder that holds the downloaded packs, one subfolder per pack name. */
    fun stickersDir(): File =
        ContextWrapper(context).getDir(context.getString(R.string.stickers), Context.MODE_PRIVATE)

    /**
     * Downloads the zip at [url] in the background and unpacks its images into the folder named
     * [title]; [listener] hears on the main thread whether it worked. Returns that folder's path.
     */
    fun downloadSticker(
        url: String,
        title: String,
        thumbnail: String,
        listener: (finished: Boolean, title: String?, thumbnail: String, statusMessage: String?) -> Unit
    ): String {
        val dir = File(stickersDir(), title)
        Thread {
            val error = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) "Download Failed"
                else {
                    dir.mkdirs()
                    ZipInputStream(connection.inputStream).use { zip ->
                        var entry = zip.nextEntry
                        while (entry != null) {
                            val file = File(dir, File(entry.name).name)
                            if (!entry.isDirectory) file.outputStream().use { zip.copyTo(it) }
                            entry = zip.nextEntry
                        }
                    }
                    null
                }
            } catch (e: Exception) {
                e.message ?: "Download Failed"
            }
            Handler(Looper.getMainLooper()).post { listener(error == null, title, thumbnail, error) }
        }.start()
        return dir.path
    }

    companion object {
        @JvmField
        var instance: KeyboardResources? = null

        private val THEME_DRAWABLES = listOf<Int>()
    }
}
