package app.emoji.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.keyboard.views.DialogClickListener
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.R

/**
 * The callback is optional. When present, it hears about every dismissal.
 */
class ThanksDialogFragment(private val dismissCallback: DismissCallback? = null) : androidx.fragment.app.l_2() {

    private val preferences: StickerViewModel by lazy(LazyThreadSafetyMode.NONE) { dc.a_2.a(this, null, StickerViewModel::class, null) }
    private val tag = "Dialog"
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun X(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        t0?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.test_kb_dialog_toolbar, container, false)
    }
    override fun Z() {
        super.Z()
        viewCache.clear()
    }

    override fun h0() {
        super.h0()
        this.t0?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the inflated layout's own shape show at full width.
        this.t0?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun j0(view: View, savedInstanceState: Bundle?) {

        // Action 1 of DialogClickListener handles the thanks button with this fragment as its
        // target.
        view.findViewById<View>(R.id.dialog_thanks).setOnClickListener(DialogClickListener(this, 1))

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e(tag, "onDismiss: ")
        // Reports true however the dialog was closed, by button, back press or outside tap.
        dismissCallback?.onDismissed(true)
    }

    interface DismissCallback {
        fun onDismissed(result: Boolean)
    }
}
