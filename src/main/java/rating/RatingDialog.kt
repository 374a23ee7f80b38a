/*
 * Shows an AlertDialog on the activity, while the preference file is opened through context.
 * onExit only changes the negative label from Later to Exit, and the Rate button does not call
 * onDone.
 */
package rating

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Asks the user to rate the app. Either answer is stored as `rating_setting` in
 * `share_preferences`, so the hub asks only once; [onDone] runs when the user declines.
 */
object RatingDialog {
    @JvmStatic
    fun show(context: Context, onExit: Boolean, activity: Activity, onDone: () -> Unit) {
        val prefs = context.getSharedPreferences("share_preferences", Context.MODE_PRIVATE)
        // No cancel listener is set, so dismissing with back or an outside touch writes nothing
        // and skips onDone.
        AlertDialog.Builder(activity)
            .setTitle("Rate us")
            .setMessage("Enjoying the keyboard? Please rate it.")
            .setPositiveButton("Rate") { _, _ ->
                prefs.edit().putBoolean("rating_setting", true).apply()
                // The store page is opened by ACTION_VIEW on a web URL built from
                // activity.packageName.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            }
            .setNegativeButton(if (onExit) "Exit" else "Later") { _, _ ->
                prefs.edit().putBoolean("rating_setting", true).apply()
                onDone()
            }
            .show()
    }
}
