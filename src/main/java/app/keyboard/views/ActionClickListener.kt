/*
 * Runs one of four click actions chosen by the integer mode, casting the untyped owner and extra1
 * to the types that mode expects. A mismatched pair fails with ClassCastException only when the
 * view is clicked, not when the listener is built. Mode 0 passes a theme deletion to the grid
 * adapter's listener. Mode 1 dismisses a dialog and sends the user to the system input method
 * settings or picker. Mode 2 dismisses a dialog and then runs a callback, and every other mode
 * reports a clipboard item click.
 */
package app.keyboard.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.stickers.db.ClipboardItem
import app.stickers.db.Theme
import app.util.AppUtils
import callbacks.DismissCallback
import holders.DialogHolder
import managers.ClipboardHistoryAdapter

/**
 * mode picks the casts: 0 expects ThemeGridAdapter and Theme, 1 expects DialogHolder and
 * Activity, 2 expects Dialog and DismissCallback, and anything else expects ClipboardHistoryAdapter and
 * ClipboardItem.
 */
internal class ActionClickListener(val owner : Any,val extra1: Any , val  mode: Int): View.OnClickListener  {

    override fun onClick(v: View?) {
        when(mode){

            0 -> {
                val themeGridAdapter = owner as ThemeGridAdapter
                val theme = extra1 as Theme
                // When the adapter has no listener, the delete click does nothing.
                themeGridAdapter.listener?.onDeleteClick(theme)
            }
            1 -> { val holder = owner as  DialogHolder
                val activity = extra1 as Activity
                (holder.dialog as Dialog?)?.dismiss()
                if (!AppUtils.checkState(activity)) {
                    activity.startActivityForResult(Intent( Settings.ACTION_INPUT_METHOD_SETTINGS), 0)
                    activity.sendBroadcast(Intent( Settings.ACTION_INPUT_METHOD_SETTINGS))
                } else if (!AppUtils.isDefaultUserInputMethod(activity)) {
                    val imeManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imeManager.showInputMethodPicker()
                } }
            2 -> { val dialog = owner as  Dialog
                val callback = extra1 as DismissCallback
                dialog.dismiss()
                // Runs after dismiss, so the callback sees the dialog already closed.
                callback.onAction()
            }
            else ->{
                val adapter = owner as  ClipboardHistoryAdapter
                val item = extra1 as ClipboardItem
                adapter.itemListener.onClipItemClicked(item)

            }

        }

    }

}
