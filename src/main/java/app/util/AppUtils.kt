/*
 * Collects stateless helpers: input-method checks against this app's keyboard service, Glide image
 * loading, network and sticker-folder queries, and lookups from a theme index to resources. The
 * theme helpers share one light-theme test on the index. They fall back to defaults for indexes
 * that have no bundled theme.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** Helpers shared by the screens and the keyboard. */
object AppUtils {
    /**
     * Class name of the keyboard service; ComponentName(context, SERVICE) pairs it with this app's
     * package.
     */
    private const val SERVICE = "com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1"

    /** Whether this keyboard is among the input methods the user enabled. */
    @JvmStatic
    fun isOwnInputMethodEnabled(context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val own = ComponentName(context, SERVICE)
        // False when the keyboard is not enabled in system settings, or when no input method is
        // enabled at all.
        return imm.enabledInputMethodList.any { it.component == own }
    }

    /** Whether this keyboard is the default input method. */
    @JvmStatic
    fun isDefaultUserInputMethod(context: Context): Boolean {
        // The setting holds a flattened component name. An unset value gives false, and a string
        // that cannot be unflattened gives null, which never equals the component.
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) ?: return false
        return ComponentName.unflattenFromString(id) == ComponentName(context, SERVICE)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(imageView: ImageView, model: Any?, placeholder: Int) {
        // A null model loads the placeholder resource itself, so the view still shows the
        // placeholder.
        Glide.with(imageView).load(model ?: placeholder).placeholder(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, model: Any?, error: Int) {
        // The error drawable replaces the image when loading fails, for instance when the file
        // does not exist.
        Glide.with(imageView).load(model).error(error).into(imageView)
    }

    @JvmStatic
    fun loadImageWithDefault(imageView: ImageView, model: Any?) {
        Glide.with(imageView).load(model).into(imageView)
    }

    /** Tints the image with the colour resource [colorRes]. */
    @JvmStatic
    fun tintImageView(imageView: ImageView, colorRes: Int) {
        imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorRes))
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No capabilities for the active network, as when nothing is connected, gives false.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The files of the pack [name] in the stickers folder, as full paths; none when it is not there. */
    @JvmStatic
    fun listStickerPaths(view: android.view.View, name: String): ArrayList<String> {
        val context = view.context
        // getDir names the folder from the stickers string resource and creates it in this app's
        // private storage when it is missing.
        val folder = android.content.ContextWrapper(context)
            .getDir(context.getString(hani.momanii.supernova_emoji_library.R.string.stickers), Context.MODE_PRIVATE)
        // listFiles returns null when the pack folder is absent, which becomes an empty list. The
        // paths come in whatever order the file system gives.
        return java.io.File(folder, name).listFiles()?.mapTo(ArrayList()) { it.path } ?: ArrayList()
    }

    /**
     * The background of the keyboard's bundled theme [index] (theme_path1); bg_default for any
     * other index, such as -1, an uploaded image.
     */
    @JvmStatic
    fun getThemeBackground(index: Int): Int =
        app.download.KeyboardResources.THEME_DRAWABLES.getOrElse(index) { com.selmelor.emojikeyboard.R.drawable.bg_default }

    @JvmStatic
    fun getBackgroundImageRes(index: Int): Int = getThemeBackground(index)

    /** Text colour on theme [index]: dark on the light themes (0 and 15 to 18), white on the others. */
    @JvmStatic
    fun getBlackOrWhiteColor(index: Int): Int =
        if (index == 0 || index in 15..18) com.selmelor.emojikeyboard.R.color.key_glyph_dark else com.selmelor.emojikeyboard.R.color.key_glyph_light

    /** Key background on theme [index]: a light key on the light themes, a see-through one on the others. */
    @JvmStatic
    fun getKeysBackgroundColor(index: Int): Int =
        if (index == 0 || index in 15..18) com.selmelor.emojikeyboard.R.drawable.key_main_light else com.selmelor.emojikeyboard.R.drawable.key_main

    /** Whether the keyboard is enabled, the first setup step. */
    @JvmStatic
    fun checkState(context: Context): Boolean = isOwnInputMethodEnabled(context)

    /** Colour resource of the unselected tab icons on theme [themeIndex]: dark on the light themes (0 and 15 to 18). */
    @JvmStatic
    fun getThemeIconColor(themeIndex: Int): Int =
        if (themeIndex == 0 || themeIndex in 15..18) com.selmelor.emojikeyboard.R.color.kb_icon_on_light
        else com.selmelor.emojikeyboard.R.color.kb_icon_on_dark
}
