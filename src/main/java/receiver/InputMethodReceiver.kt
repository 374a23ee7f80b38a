/*
 * Starts TransparentActivity for every broadcast it receives, whatever the intent holds;
 * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selmelor.emojikeyboard.TransparentActivity

/**
 * Hears the app's own "input method settings opened" broadcast and lays the see-through hint
 * screen over the system settings.
 */
class InputMethodReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startActivity(Intent(context, TransparentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
