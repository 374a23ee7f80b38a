package com.selmelor.emojikeyboard.Keyboard_Service

fun updateCandidatesFirst(kb: SoftKeyboard1, corrections: ArrayList<String>) {
    // Both flags are true, the same call that updateCandidatesSecond makes.
    kb.setSuggestions(corrections, true, true)
}
