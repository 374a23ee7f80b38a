package app.util

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** Helpers shared by the screens and the keyboard. */
object AppUtils {
    private const val SERVICE = "com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1"

    /** Whether this keyboard is among the input methods the user enabled. */
    @JvmStatic
    fun isOwnInputMethodEnabled(context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val own = ComponentName(context, SERVICE)
        return imm.enabledInputMethodList.any { it.component == own }
    }

    /** Whether this keyboard is the default input method. */
    @JvmStatic
    fun isDefaultUserInputMethod(context: Context): Boolean {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) ?: return false
        return ComponentName.unflattenFromString(id) == ComponentName(context, SERVICE)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(imageView: ImageView, model: Any?, placeholder: Int) {
        Glide.with(imageView).load(model ?: placeholder).placeholder(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, model: Any?, error: Int) {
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
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isMediaStoreUri(uri: Uri): Boolean {
        return ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
    }

    /** Light themes (0 and 15 to 18) take dark glyphs and text; the others light ones. */
    private fun isLightTheme(themeIndex: Int): Boolean = themeIndex == 0 || themeIndex in 15..18

    /** Colour resource of the unselected tab icons on theme [themeIndex]. */
    @JvmStatic
    fun getThemeIconColor(themeIndex: Int): Int =
        if (isLightTheme(themeIndex)) com.selmelor.emojikeyboard.R.color.kb_icon_on_light
        else com.selmelor.emojikeyboard.R.color.kb_icon_on_dark

    /** Colour resource of text on theme [themeIndex]'s keys and panels: black or white. */
    @JvmStatic
    fun getBlackOrWhiteColor(themeIndex: Int): Int =
        if (isLightTheme(themeIndex)) com.selmelor.emojikeyboard.R.color.pure_black
        else com.selmelor.emojikeyboard.R.color.pure_white

    /** Drawable resource of a key-like cell on theme [themeIndex]. */
    @JvmStatic
    fun getKeysBackgroundColor(themeIndex: Int): Int =
        if (isLightTheme(themeIndex)) com.selmelor.emojikeyboard.R.drawable.kb_key_light
        else com.selmelor.emojikeyboard.R.drawable.kb_key_dark

    /** The keyboard background of theme [themeIndex] (0 to 18); bg_default for any other. */
    @JvmStatic
    fun getDefaultNightBackground(themeIndex: Int): Int {
        return themeBackgrounds.getOrElse(themeIndex) { com.selmelor.emojikeyboard.R.drawable.bg_default }
    }

    private val themeBackgrounds =
        intArrayOf(
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_0, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_1,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_2, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_3,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_4, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_5,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_6, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_7,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_8, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_9,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_10, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_11,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_12, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_13,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_14, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_15,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_16, com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_17,
            com.selmelor.emojikeyboard.R.drawable.kb_theme_bg_18
        )

    /** The picture of theme [pos]: its keyboard background. */
    @JvmStatic
    fun getBackgroundImageRes(pos: Int): Int = getDefaultNightBackground(pos)
}
