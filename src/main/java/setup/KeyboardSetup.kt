/*
 * Acts on the first AppUtils check that fails: if the keyboard is not enabled, it opens the system
 * input method settings and broadcasts the same action; if it is enabled but not the default, it
 * shows the system picker; if both hold, it does nothing.
 */
package setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import app.util.AppUtils

/** Leads the user to the next setup step: enable this keyboard, then pick it as the default. */
object KeyboardSetup {
    @JvmStatic
    fun launch(activity: Activity) {
        if (!AppUtils.isOwnInputMethodEnabled(activity)) {
            activity.startActivityForResult(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0)
            activity.sendBroadcast(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        } else if (!AppUtils.isDefaultUserInputMethod(activity)) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
    }
}
