package com.selmelor.emojikeyboard.Keyboard_Service

import android.inputmethodservice.InputMethodService
import com.hijamoya.keyboardview.KeyboardView
import palette.PaletteListener
import app.stickers.StickerListener
import suggestions.SuggestionListener
import swipe.SwipeListener
import textinput.TextInputListener

class SoftKeyboard1 : InputMethodService(),
    KeyboardView.c_2,
    StickerListener,
    SwipeListener,
    TextInputListener,
    SuggestionListener,
    PaletteListener {

    /**
     * Only the values 1 to 9 select a style in applyFontStyle. Any other value, including the
     * default 0, leaves text unchanged there.
     */
    var composingState = 0
    var predictionEnabled = false


    var lastKeyCode2 = -1

    // Maps Latin letters to the decorative font selected by composingState; other characters are kept.
    fun applyFontStyle(array: StringBuilder): StringBuilder {
        // This is built fresh on each call, so the input builder is never modified here.
        val mappedText = StringBuilder()

        // This walks UTF-16 chars, not code points, so each half of a surrogate pair (such as an
        // emoji) is matched separately. Neither half matches a letter, so both are copied through
        // unchanged and in order.
        for (i in 0 until array.length) {
            val char = array[i]
            // composingState is read on every pass, so all characters in one call share one style
            // only if nothing changes it during the loop. Every mapped value is a one-char string,
            // so a known style keeps the output length equal to the input length. For example,
            // "Hi!" in style 6 gives three chars, and the '!' is kept as is.
            val newChar = when (composingState) {
                1 -> {
                    // Upper and lower case map to the same output, so case is lost. Where a table
                    // maps to a plain ASCII letter, the case can change: in style 1 'B' becomes
                    // "b", and in style 3 'a' becomes "A".
                    when (char) {
                        'A', 'a' -> "\u13aa"
                        'B', 'b' -> "b"
                        'C', 'c' -> "\u13df"
                        'D', 'd' -> "\u13a0"
                        'E', 'e' -> "\u13ac"
                        'F', 'f' -> "f"
                        'G', 'g' -> "\u13b6"
                        'H', 'h' -> "h"
                        'I', 'i' -> "\u13a5"
                        'J', 'j' -> "j"
                        'K', 'k' -> "\u13e6"
                        'L', 'l' -> "\u13de"
                        'M', 'm' -> "m"
                        'N', 'n' -> "\u13c1"
                        'O', 'o' -> "\u13be"
                        'P', 'p' -> "\u13e2"
                        'Q', 'q' -> "q"
                        'R', 'r' -> "\u13d2"
                        'S', 's' -> "s"
                        'T', 't' -> "\u13c6"
                        'U', 'u' -> "u"
                        'V', 'v' -> "\u13c9"
                        'W', 'w' -> "\u13b3"
                        'X', 'x' -> "x"
                        'Y', 'y' -> "\u13bd"
                        'Z', 'z' -> "\u13c3"
                        else -> null
                    }
                }
                2 -> {
                    when (char) {
                        'A', 'a' -> "\u03b1"
                        'B', 'b' -> "\u0432"
                        'C', 'c' -> "\u00a2"
                        'D', 'd' -> "\u2202"
                        'E', 'e' -> "\u0454"
                        'F', 'f' -> "f"
                        'G', 'g' -> "g"
                        'H', 'h' -> "\u043d"
                        'I', 'i' -> "\u03b9"
                        'J', 'j' -> "\u05e0"
                        'K', 'k' -> "\u043a"
                        'L', 'l' -> "\u2113"
                        'M', 'm' -> "\u043c"
                        'N', 'n' -> "\u0438"
                        'O', 'o' -> "\u03c3"
                        'P', 'p' -> "\u03c1"
                        'Q', 'q' -> "q"
                        'R', 'r' -> "\u044f"
                        'S', 's' -> "s"
                        'T', 't' -> "\u0442"
                        'U', 'u' -> "\u03c5"
                        'V', 'v' -> "\u03bd"
                        'W', 'w' -> "\u03c9"
                        'X', 'x' -> "\u03c7"
                        'Y', 'y' -> "\u0443"
                        'Z', 'z' -> "z"
                        else -> null
                    }
                }
                3 -> {
                    when (char) {
                        'A', 'a' -> "A"
                        'B', 'b' -> "\u0181"
                        'C', 'c' -> "\u0187"
                        'D', 'd' -> "\u018a"
                        'E', 'e' -> "\u0404"
                        'F', 'f' -> "\u0191"
                        'G', 'g' -> "\u0193"
                        'H', 'h' -> "\u04c7"
                        'I', 'i' -> "\u0196"
                        'J', 'j' -> "\u0286"
                        'K', 'k' -> "\u0198"
                        'L', 'l' -> "\u053c"
                        'M', 'm' -> "M"
                        'N', 'n' -> "\u019d"
                        'O', 'o' -> "\u01a0"
                        'P', 'p' -> "\u01a4"
                        'Q', 'q' -> "\u01a2"
                        'R', 'r' -> "\u01a6"
                        'S', 's' -> "\u01a7"
                        'T', 't' -> "\u01ac"
                        'U', 'u' -> "\u01b2"
                        'V', 'v' -> "\u0194"
                        'W', 'w' -> "\u019c"
                        'X', 'x' -> "\u04b2"
                        'Y', 'y' -> "\u01b3"
                        'Z', 'z' -> "\u0224"
                        else -> null
                    }
                }
                4 -> {
                    when (char) {
                        'A', 'a' -> "\u20b3"
                        'B', 'b' -> "\u0e3f"
                        'C', 'c' -> "\u20b5"
                        'D', 'd' -> "\u0110"
                        'E', 'e' -> "\u0246"
                        'F', 'f' -> "\u20a3"
                        'G', 'g' -> "\u20b2"
                        'H', 'h' -> "\u2c67"
                        'I', 'i' -> "\u0142"
                        'J', 'j' -> "J"
                        'K', 'k' -> "\u20ad"
                        'L', 'l' -> "\u2c60"
                        'M', 'm' -> "\u20a5"
                        'N', 'n' -> "\u20a6"
                        'O', 'o' -> "\u00d8"
                        'P', 'p' -> "\u20b1"
                        'Q', 'q' -> "Q"
                        'R', 'r' -> "\u2c64"
                        'S', 's' -> "\u20b4"
                        'T', 't' -> "\u20ae"
                        'U', 'u' -> "\u0244"
                        'V', 'v' -> "V"
                        'W', 'w' -> "\u20a9"
                        'X', 'x' -> "\u04fe"
                        'Y', 'y' -> "\u024e"
                        'Z', 'z' -> "\u2c6b"
                        else -> null
                    }
                }
                5 -> {
                    when (char) {
                        'A', 'a' -> "\u00c3"
                        'B', 'b' -> "\u03b2"
                        'C', 'c' -> "\u010c"
                        'D', 'd' -> "\u010e"
                        'E', 'e' -> "\u1eb8"
                        'F', 'f' -> "\u0191"
                        'G', 'g' -> "\u011e"
                        'H', 'h' -> "\u0124"
                        'I', 'i' -> "\u012e"
                        'J', 'j' -> "\u0134"
                        'K', 'k' -> "\u040c"
                        'L', 'l' -> "\u0139"
                        'M', 'm' -> "\u03fb"
                        'N', 'n' -> "\u0147"
                        'O', 'o' -> "\u1ed6"
                        'P', 'p' -> "\u01a4"
                        'Q', 'q' -> "\u01ea"
                        'R', 'r' -> "\u0158"
                        'S', 's' -> "\u015c"
                        'T', 't' -> "\u0164"
                        'U', 'u' -> "\u01d7"
                        'V', 'v' -> "\u03cb"
                        'W', 'w' -> "\u0174"
                        'X', 'x' -> "\u0416"
                        'Y', 'y' -> "\u040e"
                        'Z', 'z' -> "\u017b"
                        else -> null
                    }
                }
                6 -> {
                    when (char) {
                        'A', 'a' -> "\u24d0"
                        'B', 'b' -> "\u24d1"
                        'C', 'c' -> "\u24d2"
                        'D', 'd' -> "\u24d3"
                        'E', 'e' -> "\u24d4"
                        'F', 'f' -> "\u24d5"
                        'G', 'g' -> "\u24d6"
                        'H', 'h' -> "\u24d7"
                        'I', 'i' -> "\u24d8"
                        'J', 'j' -> "\u24d9"
                        'K', 'k' -> "\u24da"
                        'L', 'l' -> "\u24db"
                        'M', 'm' -> "\u24dc"
                        'N', 'n' -> "\u24dd"
                        'O', 'o' -> "\u24de"
                        'P', 'p' -> "\u24df"
                        'Q', 'q' -> "\u24e0"
                        'R', 'r' -> "\u24e1"
                        'S', 's' -> "\u24e2"
                        'T', 't' -> "\u24e3"
                        'U', 'u' -> "\u24e4"
                        'V', 'v' -> "\u24e5"
                        'W', 'w' -> "\u24e6"
                        'X', 'x' -> "\u24e7"
                        'Y', 'y' -> "\u24e8"
                        'Z', 'z' -> "\u24e9"
                        else -> null
                    }
                }
                7 -> {
                    when (char) {
                        'A', 'a' -> "\u24b6"
                        'B', 'b' -> "\u24b7"
                        'C', 'c' -> "\u24b8"
                        'D', 'd' -> "\u24b9"
                        'E', 'e' -> "\u24ba"
                        'F', 'f' -> "\u24bb"
                        'G', 'g' -> "\u24bc"
                        'H', 'h' -> "\u24bd"
                        'I', 'i' -> "\u24be"
                        'J', 'j' -> "\u24bf"
                        'K', 'k' -> "\u24c0"
                        'L', 'l' -> "\u24c1"
                        'M', 'm' -> "\u24c2"
                        'N', 'n' -> "\u24c3"
                        'O', 'o' -> "\u24c4"
                        'P', 'p' -> "\u24c5"
                        'Q', 'q' -> "\u24c6"
                        'R', 'r' -> "\u24c7"
                        'S', 's' -> "\u24c8"
                        'T', 't' -> "\u24c9"
                        'U', 'u' -> "\u24ca"
                        'V', 'v' -> "\u24cb"
                        'W', 'w' -> "\u24cc"
                        'X', 'x' -> "\u24cd"
                        'Y', 'y' -> "\u24ce"
                        'Z', 'z' -> "\u24cf"
                        else -> null
                    }
                }
                8 -> {
                    when (char) {
                        'A', 'a' -> "\u1e00"
                        'B', 'b' -> "\u1e02"
                        'C', 'c' -> "\u1e08"
                        'D', 'd' -> "\u1e0a"
                        'E', 'e' -> "\u1e14"
                        'F', 'f' -> "\u1e1e"
                        'G', 'g' -> "\u1e20"
                        'H', 'h' -> "\u1e26"
                        'I', 'i' -> "\u1e2c"
                        'J', 'j' -> "J"
                        'K', 'k' -> "\u1e32"
                        'L', 'l' -> "\u1e36"
                        'M', 'm' -> "\u1e40"
                        'N', 'n' -> "\u1e46"
                        'O', 'o' -> "\u1e4e"
                        'P', 'p' -> "\u1e56"
                        'Q', 'q' -> "Q"
                        'R', 'r' -> "\u1e58"
                        'S', 's' -> "\u1e60"
                        'T', 't' -> "\u1e6e"
                        'U', 'u' -> "\u1e72"
                        'V', 'v' -> "\u1e7c"
                        'W', 'w' -> "\u1e86"
                        'X', 'x' -> "\u1e8c"
                        'Y', 'y' -> "\u1e8e"
                        'Z', 'z' -> "\u1e92"
                        else -> null
                    }
                }
                // Styles 8 and 9 give the same output for several letters, such as A, D and G.
                // Changing an entry in one table does not change the other.
                9 -> {
                    when (char) {
                        'A', 'a' -> "\u1e00"
                        'B', 'b' -> "\u1e03"
                        'C', 'c' -> "\u1e09"
                        'D', 'd' -> "\u1e0a"
                        'E', 'e' -> "\u1e15"
                        'F', 'f' -> "\u1e1f"
                        'G', 'g' -> "\u1e20"
                        'H', 'h' -> "\u1e27"
                        'I', 'i' -> "\u1e2d"
                        'J', 'j' -> "j"
                        'K', 'k' -> "\u1e32"
                        'L', 'l' -> "\u1e36"
                        'M', 'm' -> "\u1e41"
                        'N', 'n' -> "\u1e46"
                        'O', 'o' -> "\u1e4f"
                        'P', 'p' -> "\u1e56"
                        'Q', 'q' -> "q"
                        'R', 'r' -> "\u1e59"
                        'S', 's' -> "\u1e60"
                        'T', 't' -> "\u1e6e"
                        'U', 'u' -> "\u1e73"
                        'V', 'v' -> "\u1e7c"
                        'W', 'w' -> "\u1e87"
                        'X', 'x' -> "\u1e8c"
                        'Y', 'y' -> "\u1e8f"
                        'Z', 'z' -> "\u1e92"
                        else -> null
                    }
                }
                // Unknown styles add nothing, so the original text is returned
                else -> continue
            }
            // A null from the style tables means the character is not an ASCII letter (digits,
            // spaces, punctuation, accented or other-script letters). It is appended exactly as
            // typed, so non-letters keep their place in the output.
            if (newChar != null) {
                mappedText.append(newChar)

            } else {
                mappedText.append(char)
            }
        }
        // An empty result means composingState had no matching style (or the input was empty), and
        // then the caller gets back the same StringBuilder it passed in rather than a copy, so
        // later changes to the result also change the input. For styles 1 to 9 a new builder is
        // always returned.
        return if (mappedText.length > 0) {
            mappedText
        } else {
            array
        }

    }
}
