/*
 * Callback for the options dialog; each method receives the index of the chosen row in its list.
 */
package app.listeners

/** Hears the choice made in the options dialog's lists (input language, day/night mode, key sound). */
interface OptionSelectListener {
    fun onLanguageSelected(position: Int, language: String)

    fun onDayNightSelected(position: Int)

    fun onSoundSelected(position: Int)
}
