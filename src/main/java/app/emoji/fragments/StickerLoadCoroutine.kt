/*
 * Loads the sticker catalogue and applies it to a StickersFragment on the main thread. The load
 * runs in the caller's coroutine before anything is launched, and returns a pair: first holds the
 * categories and second the saved stickers. A non-empty category list replaces the adapter data
 * and the fragment's mainCategories, re-attaches the tab mediator so the tabs are rebuilt, and
 * hides the empty and loading views.
 */
package app.emoji.fragments

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.selmelor.emojikeyboard.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun loadStickerCoroutine(
    scope: CoroutineScope,
    fragment: StickersFragment,
    tabMediator: TabLayoutMediator,
    isConnected: Boolean
) {
    // Runs in the calling coroutine's context; only the view work below is launched on
    // Dispatchers.Main.
    val data = fragment.viewModel.repository.stickerSource().loadStickers()

    scope.launch(Dispatchers.Main) {
        // The else branch acts only when nothing was loaded yet (offline, or an empty or unreadable
        // catalogue), so a list loaded earlier stays visible.
        if (data.first.size > 0) {
            // Both adapter fields are set with a notify after each, so the pager rebinds with the
            // saved stickers and the categories together.
            fragment.stickerAdapter?.apply {
                savedStickers = data.second
                notifyDataSetChanged()
            }

            fragment.stickerAdapter?.apply {
                categories = data.first
                notifyDataSetChanged()
            }

            // mainCategories must be filled before attach, because the mediator's tab callback
            // reads names from it by position.
            fragment.mainCategories.clear()
            fragment.mainCategories.addAll(data.first)
            fragment.requireView().findViewById<ViewPager2>(R.id.sticker_pack).apply {
                // TabLayoutMediator throws if attach is called while already attached. Detaching
                // first lets every reload attach again and build one tab per current adapter item.
                if (tabMediator.isAttached) {
                    tabMediator.detach()
                }
                tabMediator.attach()
                // A catalogue that arrives after the empty state replaces it.
                visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.sticker_tv_no_net)!!.visibility = View.INVISIBLE
                fragment.requireView().findViewById<Button>(R.id.sticker_retry)!!.visibility = View.INVISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.empty_sticker_image)!!.visibility = View.INVISIBLE
                fragment.requireView().findViewById<LottieAnimationView>(R.id.loading).visibility =
                    View.INVISIBLE
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
        } else {
            // Nothing loaded: show the empty state with a retry button
            if (fragment.stickerAdapter!!.itemCount == 0) {
                fragment.requireView().findViewById<ViewPager2>(R.id.sticker_pack).visibility =
                    View.INVISIBLE
                fragment.requireView().findViewById<TextView>(R.id.sticker_tv_no_net).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<Button>(R.id.sticker_retry).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.empty_sticker_image).visibility =
                    View.VISIBLE
                // The retry listener is set again each time the empty state appears.
                fragment.requireView().findViewById<Button>(R.id.sticker_retry)
                    .setOnClickListener(ViewActionClickListener(fragment, 1))

            }
        }

    }

}
