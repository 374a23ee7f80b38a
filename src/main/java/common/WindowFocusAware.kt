/*
 * Lets a tab react when the hub window gains or loses focus.
 */
package common

/** A tab that hears when the hub's window gains or loses focus. */
interface WindowFocusAware {
    fun onWindowFocusChanged(hasFocus: Boolean)
}
