/*
 * Returns the shared PreferenceStore's preferences, or builds a store on the application context
 * without keeping it in instance.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's one preference store (PreferenceStore's), for code that holds only a Context. */
object PrefsProvider {
    @JvmStatic
    fun preferences(context: Context): SharedPreferences {
        return (PreferenceStore.instance ?: PreferenceStore(context.applicationContext)).preferences
    }
}
