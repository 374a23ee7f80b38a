/*
 * Hands a list of word suggestions to the keyboard's suggestion strip.
 */
package com.selmelor.emojikeyboard.Keyboard_Service

fun showCandidates(kb: SoftKeyboard1, candidates: ArrayList<String>) {
    // Both flags are true.
    kb.setSuggestions(candidates, true, true)
}
