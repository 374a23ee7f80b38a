/*
 * Holds the app-wide data handles and the network work for stickers. downloadSticker fetches and
 * unpacks one pack on its own thread and reports back on the main thread. readCatalogue blocks
 * while it fetches the catalogue from stickerServer() plus CATALOGUE_PATH, then hands the parsed
 * tree to a CategoryListener, which posts the result to categoryData. StickerSource wraps
 * readCatalogue on the IO dispatcher, so callers need not thread it themselves.
 */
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

    /** The font styles, in the keyboard's font order: each one's sample text. */
    val fontSamples: List<String>
        get() = FONT_SAMPLES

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
     * [packName]; [listener] hears on the main thread whether it worked. Returns that folder's path.
     */
    fun downloadSticker(
        url: String,
        packName: String,
        sectionTitle: String,
        listener: (finished: Boolean, packName: String?, sectionTitle: String, statusMessage: String?) -> Unit
    ): String {
        // The path is returned before the download has finished, so the folder may still be empty
        // or missing when the caller reads it.
        val dir = File(stickersDir(), packName)
        Thread {
            val error = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // On a non-200 response the folder is never created and the listener hears
                // "Download Failed".
                if (connection.responseCode != HttpURLConnection.HTTP_OK) "Download Failed"
                else {
                    // Files are written into an existing folder, so a pack name that is downloaded
                    // again overwrites files of the same name.
                    dir.mkdirs()
                    ZipInputStream(connection.inputStream).use { zip ->
                        var entry = zip.nextEntry
                        while (entry != null) {
                            // Only the last segment of each entry name is kept, so entries in zip
                            // subfolders land directly in dir. Two entries with the same file name
                            // overwrite each other, and the later one wins.
                            val file = File(dir, File(entry.name).name)
                            if (!entry.isDirectory) file.outputStream().use { zip.copyTo(it) }
                            entry = zip.nextEntry
                        }
                    }
                    null
                }
            } catch (e: Exception) {
                // A thrown exception becomes its message, or "Download Failed" when the message is
                // null. A null error is what marks success.
                e.message ?: "Download Failed"
            }
            // The callback is posted to the main looper, so the listener may touch views.
            Handler(Looper.getMainLooper()).post { listener(error == null, packName, sectionTitle, error) }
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
            // Android throws when network I/O runs on the main thread. The catch below turns that
            // into onCancelled, so this must be called from a background thread.
            val connection = URL(stickerServer() + CATALOGUE_PATH).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            // A non-200 status is thrown and caught below, so the listener hears it through
            // onCancelled like any other failure.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP " + connection.responseCode)
            // nextValue may return an object, an array or a plain value; CategoryListener treats a
            // plain value as having no categories. An exception thrown inside onDataChange is also
            // caught below, after categories may have been partly filled.
            listener.onDataChange(JSONTokener(connection.inputStream.bufferedReader().use { it.readText() }).nextValue())
        } catch (e: Exception) {
            listener.onCancelled(e)
        }
    }

    fun stickerSource(): StickerSource = StickerSource(this)

    companion object {
        // This is the preference key that stickerServer() reads.
        const val STICKER_SERVER = "sticker_server"
        /** The catalogue's path on the server, in the database's REST form. */
        const val CATALOGUE_PATH = "/Emoji%20Keyboard/Stickers/Release.json"
        // Both the connect and read timeouts are in milliseconds, so 10 seconds each.
        private const val TIMEOUT = 10_000

        @JvmField
        var instance: KeyboardResources? = null

        /** Index i is the keyboard's theme i (theme_path1): 0 to 10 solid colours, 11 to 18 gradients. */
        @JvmField
        val THEME_DRAWABLES = listOf(
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19
        )

        /**
         * "Keyboard" in each style the keyboard's "font" preference selects: 0 plain, 1 to 9 the
         * alphabets of SoftKeyboard1.applyFontStyle and getFontXml.
         */
        private val FONT_SAMPLES = listOf(
            "Keyboard",
            "\u13e6\u13ac\u13bdb\u13be\u13aa\u13d2\u13a0",
            "\u043a\u0454\u0443\u0432\u03c3\u03b1\u044f\u2202",
            "\u0198\u0404\u01b3\u0181\u01a0A\u01a6\u018a",
            "\u20ad\u0246\u024e\u0e3f\u00d8\u20b3\u2c64\u0110",
            "\u040c\u1eb8\u040e\u03b2\u1ed6\u00c3\u0158\u010e",
            "\u24da\u24d4\u24e8\u24d1\u24de\u24d0\u24e1\u24d3",
            "\u24c0\u24ba\u24ce\u24b7\u24c4\u24b6\u24c7\u24b9",
            "\u1e32\u1e14\u1e8e\u1e02\u1e4e\u1e00\u1e58\u1e0a",
            "\u1e32\u1e15\u1e8f\u1e03\u1e4f\u1e00\u1e59\u1e0a"
        )
    }
}
