/*
 * Turns each emitted theme list into a new three-column grid adapter and installs it on the
 * owner's recycler view. Themes are grouped by consecutive runs of their imgDefault value, and the
 * list is flattened into header, spacer and theme items. The item for the selected theme records
 * its position. The finished adapter is stored on the owner, whose upload-tile and edit-mode logic
 * reads it.
 */
package app.settings

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.views.GridSpanLookup
import app.keyboard.views.ThemeGridItem
import app.keyboard.views.ThemeGridAdapter
import app.stickers.db.Theme
import com.selmelor.emojikeyboard.R

class ThemeListObserver(private val owner: ThemesFragment, private val fromSettings: Boolean) :
    Observer<List<Theme>> {
    override fun onChanged(themeList: List<Theme>) {
        // A new layout manager and adapter are built on every emission, so the adapter's edit mode
        // and selection start afresh each time the list changes.
        val layoutManager = GridLayoutManager(owner.requireContext(), 3)
        val themeAdapter = ThemeGridAdapter(
            layoutManager,
            owner
        )
        owner.view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
        owner.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = themeAdapter

        if (!fromSettings) {
            // From settings the selected id is 0, so a theme is only marked if its themeId is 0.
            themeAdapter.selectedThemeId = owner.getAppViewModel().getTheme()
        } else {
            themeAdapter.selectedThemeId = 0
        }
        var currentGroup = 0

        // A header goes before each group of themes; groups after the first are preceded by a spacer
        val newItems = ArrayList<ThemeGridItem>()
        // Groups are runs of equal imgDefault values, so non-adjacent themes with the same value
        // get a second header and spacer.
        themeList.forEachIndexed { i, theme ->
            val item: ThemeGridAdapter.ThemeItem
            if (i == 0) {
                if (theme.imgDefault == 1) {
                    newItems.add(themeAdapter.HeaderItem("Uploaded Background"))
                    currentGroup = 1
                } else if (theme.imgDefault == 2) {
                    newItems.add(themeAdapter.HeaderItem("Solid Colors"))
                    currentGroup = 2
                } else if (theme.imgDefault == 3) {
                    newItems.add(themeAdapter.HeaderItem("Gradient Colors"))
                    currentGroup = 3
                }
                // The index passed is the position the item will take once it is added below. For
                // example, if the first theme has imgDefault 2, its header sits at 0 and the theme
                // at 1.
                item = themeAdapter.ThemeItem(theme, newItems.size)
            } else if (theme.imgDefault != currentGroup) {
                // An imgDefault outside 1 to 3 adds a spacer but no header and leaves currentGroup
                // unchanged, so each later theme with that value adds another spacer.
                newItems.add(themeAdapter.EmptyItem(0))
                if (theme.imgDefault == 1) {
                    newItems.add(themeAdapter.HeaderItem("Uploaded Background"))
                    currentGroup = 1
                } else if (theme.imgDefault == 2) {
                    newItems.add(themeAdapter.HeaderItem("Solid Colors"))
                    currentGroup = 2
                } else if (theme.imgDefault == 3) {
                    newItems.add(themeAdapter.HeaderItem("Gradient Colors"))
                    currentGroup = 3
                }
                item = themeAdapter.ThemeItem(theme, newItems.size)
            } else {
                item = themeAdapter.ThemeItem(theme, newItems.size)
            }
            newItems.add(item)
            if (theme.themeId == themeAdapter.selectedThemeId) {
                // If several themes share the selected id, the last one wins.
                themeAdapter.selectedPosition = newItems.size - 1
            }
        }
        themeAdapter.items.clear()
        themeAdapter.items.addAll(newItems)
        // The span lookup is attached only after the items are filled, because it is given this
        // adapter.
        themeAdapter.layoutManager?.spanSizeLookup = GridSpanLookup(themeAdapter)
        themeAdapter.notifyDataSetChanged()
        owner.themeAdapter = themeAdapter
    }
}
