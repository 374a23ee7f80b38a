/*
 * Builds a fresh anti-aliased Paint from the hint on each call and draws its text right-aligned.
 */
package render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import hint.DiacriticKey

/** Draws the hint's text in the top-right corner of its key. */
fun drawDiacritic(canvas: Canvas, context: Context, hint: DiacriticKey) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = hint.color
    paint.textSize = hint.textSize
    paint.textAlign = Paint.Align.RIGHT
    val key = hint.key
    // Right alignment ends the text at key.x + key.width - dx; the baseline is dy plus half the
    // text size below the key's top, so dy 10 and size 24 give key.y + 22.
    canvas.drawText(hint.text, key.x + key.width - hint.dx, key.y + hint.dy + hint.textSize / 2, paint)
}
