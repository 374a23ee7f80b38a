package hint

import android.inputmethodservice.Keyboard

/**
 * A hint drawn on a key: [text] in the key's top-right corner, [dx] in from its right edge and [dy]
 * down from its top, in [color] at [textSize] px.
 */
class DiacriticKey(
    val key: Keyboard.Key,
    val text: String,
    val dx: Float,
    val dy: Float,
    val color: Int,
    val textSize: Float
)
