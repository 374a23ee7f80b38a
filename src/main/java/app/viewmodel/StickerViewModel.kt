/*
 * Gives the keyboard UI access to a KeyboardResources repository: database DAOs for themes,
 * stickers, clipboard and recent items, a preferenceStore for integer and boolean settings, and
 * the sticker download call. Sticker and clipboard inserts run on viewModelScope with
 * Dispatchers.IO. Every other DAO call runs on the caller's thread, and category saving blocks
 * through runBlocking. Option lists are built from string-array resources by models, and
 * soundRawList holds the key sounds.
 */
package app.viewmodel

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.KeyboardResources
import app.stickers.db.ClipboardItem
import app.stickers.db.RecentItem
import app.stickers.db.StickerPack
import app.stickers.db.Theme
import hani.momanii.supernova_emoji_library.Database.Sticker
import hani.momanii.supernova_emoji_library.Model.LanguageModel
import hani.momanii.supernova_emoji_library.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A ViewModel to interact with the repository.
 */
class StickerViewModel internal constructor(@JvmField val repository: KeyboardResources) : ViewModel() {

    /**
     * Queried once while the ViewModel is constructed, on the constructing thread; insertTheme
     * does not refresh this property.
     */
    val categories: List<Theme> = repository.database.themeDao().getThemes()
    /**
     * A LiveData from the DAO, unlike the plain lists beside it, so observers can receive sticker
     * changes.
     */
    val stickers: LiveData<List<Sticker>> = repository.database.stickerDao().observeStickers()
    val clipboardData: LiveData<List<ClipboardItem>> = repository.database.stickerDao().observeClipboard()
    /**
     * Fixed at construction; saveClipboard does not update this list, so observe clipboardData for
     * changes.
     */
    val clipboardItems: List<ClipboardItem> = repository.database.stickerDao().getClipboardItems()

    fun hasSticker(name: String): Boolean {
        // Runs the query on the caller's thread.
        return repository.database.stickerDao().hasStickerNamed(name)
    }

    val pickerIds: ArrayList<Int>
        get() {
            // A fresh list is built on every read, so a caller may modify it without touching
            // repository.pickerIds.
            val ids = arrayListOf<Int>()
            for (id in repository.pickerIds)
                ids.add(id.toInt())
            return ids
        }

    val fonts: ArrayList<Theme>
        get() {
            val themes = arrayListOf<Theme>()
            // One Theme per sample, in the same order, so an index into this list matches the
            // index in repository.fontSamples.
            for (sample in repository.fontSamples) {
                // The font's sample text is kept as the image string, which the font lists show;
                // name is always 0.
                val theme = Theme()
                theme.setImage("" + sample)
                theme.name = 0
                themes.add(theme)
            }
            return themes
        }

    fun getDayNight(): Int {
        return repository.preferenceStore.preferences.getInt("day_night", 0)
    }

    fun getFont(): Int {
        return repository.preferenceStore.preferences.getInt("font", 0)
    }

    fun getInputLanguage(): Int {
        return repository.preferenceStore.preferences.getInt("INPUT_LANGUAGE", 0)
    }

    fun getTheme(): Int {
        // Unlike the other integer settings, theme defaults to 1 when nothing has been stored.
        return repository.preferenceStore.preferences.getInt("theme", 1)
    }

    fun getThemePath(): Int {
        // Reads the same theme_path1 key that setThemePath writes.
        return repository.preferenceStore.preferences.getInt("theme_path1", 0)
    }

