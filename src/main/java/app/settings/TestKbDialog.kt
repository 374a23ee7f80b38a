/*
 * Shows a title-less dialog built from test_kb_dialog, full screen width and wrapped height over a
 * transparent window background. It sets the "testkb" boolean preference to true each time it
 * resumes and again when it is dismissed. Its skip and thanks views hand clicks to listener
 * objects that get this fragment and a code, 4 and 7.
 */
package app.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.emoji.fragments.ActionClickListener
import app.emoji.fragments.ViewActionClickListener
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TestKbDialog : DialogFragment() {




    /**
     * The view model is fetched once, on first use, without locking; it is read only from
     * lifecycle callbacks, which run on the main thread.
     */
    val viewModel: StickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<StickerViewModel>()
    }

    companion object {
        val DEFAULT_FLAG: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.test_kb_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setBooleanPref("testkb", true)
        // Sizing waits for onResume because DialogFragment shows the dialog in onStart, and layout
        // params set before that would be overridden by the window's defaults.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dialog_skip).setOnClickListener(
            ActionClickListener(this, 4)
        )
        view.findViewById<View>(R.id.dialog_thanks).setOnClickListener(ViewActionClickListener(this, 7))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.setBooleanPref("testkb", true)
    }


}
