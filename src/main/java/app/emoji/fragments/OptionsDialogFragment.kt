/*
 * Shows a dialog with one list of options: input language, day/night theme or key sound, picked by
 * the fragment tag. It saves the chosen option through StickerViewModel. `onViewCreated` fills a
 * shared layout's title and RecyclerView with an adapter that takes this fragment as its
 * OptionSelectListener, so taps come back to `onLanguageSelected`, `onDayNightSelected` or
 * `onSoundSelected`. Views are looked up through an id cache that is emptied in `onDestroyView`. A
 * theme change restarts the host activity, and every dismissal clears
 * `SettingsFragment.optionsDialogShown`.
 */
package app.emoji.fragments

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.views.DayNightAdapter
import app.keyboard.views.LanguageDialogAdapter
import app.keyboard.views.SoundsAdapter
import app.listeners.OptionSelectListener
import app.settings.SettingsFragment
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OptionsDialogFragment : DialogFragment(), OptionSelectListener {

    /**
     * Resolved through Koin on first use. NONE mode adds no locking, so the first access is
     * expected on one thread, normally the main thread.
     */
    private val viewModel: StickerViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<StickerViewModel>() }
    /**
     * Holds views from the current view hierarchy only. `onDestroyView` clears it so that views
     * from a destroyed layout are never returned.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Caches lookups by id. When the view is null it returns null without caching, so a later call tries
     * again.
     */
    private fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = this.view?.findViewById(resId) ?: return null
            viewCache[resId] = view
        }
        return view
    }
    /**
     * Gives the list a vertical LinearLayoutManager and a divider. The adapter is typed Any and is
     * attached only if it is a LanguageDialogAdapter, SoundsAdapter or DayNightAdapter; any other
     * type leaves the list with no adapter.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: Any) {
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
            // The `!!` throws if the divider drawable cannot be loaded.
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.vertical_divider)!!)
            // Each call adds one more decoration, so calling this twice on the same list draws the
            // divider twice.
            addItemDecoration(dividerItemDecoration)
            if (adapter is LanguageDialogAdapter || adapter is SoundsAdapter || adapter is DayNightAdapter) {
                this.adapter = adapter as RecyclerView.Adapter<*>
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is removed here, before the dialog receives its content view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_language, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Full width with wrapped height. The transparent window background lets the layout's own
        // background show, and a dim of 0.7 darkens the screen behind the dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setDimAmount(0.7f)
    }

    override fun onLanguageSelected(position: Int, language: String) {
        Toast.makeText(context, "$language Selected", Toast.LENGTH_SHORT).show()
        // The stored value is the list position, not the language name shown in the toast.
        viewModel.setInputLanguage(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

            // The fragment tag decides which option list the dialog shows.
            when (tag) {

                "language" -> {
                    (findCachedView(R.id.title_dialog) as TextView).setText(getString(R.string.language_select))
                    val recyclerView = findCachedView(R.id.recycler_view_dialog) as RecyclerView
                    val adapter = LanguageDialogAdapter(viewModel.getKeyboardLanguages(), this)
                    // Presetting the stored index marks the current choice when the list opens.
                    adapter.selectedPosition = viewModel.getInputLanguage()
                    setupRecyclerView(recyclerView, adapter)
                }

                "theme" -> {
                    (findCachedView(R.id.title_dialog) as TextView).setText(getString(R.string.theme_select))

                    // Android 9 and later also offer following the system setting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // On Android 9 and later, the list comes from `getDayNightModels`, and
                            // `onDayNightSelected` reads positions 0 to 2 from it, with 0 meaning
                            // follow the system. Below Android 9, `getBelowPDayNightModels` is
                            // used and only positions 0 and 1 are handled.
                            val recyclerView =
                                findCachedView(R.id.recycler_view_dialog) as RecyclerView
                            var adapter =
                                DayNightAdapter(
                                    viewModel.getDayNightModels(),
                                    this
                                )
                            adapter.selectedPosition = viewModel.getDayNight()
                            setupRecyclerView(recyclerView, adapter)


                    } else {
                        val recyclerView =
                            findCachedView(R.id.recycler_view_dialog) as RecyclerView
                        var adapter =
                            DayNightAdapter(
                                viewModel.getBelowPDayNightModels(),
                                this
                            )
                        adapter.selectedPosition = viewModel.getDayNight()
                        setupRecyclerView(recyclerView, adapter)
                    }
                }

                "sound" -> {
                    (findCachedView(R.id.title_dialog) as TextView).setText(getString(R.string.key_tone_selection))
                    val recyclerView = findCachedView(R.id.recycler_view_dialog) as RecyclerView
                    val adapter = SoundsAdapter(viewModel.getKeySounds(), this)
                    adapter.selectedPosition = viewModel.getKeySound()
                    setupRecyclerView(recyclerView, adapter)
                }


        }

        (findCachedView(R.id.dialog_done_btn) as TextView).setOnClickListener(ActionClickListener(this, 0))
    }


    /**
     * Does nothing when the tapped position equals the stored one. On Android 9 and later,
     * position 0 follows the system, 1 is light and 2 is dark. Below Android 9, 0 is light and 1
     * is dark. For example, on Android 10 with the system in night mode, tapping 0 stores
     * isSystemDefault = true, calls setDarkMode(true), restarts the activity and stores position
     * 0.
     */
    override fun onDayNightSelected(position: Int) {
        if (position != viewModel.getDayNight()) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    when (position) {
                        0 -> {
                            viewModel.setBooleanPref("isSystemDefault", true)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // The night bits of uiMode are masked out. Any value other than
                                // NIGHT_YES, including UNDEFINED, is treated as light.
                                if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
                                    App.getInstance()!!.setDarkMode(false)
                                } else {
                                    App.getInstance()!!.setDarkMode(true)
                                }
                                restartActivity()
                            }
                        }

                        1 -> {
                            viewModel.setBooleanPref("isSystemDefault", false)
                            App.getInstance()?.setDarkMode(false)
                            restartActivity()
                        }

                        2 -> {
                            viewModel.setBooleanPref("isSystemDefault", false)
                            App.getInstance()?.setDarkMode(true)
                            restartActivity()
                        }
                    }
                }

                else -> {
                    when (position) {

                        0 -> {
                            viewModel.setBooleanPref("isSystemDefault", false)
                            App.getInstance()?.setDarkMode(false)
                            restartActivity()
                        }

                        1 -> {
                            viewModel.setBooleanPref("isSystemDefault", false)
                            App.getInstance()?.setDarkMode(true)
                            restartActivity()
                        }
                    }
                }
            }

            // This line still runs after a restart request, because `finish` and `startActivity`
            // only queue work and do not end this method.
            viewModel.setDayNight(position)

        }

    }

    /**
     * Position 0 means no sound, so no player is created. Position n of 1 or more plays
     * `soundRawList[n - 1]`; position 2, for example, plays index 1. The player releases itself
     * when playback ends, and the position is stored in every case.
     */
    override fun onSoundSelected(position: Int) {
        var player: MediaPlayer? = null
        // `MediaPlayer.create` returns null when it cannot prepare the resource, and the safe
        // calls below then skip playback.
        if (position > 0) player = MediaPlayer.create(requireContext(), viewModel.soundRawList[position - 1])
        player?.start()
        player?.setOnCompletionListener { player?.release() }
        viewModel.setKeySound(position)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, however the dialog was closed.
        SettingsFragment.optionsDialogShown = false
    }

    /**
     * Restarts the current activity with its own launching intent. The activity is finished, and
     * then the same intent is started with no transition animation.
     */
    private fun restartActivity() {
        val intent: Intent = requireActivity().intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        requireActivity().finish()
        // `setFlags` replaces every flag on the intent, including those from the original launch,
        // with exactly these three.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }
}
