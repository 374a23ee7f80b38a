/*
 * Routes clicks from several screens through one listener: the integer `action` given at
 * construction picks a `when` branch, and that branch casts `target` to the type it expects before
 * acting on it. The caller must pair each action with the matching target type, or the cast throws
 * a ClassCastException on the first click. Actions 0 to 5 each have their own branch, and every
 * other value falls to the add-theme view holder branch.
 */
package app.emoji.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import app.settings.TestKbDialog
import app.settings.ThemesFragment
import app.themes.ThemeAdapter
import app.util.AppUtils
import com.selmelor.emojikeyboard.R
import com.selmelor.emojikeyboard.ui.ClipBoardActivity
import com.selmelor.emojikeyboard.ui.MainActivity

// Shared click handler; `action` selects which screen's handler runs on `target`.
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            0 ->  {
                // Dismisses only while the DialogFragment still holds a Dialog; `takeIf` yields
                // null otherwise, so `dismiss` is skipped.
                val dialog = target as OptionsDialogFragment
                dialog.takeIf { it.dialog != null }?.dismiss()
            }

            1 -> {
                val fragment = target as FontFragment
                // If the keyboard is not enabled, this opens the input method settings screen. If
                // it is enabled but not the default, it shows the system keyboard picker. If it is
                // both enabled and default, the tap does nothing.
                if (!AppUtils.isOwnInputMethodEnabled(fragment.requireContext()))
                {
                    val intent = Intent("android.settings.INPUT_METHOD_SETTINGS")
                    fragment.startActivityForResult(intent, 0)
                    fragment.requireContext().sendBroadcast(Intent("android.settings.INPUT_METHOD_SETTINGS"))
                }
                else if (!AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                    val imm =  fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                    imm.showInputMethodPicker();
                }
            }

            2 -> {
                val activity = target as ClipBoardActivity
                activity.finish()
            }

            3 -> {
                val activity = target as MainActivity
                try {
                    val uri = Uri.parse("https://keyboard-app.example/privacy-policy")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK with CLEAR_TASK opens the viewer in a fresh task. If no app can
                    // handle the link, the ActivityNotFoundException is swallowed and the tap does
                    // nothing.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {}
            }

            4 -> {
                val dialog = target as TestKbDialog
                // The "testkb" flag is written before the dialog is dismissed.
                dialog.viewModel.setBooleanPref("testkb", true)
                dialog.dialog?.dismiss()
            }

            5 -> {
                val fragment = target as ThemesFragment
                // Without image permission, this branch only makes the request and does not open
                // the picker itself.
                if (!fragment.hasImagePermission()) {
                    fragment.requestImagePermission()
                } else {
                    (fragment.findCachedView(R.id.upload_img_layout) as RelativeLayout).isEnabled = false
                    fragment.updateUploadState(true)
                    fragment.pickImage()
                }

            }

            else -> {
                // Reached for every action outside 0 to 5.
                val holder = target as ThemeAdapter.AddThemeViewHolder
                holder.clickListener.onAddItemClicked()
            }

        }
    }
}
