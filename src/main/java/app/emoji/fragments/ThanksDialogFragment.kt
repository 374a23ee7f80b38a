/*
 * Shows a borderless dialog with the test-keyboard toolbar layout. It wires the thanks view to
 * DialogClickListener action 1 and reports each dismissal to an optional callback.
 */
package app.emoji.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.keyboard.views.DialogClickListener
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Because the only parameter has a default, Kotlin also generates a no-argument constructor. An
 * instance built that way has no callback, so its dismissals are not reported to anyone.
 */
class ThanksDialogFragment(private val dismissCallback: DismissCallback? = null) : DialogFragment() {

    private val viewModel: StickerViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<StickerViewModel>() }
    private val tag = "Dialog"
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.test_kb_dialog_toolbar, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Full width and wrapped height; the transparent background leaves the layout's own
        // background visible.
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // `findViewById` here is not null-checked, so the layout must contain `dialog_thanks`.
        view.findViewById<View>(R.id.dialog_thanks).setOnClickListener(DialogClickListener(this, 1))

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e(tag, "onDismiss: ")
        // The callback always receives true, whether the dialog was closed by a button, back press
        // or outside tap.
        dismissCallback?.onDismissed(true)
    }

    interface DismissCallback {
        fun onDismissed(result: Boolean)
    }
}
