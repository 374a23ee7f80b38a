/*
 * Shows the font styles in a two-column grid with the stored choice marked, and saves the index
 * the user taps under the preference key "font". It also shows a bouncing prompt layout when the
 * app's input method is not enabled or not the default. The text of that prompt depends on which
 * check fails first, and the prompt is hidden once both checks pass. onViewCreated sets up this
 * state once. onWindowFocusChanged builds a fresh adapter and re-runs the checks each time focus
 * returns, so a font or input method change made while the window lacked focus shows up.
 */
package app.emoji.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.WindowFocusAware
import com.selmelor.emojikeyboard.R
import app.fonts.ThemeClickListener
import base.BaseFragment
import app.keyboard.views.FontStyleAdapter
import app.util.AppUtils

class FontFragment : BaseFragment(R.layout.fragment__text_face), ThemeClickListener, WindowFocusAware,
    ThanksDialogFragment.DismissCallback {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Loaded on first access, which must come after the fragment is attached because
     * requireContext throws otherwise; the one Animation instance is reused for every start on the
     * prompt layout.
     */
    val bounceAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
    }

    /**
     * The adapter passes the tapped index. Only the index is stored, so reordering viewModel.fonts
     * changes which font a saved number refers to. apply updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    override fun onItemSelected(position: Int) {
        viewModel.repository.preferenceStore.preferences.edit().putInt("font", position).apply()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.font)

        // The first failing check picks the text: not enabled gives the enable message, enabled
        // but not default gives the select message, and both passing hides the layout.
        if (AppUtils.isOwnInputMethodEnabled(requireContext()).not()) {
            requireView().findViewById<RelativeLayout>(R.id.enable_layout).startAnimation(bounceAnimation)
            requireView().findViewById<RelativeLayout>(R.id.enable_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.enable_layout_tv).text =
                requireContext().getString(R.string.enable_emoji_keybaord_to_enable_more_nthemes_and_emojis)
        } else if (AppUtils.isDefaultUserInputMethod(requireContext()).not()) {
            requireView().findViewById<TextView>(R.id.enable_layout_tv).text =
                requireContext().getString(R.string.select_emoji_keybaord)

            requireView().findViewById<RelativeLayout>(R.id.enable_layout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.enable_layout).startAnimation(bounceAnimation)
        } else {
            // hideEnableLayout checks both conditions again and hides only if both still hold at
            // the moment of the call.
            hideEnableLayout()
        }

        // The click listener is attached in every case, including when the layout has just been
        // hidden.
        requireView().findViewById<RelativeLayout>(R.id.enable_layout).setOnClickListener(ActionClickListener(this, 1))

        requireView().findViewById<ImageView>(R.id.testkb_toolbar).setOnClickListener(ViewActionClickListener(this, 0))

        requireView().findViewById<ImageView>(R.id.toolbar_icon).setImageResource(R.drawable.font_white_icon)

        val recyclerView1: RecyclerView = requireView().findViewById(R.id.recyclerView1)
        val fontAdapter = FontStyleAdapter(themes = viewModel.fonts, listener = this)

        // The selection is set before the adapter is attached, so the first bind already marks the
        // stored font.
        fontAdapter.selectedPosition = viewModel.getFont()
        setupRecyclerView(recyclerView1, fontAdapter)

    }

    /**
     * Acts only when focus is gained. It replaces the adapter and layout manager with fresh ones,
     * so the marked item always reflects the current stored value.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            val recyclerView1: RecyclerView = requireView().findViewById(R.id.recyclerView1)
            val fontAdapter = FontStyleAdapter(viewModel.fonts, this)
            fontAdapter.selectedPosition = viewModel.getFont()
            setupRecyclerView(recyclerView1, fontAdapter)

            if (AppUtils.isOwnInputMethodEnabled(requireContext()) && AppUtils.isDefaultUserInputMethod(requireContext())) {
                hideEnableLayout()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.enable_layout)?.startAnimation(bounceAnimation)
                requireView().findViewById<RelativeLayout>(R.id.enable_layout)?.visibility = View.VISIBLE
                // The prompt text is chosen only after the layout is made visible, using the same
                // order of checks as onViewCreated.
                if (AppUtils.isOwnInputMethodEnabled(requireContext()).not()) {
                    requireView().findViewById<TextView>(R.id.enable_layout_tv).text =
                        requireContext().getString(R.string.enable_emoji_keybaord_to_enable_more_nthemes_and_emojis)
                } else if (AppUtils.isDefaultUserInputMethod(requireContext()).not()) {
                    requireView().findViewById<TextView>(R.id.enable_layout_tv).text =
                        requireContext().getString(R.string.select_emoji_keybaord)
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Two columns: indexes 0 and 1 share the first row, so for example five fonts give three rows,
     * with index 4 alone in the last one.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, adapter: FontStyleAdapter) {
        recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2)
        recyclerView.itemAnimator = DefaultItemAnimator()

        recyclerView.adapter = adapter
    }

    /**
     * Clears the bounce before setting GONE so the animation stops along with the view. If either
     * check fails, nothing changes and the layout keeps its current visibility.
     */
    fun hideEnableLayout(){
        if (AppUtils.isOwnInputMethodEnabled(requireContext())
            && AppUtils.isDefaultUserInputMethod(requireContext())
        ) {
            requireView().findViewById<RelativeLayout>(R.id.enable_layout)?.clearAnimation()

            requireView().findViewById<RelativeLayout>(R.id.enable_layout).visibility = View.GONE

        }
    }

    override fun onDismissed(dismissed: Boolean) {
    }

}
