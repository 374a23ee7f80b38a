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
import managers.ThemeManager

/**
 * mode picks the casts: 0 expects ThemeGridAdapter and Theme, 1 expects DialogHolder and
 * Activity, 2 expects Dialog and DismissCallback, and anything else expects ThemeManager and
 * ClipboardItem.
 */
internal class ActionClickListener(val owner : Any,val extra1: Any , val  mode: Int): View.OnClickListener  {

    override fun onClick(v: View?) {
        when(mode){

            0 -> {
                val themeGridAdapter = owner as ThemeGridAdapter
                val theme = extra1 as Theme
                // With no listener set, the delete click does nothing.
                themeGridAdapter.listener?.onDeleteClick(theme)
            }
            1 -> { val viewHolder = owner as  DialogHolder
                val theme = extra1 as Activity
                (viewHolder.dialog as Dialog?)?.dismiss()
                // If checkState fails, input method settings are opened. Otherwise, if this
                // keyboard is not the default, the picker is shown. If both checks pass, only the
                // dialog is dismissed.
                if (!AppUtils.checkState(theme)) {
                    theme.startActivityForResult(Intent( Settings.ACTION_INPUT_METHOD_SETTINGS), 0)
                    theme.sendBroadcast(Intent( Settings.ACTION_INPUT_METHOD_SETTINGS))
                } else if (!AppUtils.isDefaultUserInputMethod(theme)) {
                    val imeManager = theme.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imeManager.showInputMethodPicker()
                } }
            2 -> { val viewHolder = owner as  Dialog
                val theme = extra1 as DismissCallback
                // The dialog is dismissed before the callback runs.
                viewHolder.dismiss()
                theme.onAction()
            }
            else ->{
                val viewHolder = owner as  ThemeManager
                val theme = extra1 as ClipboardItem
                viewHolder.itemListener.onClipItemClicked(theme)

            }

        }

    }

}
