/*
 * Base tab that inflates its constructor's layout, gets StickerViewModel from Koin and memoizes
 * view lookups per view.
 */
package base

import android.view.View
import androidx.fragment.app.Fragment
import app.viewmodel.StickerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PreferenceStore

/** The hub's tabs: each inflates its layout, holds the app's view model and finds its views once. */
open class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    val viewModel: StickerViewModel by viewModel()

    private val cachedViews = HashMap<Int, View?>()

    fun getAppViewModel(): StickerViewModel = viewModel

    fun getPrefs(): PreferenceStore = viewModel.repository.preferenceStore

    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { requireView().findViewById(id) }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view; without clearing, a recreated view would be served
        // views from the old hierarchy.
        cachedViews.clear()
    }
}
