/*
 * Tells the theme grid how many columns each item spans: view type 2 takes one cell, and every
 * other type takes the layout manager's full span count, so with 4 columns a heading spans 4.
 */
package app.keyboard.views

import androidx.recyclerview.widget.GridLayoutManager

/** Headings and spacers take the whole row of the theme grid; a theme takes one cell. */
class GridSpanLookup(private val adapter: ThemeGridAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (adapter.getItemViewType(position) == 2) 1 else adapter.layoutManager.spanCount
}