    fun getRecentItems(): List<RecentItem> {
        return repository.database.stickerDao().getRecentItems()
    }

    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return repository.preferenceStore.preferences.getBoolean(key, defaultValue)
    }

    fun getRecentIds(): ArrayList<Int> {
        // Builds a new list each call, converting every repository.recentIds element with toInt(),
        // the same way pickerIds does.
        val ids = arrayListOf<Int>()
        for (id in repository.recentIds)
            ids.add(id.toInt())
        return ids
    }

    /**
     * Returns the full paths of the entries in [folder] under the private stickers directory; an
     * empty list when that folder does not exist.
     */
    fun listStickerFiles(folder: String): ArrayList<String> {
        val paths = ArrayList<String>()
        val contextWrapper = ContextWrapper(repository.context)
        // Context.getDir creates this private stickers directory if it is absent; only the
        // subfolder is checked below.
        val stickersDir = contextWrapper.getDir(repository.context.getString(R.string.stickers), Context.MODE_PRIVATE)
        val dir = File(stickersDir, folder)
        if (dir.exists()) {
            val files = dir.listFiles()
            for (file in files!!) {
                // Paths come in the order listFiles returns them, which is not guaranteed to be
                // sorted.
                paths.add(file.path)
            }
        }
        return paths
    }

    /**
     * Starts downloading the sticker archive at [url] into a folder named [title]
     * and returns the path of that folder.
     */
    fun downloadSticker(
        url: String,
        packName: String,
        sectionTitle: String,
        listener: (finished: Boolean, packName: String?, sectionTitle: String, statusMessage: String?) -> Unit
    ): String {
        // Delegates to the repository; the listener is passed through unchanged, and the returned
        // string is the repository's.
        return repository.downloadSticker(url, packName, sectionTitle, listener)
    }

    /**
     * Returns the launched Job, so a caller can join or cancel it; the insert is cancelled along
     * with viewModelScope when the ViewModel is cleared.
     */
    fun saveClipboard(item: ClipboardItem) = viewModelScope.launch(Dispatchers.IO) {
        repository.dao().insertClipboardItem(item)
    }

    fun saveSticker(sticker: Sticker)  {
        // Fire-and-forget: unlike saveClipboard, no Job is returned, so callers cannot wait for
        // the insert.
        viewModelScope.launch(Dispatchers.IO) {
            repository.dao().insertSticker(sticker)
        }
    }

    fun insertTheme(theme: Theme) : Long {
        // Runs the insert on the caller's thread and returns the DAO's Long result.
        return repository.database.themeDao().insertTheme(theme)
    }

    fun setDayNight(mode: Int) {
        // Stored under day_night, the key getDayNight reads.
        repository.preferenceStore.setInt("day_night", mode)

    }

    fun setTheme(themeId: Int) {
        repository.preferenceStore.setInt("theme", themeId)
    }

    fun setThemePath(index: Int) {
        repository.preferenceStore.setInt("theme_path1", index)
    }

    fun setImagePath(path: String) {
        // Writes through SharedPreferences directly instead of preferenceStore; apply() updates
        // memory at once and saves to disk asynchronously.
        repository.preferenceStore.preferences.edit().putString("img_path", path).apply()
    }

    fun setBooleanPref(key: String, value: Boolean) {
        repository.preferenceStore.setBoolean(key, value)
    }

    fun setEnablePref(enabled: Boolean) {
        // Stored under the key enable, readable with getBooleanPref("enable", default).
        setBooleanPref("enable", enabled)
    }

    fun setSelectPref(selected: Boolean) {
        // Stored under the key select, readable with getBooleanPref("select", default).
        setBooleanPref("select", selected)
    }

    fun saveStickerCategory(pack: StickerPack): Int {
        // Blocks the calling thread until repository.saveCategory finishes, then returns its Int.
        return runBlocking {
            repository.saveCategory(pack)}
    }

    /** The keyboard's input languages in the order it reads `INPUT_LANGUAGE`: 0 English, 1 Urdu, 2 Arabic. */
    fun getKeyboardLanguages(): ArrayList<LanguageModel> = models(com.selmelor.emojikeyboard.R.array.keyboard_languages)

    fun setInputLanguage(language: Int) {
        repository.preferenceStore.setInt("INPUT_LANGUAGE", language)
    }

    /** Android 9 and later: 0 follows the system, 1 light, 2 dark. */
    fun getDayNightModels(): ArrayList<LanguageModel> = models(com.selmelor.emojikeyboard.R.array.day_night_modes)

    /** Below Android 9: 0 light, 1 dark. */
    fun getBelowPDayNightModels(): ArrayList<LanguageModel> = models(com.selmelor.emojikeyboard.R.array.day_night_modes_below_p)

    /** Entry 0 is silence; entry n plays `soundRawList[n - 1]`. */
    fun getKeySounds(): ArrayList<LanguageModel> = models(com.selmelor.emojikeyboard.R.array.key_sounds)

    /** The key sound the keyboard plays, stored as `sound`. */
    fun getKeySound(): Int {
        // Returns 0 when no sound has been stored.
        return repository.preferenceStore.preferences.getInt("sound", 0)
    }

    fun setKeySound(sound: Int) {
        repository.preferenceStore.setInt("sound", sound)
    }

    /**
     * Five raw sound resources, listed in a fixed order.
     */
    val soundRawList: List<Int> = listOf(
        com.selmelor.emojikeyboard.R.raw.key_sound_1,
        com.selmelor.emojikeyboard.R.raw.key_sound_2,
        com.selmelor.emojikeyboard.R.raw.key_sound_3,
        com.selmelor.emojikeyboard.R.raw.key_sound_4,
        com.selmelor.emojikeyboard.R.raw.key_sound_5
    )

    private fun models(arrayId: Int): ArrayList<LanguageModel> =
        repository.context.resources.getStringArray(arrayId).mapTo(ArrayList()) { LanguageModel(it) }
}
