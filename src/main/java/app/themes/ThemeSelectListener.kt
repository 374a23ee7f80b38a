package app.themes

import app.stickers.db.Theme

/**
 * Hears the theme lists: the Themes tab's grid (ThemesFragment) and the keyboard's theme panel
 * (EmojiconsPopup).
 */
interface ThemeSelectListener {
    /**
     * A theme was tapped: [pathIndex] is its name (the keyboard's theme index, -1 for an uploaded
     * image), [image] its image and [themeId] its row id, which is what "theme" stores.
     */
    fun onThemeSelected(position: Int, pathIndex: Int, image: String, themeId: Int)

    /** The delete button of an uploaded background was tapped. */
    fun onDeleteClick(theme: Theme)

    /** The grid entered (true) or left (false) edit mode. */
    fun onEditModeChanged(editing: Boolean)

    /** The tile for adding a background was tapped. */
    fun onAddItemClicked()
}
