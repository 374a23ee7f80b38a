/*
 * Runs once when the splash's delay ends. It starts sentence learning on an IO coroutine that
 * belongs to no screen. It then picks the next screen from whether this keyboard is enabled and
 * set as default, starts that screen and finishes the splash. The activity passed in must be a
 * Splash, or the cast throws.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import app.dialog.LearnSentencesAction
import app.util.AppUtils
import com.selmelor.emojikeyboard.ui.FirstActivity
import com.selmelor.emojikeyboard.ui.MainActivity
import com.selmelor.emojikeyboard.ui.Splash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * What the splash runs after its delay: teaches the word predictor its starting sentences, then
 * opens the hub when this keyboard is already enabled and the default, else the setup screen.
 */
class DelayedLaunch(private val activity: Activity) : Runnable {
    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The learning outlives the splash, which finishes below.
        GlobalScope.launch(Dispatchers.IO, block = LearnSentencesAction(activity as Splash, null) as suspend CoroutineScope.() -> Unit)
        // Both checks must pass, so a keyboard that is enabled but not the default still goes to
        // MainActivity.
        val ready = AppUtils.isOwnInputMethodEnabled(activity) && AppUtils.isDefaultUserInputMethod(activity)
        activity.startActivity(Intent(activity, if (ready) FirstActivity::class.java else MainActivity::class.java))
        // Finishing after the start takes the splash off the back stack, so Back does not return
        // to it.
        activity.finish()
    }
}
