/*
 * Shows the keyboard's settings screen. onViewCreated fills the toolbar, sets each toggle icon
 * from preferences and attaches a click listener to each row; a language dialog opens first if the
 * arguments ask for it. Views are found through a per-fragment cache that lasts only as long as
 * the view hierarchy. A broadcast receiver is registered in onStart and removed in onStop, and
 * regaining window focus redraws the toggle icons from stored preferences.
 */
package app.settings

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.selmelor.emojikeyboard.R

import common.WindowFocusAware
import base.BaseFragment
import receiver.InputMethodReceiver
import app.emoji.fragments.OptionsDialogFragment
import app.emoji.fragments.ThanksDialogFragment.DismissCallback

class SettingsFragment : BaseFragment(R.layout.fragment__settings) , WindowFocusAware, DismissCallback {

    private val tag="Fragment Setting"
    /**
     * One receiver instance is shared by onStart and onStop, so the same object that was
     * registered is the one unregistered.
     */
    private val inputMethodReceiver = InputMethodReceiver()
    /**
     * Maps a view id to the view found for it; emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    companion object {
        // Static, so one options dialog (language, theme or sound) is open at a time, across every
        // instance of this fragment; OptionsDialogFragment clears it when the dialog closes.
        @JvmField
        var optionsDialogShown = false
    }



   /**
    * A second call while the flag is set does nothing, so repeated requests never stack dialogs.
    */
   fun showLanguageDialog() {
        if (!optionsDialogShown) {
            val dialog = OptionsDialogFragment()
            dialog.show(requireActivity().supportFragmentManager, "language")
            optionsDialogShown = true
        }
    }

    /**
     * If there is no view yet, or the id is not found, the lambda returns null from this method
     * itself, so nothing is stored and a later call tries the lookup again.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun onDismissed(isTapOutside: Boolean) {}

    /**
     * Cached views belong to the hierarchy being destroyed, so the cache is cleared; otherwise a
     * recreated view would be served old, detached views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }



    /**
     * Registration happens before super.onStart, and onStop undoes it, so each start is matched by
     * one stop.
     */
    override fun onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(inputMethodReceiver, IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS), Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(
                inputMethodReceiver,
                IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS)
            )
        }
        super.onStart()
    }

    override fun onStop() {
        requireContext().unregisterReceiver(inputMethodReceiver)
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Losing focus does nothing; on regaining it the clipboard row is re-enabled and the icons
        // are reread from preferences.
        if (hasFocus) {
            (getCachedView(R.id.clipboard) as RelativeLayout).isEnabled = true
            updateToggleIcons()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e(tag,"onViewCreated: ")
        // Missing arguments or a missing flag give null or false, and only an explicit true opens
        // the dialog.
        val shouldShowLanguageDialog=arguments?.getBoolean("isLanguage",false)
        if (shouldShowLanguageDialog == true){
            showLanguageDialog()
        }
        (getCachedView(R.id.toolbar_title) as TextView).text=getString(R.string.setting)
        (getCachedView(R.id.testkb_toolbar) as ImageView).setOnClickListener(SettingsClickListener(this, 0))
        (getCachedView(R.id.toolbar_icon) as ImageView).setImageResource(R.drawable.setting_white_icon)
        // Icons are set from preferences before any listener is attached, so the screen shows
        // saved values on first draw.
        updateToggleIcons()
        (getCachedView(R.id.clipboard) as RelativeLayout).setOnClickListener(SettingsClickListener(this, 1))
        (getCachedView(R.id.autocorrect) as RelativeLayout).setOnClickListener(PreferenceClickListener(this, 1))
        (getCachedView(R.id.vibrate) as RelativeLayout).setOnClickListener(OptionsClickListener(this, 1))
        (getCachedView(R.id.prediction) as RelativeLayout).setOnClickListener(SettingsClickListener(this, 2))
        (getCachedView(R.id.preview) as RelativeLayout).setOnClickListener(PreferenceClickListener(this, 2))
        (getCachedView(R.id.language) as RelativeLayout).setOnClickListener(OptionsClickListener(this, 2))
        (getCachedView(R.id.theme) as RelativeLayout).setOnClickListener(SettingsClickListener(this, 3))
        (getCachedView(R.id.sound) as RelativeLayout).setOnClickListener(PreferenceClickListener(this, 3))
        (getCachedView(R.id.rateus) as RelativeLayout).setOnClickListener(OptionsClickListener(this, 3))
        (getCachedView(R.id.share) as RelativeLayout).setOnClickListener(PreferenceClickListener(this, 0))
        (getCachedView(R.id.privacy) as RelativeLayout).setOnClickListener(OptionsClickListener(this, 0))

    }
    /**
     * Each icon shows enabled or disabled from one stored boolean. A missing key means disabled
     * for the first three and enabled for preview. Each cast throws if the id is missing or names
     * another view type.
     */
    fun updateToggleIcons() {
        // Auto Correction
        (getCachedView(R.id.auto_correction_enable) as ImageView).setImageResource(
            if (getPrefs().getBoolean("2131886127", false)) R.drawable.enabled else R.drawable.disabled
        )

        // Vibrate
        (getCachedView(R.id.vibrate_enable) as ImageView).setImageResource(
            if (getPrefs().getBoolean("2131886347", false)) R.drawable.enabled else R.drawable.disabled
        )

        // Prediction
        (getCachedView(R.id.prediction_enable) as ImageView).setImageResource(
            if (getPrefs().getBoolean("2131886295", false)) R.drawable.enabled else R.drawable.disabled
        )

        // Preview (defaults to enabled)
        (getCachedView(R.id.preview_enable) as ImageView).setImageResource(
            if (getPrefs().getBoolean(getString(R.string.preview_key), true)) R.drawable.enabled else R.drawable.disabled
        )
    }
}
