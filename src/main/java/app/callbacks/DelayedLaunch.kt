package app.callbacks

import android.app.Activity
import android.content.Intent
import app.util.AppUtils
import com.selmelor.emojikeyboard.ui.FirstActivity
import com.selmelor.emojikeyboard.ui.MainActivity

/**
 * What the splash runs after its delay: the hub when this keyboard is already enabled and the
 * default, else the setup screen.
 */
class DelayedLaunch(private val activity: Activity, private val action: Int) : Runnable {
    override fun run() {
        val ready = AppUtils.isOwnInputMethodEnabled(activity) && AppUtils.isDefaultUserInputMethod(activity)
        activity.startActivity(Intent(activity, if (ready) FirstActivity::class.java else MainActivity::class.java))
        activity.finish()
    }
}
