package app.fonts

/** Hears the font lists (the Fonts tab and the keyboard's font panel): the tapped font's index. */
interface ThemeClickListener {
    fun onItemSelected(position: Int)
}
