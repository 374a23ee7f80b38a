package app.download

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.stickers.db.StickerDao
import app.stickers.db.StickerPack
import com.selmelor.emojikeyboard.R
import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory
import org.json.JSONTokener
import prefs.PreferenceStore
import java.io.File
import java.io.IOException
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

    /** The sticker catalogue's categories, as a [CategoryListener] last read them. */
    @JvmField
    val categoryData = MutableLiveData<ArrayList<MainCategory>>()

    /** The sticker server's address: the "sticker_server" preference, else the string of that name. */
    fun stickerServer(): String =
        preferenceStore.preferences.getString(STICKER_SERVER, null) ?: context.getString(R.string.sticker_server)

    /** Reads the catalogue from the sticker server (blocking) and hands its tree to [listener]. */
    fun readCatalogue(listener: CategoryListener) {
        try {
            val connection = URL(stickerServer() + CATALOGUE_PATH).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP " + connection.responseCode)
            listener.onDataChange(JSONTokener(connection.inputStream.bufferedReader().use { it.readText() }).nextValue())
        } catch (e: Exception) {
            listener.onCancelled(e)
        }
    }

    fun stickerSource(): StickerSource = StickerSource(this)

    companion object {
        const val STICKER_SERVER = "sticker_server"
        /** The catalogue's path on the server, in the database's REST form. */
        const val CATALOGUE_PATH = "/Emoji%20Keyboard/Stickers/Release.json"
        private const val TIMEOUT = 10_000

        @JvmField
        var instance: KeyboardResources? = null

        private val THEME_DRAWABLES = listOf<Int>()
    }
}
