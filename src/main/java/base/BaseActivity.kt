/*
 * Base screen that gets StickerViewModel lazily from Koin and memoizes findViewById results by id.
 */
package base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.StickerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The app's screens: each holds the app's view model and finds its views once. */
open class BaseActivity : AppCompatActivity() {
    val viewModel: StickerViewModel by viewModel()

    private val cachedViews = HashMap<Int, View?>()

    fun stickerViewModel(): StickerViewModel = viewModel

    /**
     * An id with no view caches null, which getOrPut treats as absent, so it is looked up again on
     * the next call.
     */
    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }
}
