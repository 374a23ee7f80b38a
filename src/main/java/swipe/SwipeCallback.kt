/*
 * Extends ItemTouchHelper.SimpleCallback with drag directions 0 and swipe directions LEFT or
 * RIGHT, leaving onSwiped abstract for subclasses.
 */
package swipe

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-delete for a list: rows swipe away to either side and never move; subclasses say what
 * a swipe does in onSwiped.
 */
abstract class SwipeCallback(val context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Returning false reports that no move happened, so adapter order never changes through this
     * callback.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false
}
