/*
 * Handles clicks the same way as ActionClickListener: the constructor's `action` picks a branch,
 * and that branch casts `target` to its expected type. The branches cover keyboard setup or a
 * thanks dialog, Wi-Fi settings, adding a sticker pack, confirming that the clipboard should be
 * cleared, leaving the crop screen, input method settings and closing a plain Dialog. A target of
 * the wrong type throws on click, and any action other than 0 to 6 falls to the TestKbDialog
 * branch.
 */
package app.emoji.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.dialog.ClearClipboardCoroutine
import app.dialog.DialogClickListener
import app.dialog.DismissOrCancelListener
import app.settings.TestKbDialog
import app.stickers.db.StickerPack
import app.util.AppUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import setup.KeyboardSetup
import com.selmelor.emojikeyboard.R
import com.selmelor.emojikeyboard.ui.ClipBoardActivity
import com.selmelor.emojikeyboard.ui.CropingActivity
import com.selmelor.emojikeyboard.ui.MainActivity
import hani.momanii.supernova_emoji_library.Database.Sticker

// Shared click handler; `action` selects which screen's handler runs on `target`.
class ViewActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {
                val fragment = target as FontFragment
                // Keyboard setup starts when the keyboard is either not enabled or not the
                // default. The thanks dialog is shown only when both checks pass.
                if (!AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) || !AppUtils.isDefaultUserInputMethod(fragment.requireContext()))
                    KeyboardSetup.launch(fragment.requireActivity())
                else {
                    // The FontFragment is passed in as the dialog's DismissCallback, so that type
                    // must implement it. The dialog is shown with an empty tag.
                    val dialog = ThanksDialogFragment(fragment)
                    dialog.show(fragment.requireActivity().supportFragmentManager, "")
                }
            }

            1 -> {
                val fragment = target as StickersFragment
                val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // NEW_TASK opens Wi-Fi settings in its own task.
                wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.startActivity(wifiIntent)
            }

            2 -> {
                val fragment = target as StickerDialogFragment
                // A label already containing the localized "added" text makes the tap a no-op.
                if (fragment.addLabel!!.contains(fragment.getString(R.string.added))) return
                else {
                    // Every path that reaches `toast.show()` assigns this first; the
                    // detached-fragment path returns before it.
                    var toast : Toast
                    // The pack is saved only when the view model reports it as absent; otherwise
                    // only the "already" message is shown.
                    if (!fragment.viewModel.hasSticker(fragment.packName!!)) {
                        // `downloadedFlag` is compared as text against "true". Both branches save
                        // the same rows. Only the other branch also changes addedText's label and
                        // sets the flag to "true".
                        if (fragment.downloadedFlag.equals("true")) {
                            // The id returned for the new category becomes the sticker row's
                            // category. The sticker's second field is the literal text "null", not
                            // a null value.
                            val packCategoryId =
                                fragment.viewModel.saveStickerCategory(
                                    StickerPack(
                                        fragment.sectionTitle!!
                                    )
                                )
                            fragment.viewModel.saveSticker(
                                Sticker(
                                    fragment.packName!!,
                                    "null",
                                    packCategoryId
                                )
                            )
                            // Marks the pack as added. addedText is hidden, addTextView and
                            // selectedIcon are shown, and both labels are disabled so they stop
                            // taking clicks.
                            fragment.addTextView?.setText(fragment.getString(R.string.added))
                            fragment.addedText?.visibility = View.INVISIBLE
                            fragment.addTextView?.visibility = View.VISIBLE
                            fragment.selectedIcon?.visibility = View.VISIBLE
                            fragment.addedText?.isEnabled = false
                            fragment.addTextView?.isEnabled = false
                            toast =  Toast.makeText(
                                    fragment.context,
                                    "Successful Downloaded",
                                    Toast.LENGTH_SHORT
                                )
                        }
                        else{
                            val packCategoryId =
                                fragment.viewModel.saveStickerCategory(
                                    StickerPack(
                                        fragment.sectionTitle!!
                                    )
                                )
                            fragment.viewModel.saveSticker(
                                Sticker(
                                    fragment.packName!!,
                                    "null",
                                    packCategoryId
                                )
                            )

                            fragment.apply {
                                addedText?.text = getString(R.string.added)
                                addedText?.visibility = View.INVISIBLE
                                addTextView?.visibility = View.VISIBLE
                                selectedIcon?.visibility = View.VISIBLE
                                addTextView?.text = getString(R.string.added)
                                addedText?.isEnabled = false
                                addTextView?.isEnabled = false
                                downloadedFlag = "true"
                            }

                            toast =  Toast.makeText(
                                fragment.context,
                                "Successful Downloaded",
                                Toast.LENGTH_SHORT
                            )
                        }
                    } else {
                        // If the fragment is detached, the method returns without a toast;
                        // `requireContext` below would throw otherwise.
                        if (fragment.context == null) return
                        toast =  Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.already),
                            Toast.LENGTH_SHORT
                        )
                    }

                    toast.show()

                }
            }


            3 -> {
                val activity = target as ClipBoardActivity
                // The layout is inflated with no parent, so its root layout parameters are
                // dropped. It serves only as the alert's custom title, with the title and
                // description text set in code.
                val inflater = activity.baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogLayout : View = inflater.inflate(R.layout.dialog_layout, null)
                val dialogTitle = dialogLayout.findViewById<TextView>(R.id.dialog_title)
                val dialogDescription = dialogLayout.findViewById<TextView>(R.id.dialog_desciption)
                dialogTitle.text = "Delete All"
                dialogDescription.text = "Do you want to Delete all data?"
                // Confirming hands off to DialogClickListener action 0 with this activity.
                // Cancelling uses the shared DISMISS listener.
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                    .setPositiveButton("Delete All", DialogClickListener(activity, 0))
                    .setNegativeButton("Cancel", DismissOrCancelListener.DISMISS)
                val alertDialog = builder.create()
                alertDialog.setCustomTitle(dialogLayout)
                alertDialog.window?.setBackgroundDrawableResource(R.drawable.test_kb_bg)
                alertDialog.show()
            }

            4 -> {
                val cropingActivity = target as CropingActivity
                // Leaving the crop screen goes through the activity's normal back handling.
                cropingActivity.onBackPressed()

            }

            5 -> {

                val activity = target as MainActivity
                // Only checks whether the keyboard is enabled, not whether it is the default. If
                // it is enabled, a toast appears. If not, ClearClipboardCoroutine is launched in
                // the activity's lifecycleScope, which cancels it when the activity is destroyed,
                // and input method settings are opened.
                if(AppUtils.isOwnInputMethodEnabled(activity)) Toast.makeText(activity, "Enabled", Toast.LENGTH_SHORT).show()
                else{
                    activity.lifecycleScope.launch(block = ClearClipboardCoroutine())
                    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                    activity.startActivityForResult(intent, 0)
                    activity.sendBroadcast(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
                }
            }

            6 -> {
                // Accepts any Dialog, not just a DialogFragment.
                val dialog = target as Dialog
                dialog.dismiss()
            }

            else -> {
                val dialog = target as TestKbDialog
                // Same steps as ActionClickListener action 4: the "testkb" flag is written, and
                // then the dialog is dismissed if it exists.
                dialog.viewModel.setBooleanPref("testkb", true)
                dialog.dialog?.dismiss()
            }

        }
    }
}
