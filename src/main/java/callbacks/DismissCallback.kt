/*
 * Single-method callback a dialog invokes after it closes.
 */
package callbacks

/** Runs once the dialog that holds it has been dismissed by its button. */
interface DismissCallback {
    fun onAction()
}
