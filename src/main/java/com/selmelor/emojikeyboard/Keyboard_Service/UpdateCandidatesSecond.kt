package com.selmelor.emojikeyboard.Keyboard_Service

fun updateCandidatesSecond(kb: SoftKeyboard1, newSuggestions: ArrayList<String>) {
    // This is the same call as updateCandidatesFirst; only the parameter name differs.
    kb.setSuggestions(newSuggestions, true, true)
}
