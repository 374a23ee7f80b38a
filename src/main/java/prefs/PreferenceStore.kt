/*
 * Holds the default SharedPreferences for the given context behind typed reads and writes; each
 * write opens its own editor and calls apply, which updates memory at once and saves to disk in
 * the background.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's one preference store: the default SharedPreferences that every screen and the keyboard read. */
class PreferenceStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        @JvmField
        var instance: PreferenceStore? = null
    }
}
