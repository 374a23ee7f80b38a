/*
 * Single-method callback that receives a tapped suggestion's index.
 */
package candidates

/** Told which entry of the suggestion strip was tapped. */
interface CandidateCallback {
    fun pickSuggestion(index: Int)
}
