/*
 * Extends the keyboard view so that a long press can show a one-character popup and attach a
 * dismiss listener chosen by key code, and so that drawing adds hint glyphs and repaints a fixed
 * set of keys over the base rendering. The INPUT_LANGUAGE preference is read on every long press
 * and every draw, and it selects which code table applies: 0, 1 or 2 for long press, and 0 or 1
 * for hints. themeIndex, set through setColors, drives every color and drawable choice.
 * onLongPress creates keyPopup and deleteTimer, and onTouchEvent ends both when the finger lifts
 * or the gesture is cancelled. Dismissing the popup there is what runs the listener attached at
 * long press.
 */
package com.selmelor.emojikeyboard.Keyboard.Services

import hint.DiacriticKey
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodSubtype
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.keyboard.ui.ActionKeyboard
import app.util.AppUtils
import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import android.inputmethodservice.Keyboard
import holder.CharHolder
import keyboard.popup.FiveEighthsPopupDismissListener
import popup.QuarterPopupDismissListener
import keyboard.popup.SevenEighthsPopupDismissListener
import popup.KeyPopupDismissListener
import keyboard.popup.NumberPopupDismissListener
import keyboard.popup.PunctuationPopupDismissListener
import keyboard.popup.SymbolPopupDismissListener
import render.drawDiacritic
import prefs.PrefsProvider
import androidx.core.content.ContextCompat

/**
 * Adds behavior to the base keyboard view by overriding onLongPress, onDraw, getKeyboard and
 * onTouchEvent; the private helpers further down do the extra painting.
 */
class LatinKeypadView_leading(private var context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {
    companion object {
        /**
         * drawKeyLabel is the only place that compares against this constant, and only this theme
         * gets visible gray labels; the other theme checks in the class compare against the
         * literal 0, so changing this value alters labels only.
         */
        const val DEFAULT_THEME_INDEX = 0
    }
    /**
     * Popup position in view coordinates, filled in onLongPress from the pressed key and reset to
     * 0 in onTouchEvent when the finger lifts or the gesture is cancelled.
     */
    private var popupX:Float = 0f
    private var popupY:Float = 0f
    /**
     * Set on every call to onLongPress before any branching; nothing in this class clears it.
     */
    var longPressedKey: Keyboard.Key? = null
    /**
     * Created only when the long-pressed key has exactly one popup character, replaced by each
     * such press, and dismissed on ACTION_UP or ACTION_CANCEL.
     */
    private  var keyPopup: PopupWindow? = null
    /**
     * Started by a delete long press under language 0; onTouchEvent cancels it on lift but keeps
     * the reference.
     */
    var deleteTimer: CountDownTimer? = null
    /**
     * Whole seconds left on deleteTimer, rewritten on each tick and set back to 0 on lift.
     */
    private var countdownSeconds = 0
    var distance: Float = 0F
    /**
     * Position of the most recent ACTION_DOWN, stored by onTouchEvent.
     */
    var oldX:Float = 0f
    var oldY:Float = 0f
    /**
     * Set by setColors. 0 selects the default drawables and gray labels, and 0 plus 15 to 18
     * select black hints and dark shift icons.
     */
    var themeIndex = 0
    /**
     * Holds the last value returned by computeHintColor.
     */
    var hintColor = 0
    val TAG = "latin"
    /**
     * Returns true for codes it handles and false for delete (-5). Any code not listed under the
     * current language, or any language value other than 0, 1 or 2, gets the base class result.
     */
    override fun onLongPress(key: Keyboard.Key?): Boolean {
        // One holder per long press, passed to whichever Quarter, FiveEighths, SevenEighths or
        // KeyPopup listener is attached below; the Punctuation, Number and Symbol listeners do not
        // receive it.
        val state = CharHolder()
        // The !! throws when key is null, and after it key is smart-cast to non-null for the rest
        // of the method; a key with an empty codes array also throws here at index 0.
        Log.e("key", "${key?.label} ${key?.codes!![0]}")
        this.longPressedKey =  key
        when (key.codes[0]) {
            81, 101, 105, 111, 112, 113, 114, 116, 117, 119, 121, 216, 302, 322, 344, 356, 372, 406, 412, 416,
            418, 420, 422, 428, 434, 435, 471, 490, 580, 582, 590, 953, 961, 963, 965, 969, 1028, 1038, 1090,
            1091, 1103, 1108, 5029, 5036, 5043, 5053, 5054, 5062, 5074, 5090, 7700, 7701, 7724, 7725, 7758,
            7759, 7766, 7768, 7769, 7790, 7794, 7795, 7814, 7815, 7822, 7823, 7864, 7894, 8361, 8366, 8369,
            9402, 9406, 9412, 9413, 9414, 9415, 9417, 9418, 9420, 9422, 9428, 9432, 9438, 9439, 9440, 9441,
            9443, 9444, 9446, 9448, 11364 -> {
                popupX = key.x.toFloat() +  2
                popupY = key.y.toFloat() +  10
            }
            else -> {
                popupX = key.x.toFloat()
                popupY = key.y.toFloat()
            }
        }
        // The popup is placed at the key's top-left corner in view coordinates.
        popupX = key.x.toFloat()
        popupY = key.y.toFloat()
        // takeIf passes only a popup string of exactly one character; a null or longer string
        // skips this block, and keyPopup then keeps whatever an earlier press created, or stays
        // null.
        key.popupCharacters?.takeIf { it.length == 1  }?.let {
            // Inflate the popup content into a FrameLayout
            val view = LayoutInflater.from(context).inflate(R.layout.item_popup, FrameLayout(context))
            // R.id.tv is looked up inside the inflated item_popup layout; the cast throws if that
            // view is not a TextView.
            val tv = view.findViewById<View>(R.id.tv) as TextView
            tv.text = key.popupCharacters
            // AppUtils maps themeIndex to a color resource id, which ContextCompat resolves
            // against the context; the popup text therefore follows the current theme.
            tv.setTextColor(ContextCompat.getColor(context, AppUtils.getBlackOrWhiteColor(themeIndex)))
            // Create the PopupWindow with the inflated view
            keyPopup = PopupWindow(context)
            keyPopup?.contentView = view
            // Set the background
            keyPopup?.setBackgroundDrawable(ContextCompat.getDrawable(context, AppUtils.getThemeBackground(themeIndex)))
            // Set the width and height
            keyPopup?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            keyPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Show the PopupWindow
            keyPopup?.showAtLocation(this , Gravity.NO_GRAVITY, popupX.toInt(), popupY.toInt() - resources.getDimension(R.dimen._10sdp).toInt())
        }
        // Read on every long press with a default of 0, so a language change applies to the next
        // press. The same code can get different listeners per language: 33 gets Quarter index 2
        // under 0, SevenEighths index 12 under 1 and Quarter index 17 under 2.
        when(PrefsProvider.preferences(context).getInt("INPUT_LANGUAGE", 0)){
            0 -> {
                when (key.codes[0]) {
                    -5 -> {
                        // Raised for the delete key in every language branch; this class never
                        // sets it back.
                        SoftKeyboard1.soundDisabled = true
                        // counts down the seconds the delete key is held to speed up deletion
                        deleteTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division truncates. A tick with 5400 ms left gives 5 and
                                // sets deleteCount to 1, and one with 1200 ms left gives 1 and
                                // sets 5. One with 6100 ms left gives 6, falls to the else branch
                                // and writes 0.
                                countdownSeconds = (millisUntilFinished / 1000).toInt()
                                Log.e("onTouchEvent", "onTouchEvent: $countdownSeconds")
                                // deleteCount rises from 1 to 5 as the hold lengthens. Cancelling
                                // the timer in onTouchEvent stops further ticks but leaves the
                                // last value in place.
                                SoftKeyboard1.deleteCount =
                                    when (countdownSeconds) {
                                        5 -> 1
                                        4 -> 2
                                        3 -> 3
                                        2 -> 4
                                        1 -> 5
                                        else -> {
                                            0
                                        }
                                    }
                            }
                            // No action when the 7 s run out, so deleteCount keeps the value
                            // written by the final tick.
                            override fun onFinish() {}
                        }
                        // Ticking begins at once and goes on until onTouchEvent cancels the timer
                        // or the 7 s elapse.
                        deleteTimer?.start()
                        // Reports the delete long press as not handled.
                        return false
                    }
                    -3 -> {
                        // The -3 key sends code -100 to the action listener with no code array,
                        // and the press is then reported as handled.
                        getOnKeyboardActionListener().onKey(-100, null)
                        return true
                    }
                    // Code 32 is matched with no action, so it returns true and skips the base
                    // long press.
                    32 -> {}
                    33 -> {
                        // Each listener runs only when keyPopup is dismissed, which onTouchEvent
                        // does on finger lift. The integer index is handed to the listener as is,
                        // and the handling of the index is up to that listener class.
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 2))
                    }
                    37 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 1))
                    }
                    43 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 1))
                    }
                    // Both codes in this branch attach the same listener and index, and the same
                    // pairing of codes repeats in languages 1 and 2.
                    52, 1636 -> {
                        Log.e(TAG, "onLongPress: ")
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 0))
                    }
                    53, 1637 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 0))
                    }
                    55, 1639 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 0))
                    }
                    63 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 2))
                    }
                    74, 106, 308, 646, 1504, 9407, 9433 -> {
                        // Punctuation, Number and Symbol listeners take only this view and an
                        // index, not the shared holder.
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 2))
                    }
                    // Groups are matched by exact value only, so a code missing from every list
                    // here falls to the else branch and the base long press.
                    77, 109, 1019, 1084, 7744, 7745, 8357, 9410, 9436 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 5))
                    }
                    // These six codes also form the first hint group in onDraw. Each of the ten
                    // hint groups there repeats one of the language-0 listener groups code for
                    // code, so a key showing a hint also gets a listener here.
                    81, 113, 418, 490, 9414, 9440 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 0))
                    }
                    86, 118, 404, 957, 971, 5065, 7804, 9419, 9445 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 4))
                    }
                    98, 385, 946, 1074, 3647, 7682, 7683, 9399, 9425 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 4))
                    }
                    99, 162, 268, 391, 5087, 7688, 7689, 8373, 9400, 9426 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 4))
                    }
                    100, 270, 272, 394, 5024, 7690, 8706, 9401, 9427 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 0))
                    }
                    101, 582, 1028, 1108, 5036, 7700, 7701, 7864, 9402, 9428 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 6))
                    }
                    102, 401, 7710, 7711, 8355, 9403, 9429 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 1))
                    }
                    103, 286, 403, 5046, 7712, 8370, 9404, 9430 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 1))
                    }
                    104, 292, 1085, 1223, 7718, 7719, 9405, 9431, 11367 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 1))
                    }
                    105, 302, 322, 406, 953, 5029, 7724, 7725, 9406, 9432 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 8))
                    }
                    107, 408, 1036, 1082, 5094, 7730, 8365, 9408, 9434 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 2))
                    }
                    108, 313, 1340, 5086, 7734, 8467, 9409, 9435, 11360 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 2))
                    }
                    110, 327, 413, 1080, 5057, 7750, 8358, 9411, 9437 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 5))
                    }
                    111, 216, 416, 963, 5054, 7758, 7759, 7894, 9412, 9438 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 8))
                    }
                    112, 420, 961, 5090, 7766, 8369, 9413, 9439 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 6))
                    }
                    114, 344, 422, 1103, 5074, 7768, 7769, 9415, 9441, 11364 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 6))
                    }
                    115, 348, 423, 7776, 8372, 9416, 9442 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 0))
                    }
                    116, 356, 428, 1090, 5062, 7790, 8366, 9417, 9443 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 5))
                    }
                    117, 434, 471, 580, 965, 7794, 7795, 9418, 9444 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 7))
                    }
                    119, 372, 412, 969, 5043, 7814, 7815, 8361, 9420, 9446 -> {
                        keyPopup?.setOnDismissListener(SymbolPopupDismissListener(this, 3))
                    }
                    120, 967, 1046, 1202, 1278, 7820, 9421, 9447 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 3))
                    }
                    121, 435, 590, 1038, 1091, 5053, 7822, 7823, 9422, 9448 -> {
                        keyPopup?.setOnDismissListener(NumberPopupDismissListener(this, 7))
                    }
                    122, 379, 548, 5059, 7826, 9423, 9449, 11371 -> {
                        keyPopup?.setOnDismissListener(PunctuationPopupDismissListener(this, 3))
                    }
                    // 8719 and 10081 have branches in all three languages, each with a different
                    // class or index: 8719 gets SevenEighths 1, FiveEighths 13 and SevenEighths
                    // 16.
                    8719 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 1))
                    }
                    10081 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 3))
                    }
                    else -> {
                        // Unlisted codes return the base class result directly instead of true.
                        return super.onLongPress(key)
                    }

                }
                // Reached by every listed code except -5 and -3, which return earlier.
                return true
            }
            // Language 1 gives the shared codes (33 to 63, 8719, 10081) indices 11 to 14, against
            // 0 to 3 under language 0, and adds its own block of codes from 1569 to 1746.
            1 -> {
                when (key.codes[0]) {
                    -5 -> {
                        // Under this language the delete key only silences sound; no timer starts,
                        // so deleteCount is left as it is.
                        SoftKeyboard1.soundDisabled = true
                        return false
                    }
                    -3 -> {
                        getOnKeyboardActionListener().onKey(-100, null)
                        return true
                    }
                    33 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 12))
                    }
                    37 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 13))
                    }
                    43 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 12))
                    }
                    52, 1636 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 12))
                    }
                    53,1637-> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 11))
                    }
                    55, 1639 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 11))
                    }
                    63 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 14))
                    }
                    // Across the language-1 cases no index repeats within one listener class:
                    // Quarter uses each of 4 to 14 once, FiveEighths 3 to 13 and SevenEighths 2 to
                    // 13.
                    1569 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 4))
                    }
                    1575 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 7))
                    }
                    1576 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 10))
                    }
                    1578 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 3))
                    }
                    1580 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 7))
                    }
                    1581 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 7))
                    }
                    1583 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 6))
                    }
                    1585 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 3))
                    }
                    1586 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 8))
                    }
                    1587 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 5))
                    }
                    1588-> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 9))
                    }
                    1591 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 9))
                    }
                    1593 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 4))
                    }
                    1601 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 8))
                    }
                    1602 -> {
                        // The only branch that hands its listener the pressed key itself rather
                        // than an index.
                        keyPopup?.setOnDismissListener(KeyPopupDismissListener(state, this, key))
                    }
                    1604-> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 9))
                    }
                    1605 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 10))
                    }
                    1606 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 11))
                    }
                    1608 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 2))
                    }
                    1662 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 5))
                    }
                    1670 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 10))
                    }
                    1705 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 8))
                    }
                    1711 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 6))
                    }
                    1729 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 4))
                    }
                    1740 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 6))
                    }
                    1746 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 5))
                    }
                    8719 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 13))
                    }
                    10081 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 13))
                    }
                    else -> {
                        return super.onLongPress(key)
                    }

                }
                return true
            }
            // Language 2 handles only the shared codes (33 to 63, 8719, 10081) with indices 14 to
            // 18; every other code, including those language 0 handles from 74 up, goes to the
            // base class.
            2 -> {
                // A local copy read once from key.codes; the when below matches on it.
                var keycode = key.codes[0]
                when (keycode) {
                    -5 -> {
                        SoftKeyboard1.soundDisabled = true
                        return false
                    }
                    -3 -> {
                        getOnKeyboardActionListener().onKey(-100, null)
                        return true
                    }
                    33 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 17))
                    }
                    37 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 14))
                    }
                    43 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 15))
                    }
                    52, 1636 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 15))
                    }
                    53,1637-> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 14))
                    }
                    55 ,1639 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 16))
                    }
                    63 -> {
                        keyPopup?.setOnDismissListener(FiveEighthsPopupDismissListener(state, this, 15))
                    }
                    8719 -> {
                        keyPopup?.setOnDismissListener(SevenEighthsPopupDismissListener(state, this, 16))
                    }
                    10081 -> {
                        keyPopup?.setOnDismissListener(QuarterPopupDismissListener(state, this, 18))
                    }
                    else -> {
                        return super.onLongPress(key)
                    }

                }
                return true
            }
        }
        // Reached only when INPUT_LANGUAGE holds a value other than 0, 1 or 2, because every path
        // in those three branches returns.
        return super.onLongPress(key)
    }
    /**
     * Lets the base view draw first and then paints on top in order: hint glyphs, then fresh
     * backgrounds and labels for a fixed set of codes, then shift icons. Each later step covers
     * the earlier ones on the same key.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.e("onDraw", "onDraw: $themeIndex")
        // Read on each draw, so a language change shows after the next invalidate. Only 0 and 1
        // add hints.
        val language = PrefsProvider.preferences(context).getInt("INPUT_LANGUAGE", 0)
        // Uses this class's getKeyboard, which gives null when the attached keyboard is not an
        // ActionKeyboard; in that case nothing beyond the base drawing is painted.
        val keys = getKeyboard()?.keys
        keys?.let { safeKeys ->
            val x = resources.getDimension(R.dimen._6sdp)
            val y = resources.getDimension(R.dimen._10sdp)
            val fontSize = resources.getDimension(R.dimen._8ssp)
            for (vkey in safeKeys) {

                // Language 0 picks a hint by the key's first code and language 1 by its label. A
                // key that matches nothing gets no hint, and other language values add none.
                when(language){
                    0 ->{
                        when(vkey.codes[0]) {
                            81, 113, 418, 490, 9414, 9440 -> {
                                // computeHintColor runs once per matched key, giving black for
                                // themes 0 and 15 to 18 and white for the others.
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "1", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            119, 372, 412, 969, 5043, 7814, 7815, 8361, 9420, 9446 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "2", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            101, 582, 1028, 1108, 5036, 7700, 7701, 7864, 9402, 9428 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "3", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            114, 344, 422, 1103, 5074, 7768, 7769, 9415, 9441, 11364 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "4", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            116, 356, 428, 1090, 5062, 7790, 8366, 9417, 9443 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "5", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            121, 435, 590, 1038, 1091, 5053, 7822, 7823, 9422, 9448 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "6", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            117, 434, 471, 580, 965, 7794, 7795, 9418, 9444 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "7", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            105, 302, 322, 406, 953, 5029, 7724, 7725, 9406, 9432 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "8", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            111, 216, 416, 963, 5054, 7758, 7759, 7894, 9412, 9438 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "9", x, y, computeHintColor(themeIndex), fontSize))
                            }
                            112, 420, 961, 5090, 7766, 8369, 9413, 9439 -> {
                                drawDiacritic(canvas, context, DiacriticKey(vkey, "0", x, y, computeHintColor(themeIndex), fontSize))
                            }
                        }
                    }
                    1 -> {
                        // Labels are compared with equals against one-character strings, so only a
                        // label equal to that string matches and a null label never does.
                        if (vkey.label == "\u0642") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0652", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0648") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0624", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0639") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u063a", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0631") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0691", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u062a") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0679", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u06d2") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u064e", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0621") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0623", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u06cc") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0626", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u06c1") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0629", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u067e") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u06c2", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0627") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0622", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0633") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0635", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u062f") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0688", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0641") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u064b", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u06af") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0670", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u062d") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u06be", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u062c") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0636", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u06a9") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u062e", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0644") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u064f", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0632") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0630", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0634") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0698", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0686") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u062b", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0637") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0638", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0628") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0650", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0646") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u06ba", x, y, computeHintColor(themeIndex), fontSize))
                        }
                        else if (vkey.label == "\u0645") {
                            drawDiacritic(canvas, context, DiacriticKey(vkey, "\u0651", x, y, computeHintColor(themeIndex), fontSize))
                        }
                    }
                }
                // Each special code has its background and label painted again over the base
                // rendering. getKeyBackground supplies the background, so theme 0 uses one
                // drawable and every other theme uses key_main.
                if (vkey.codes[0] == -109) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -107) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -108) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -110) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -102) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -111) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -105) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -104) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -300) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -200) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -103) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -5) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                // -1 is painted here with the shared background and label, and again further down
                // with key_backspace and a shift icon on top.
                if (vkey.codes[0] == -1) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == -300) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == 44) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                if (vkey.codes[0] == 46) {
                    drawKeyBackground(getKeyBackground(), canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                // The 10 key picks enter_test for theme 0 and key_main for the rest, apart from
                // getKeyBackground.
                if (vkey.codes[0] == 10) {
                    drawKeyBackground(if(themeIndex == 0 ) R.drawable.enter_test else R.drawable.key_main, canvas, vkey)
                    drawKeyLabel(canvas, vkey)
                }
                // These keys were already painted in the pass above. Painting the background again
                // and then the shift glyph keeps the glyph on top. -105 and -111 pass fixed
                // states, while -1 passes SoftKeyboard1.shiftState.
                if (vkey.codes[0] == -105) {
                    drawKeyBackground(R.drawable.key_backspace, canvas, vkey)
                    drawShiftIcon(canvas, vkey , 1)
                }
                if (vkey.codes[0] == -111) {
                    drawKeyBackground(R.drawable.key_backspace, canvas, vkey)
                    drawShiftIcon(canvas, vkey ,0)
                }
                if (vkey.codes[0] == -1) {
                    drawKeyBackground(R.drawable.key_backspace, canvas, vkey)
                    drawShiftIcon(canvas, vkey , SoftKeyboard1.shiftState)
                }

            }
        }
    }
    /**
     * Paints a freshly fetched drawable over one key, inset by _2sdp left and right and by _1sdp
     * top and bottom; a missing drawable paints nothing.
     */
    private fun drawKeyBackground( background: Int ,canvas: Canvas, key: Keyboard.Key) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, background)
        val state = key.currentDrawableState
        // Copying the key's drawable state lets a state-list drawable show its matching item; keys
        // with code 0 skip it and draw in the drawable's default state.
        if (key.codes[0] != 0 && drawable != null ) {
            drawable.state = state
        }
        // With _2sdp at 4 px, a key at x 0 and width 100 gets a drawable spanning 4 to 96
        // horizontally.
        drawable?.setBounds(
            key.x + resources.getDimension(R.dimen._2sdp).toInt(),
            key.y + resources.getDimension(R.dimen._1sdp).toInt(),
            key.x + key.width - resources.getDimension(R.dimen._2sdp).toInt(),
            key.y + key.height - resources.getDimension(R.dimen._1sdp).toInt()
        )
        drawable?.draw(canvas)
    }
    /**
     * Runs only for keys that already carry an icon. The glyph follows
     * SoftKeyboard1.shiftState: 0 default, 1 caps on, 2 caps locked. Themes 0 and 15–18
     * take the dark glyphs and the rest take the white ones.
     */
    private fun drawShiftIcon(canvas: Canvas, key: Keyboard.Key, s: Int) {
        if (key.icon != null) {
            // replace the icon to match the current shift state
            key.icon = null
            Log.e("updateShiftIcon", "" + s)
            // A shiftState outside 0 to 2 leaves the icon null, and the setBounds call below then
            // throws.
            when (SoftKeyboard1.shiftState) {
                1 -> key.icon = ContextCompat.getDrawable(context, when(themeIndex){
                    0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_on
                    else -> R.drawable.ic_kb_caps_on_white
                })
                2 -> key.icon = ContextCompat.getDrawable(context, when(themeIndex){
                    0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_locked
                    else -> R.drawable.ic_kb_caps_locked_white
                })
                0 -> {
                    key.icon = ContextCompat.getDrawable(context, when(themeIndex){
                        0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_default_black
                        else -> R.drawable.ic_kb_caps_default_white
                    })
                }
            }
            // Centers the icon at its intrinsic size: a key at x 10 and width 100 with a 40 px
            // icon gets left 40 and right 80, and the same rule applies vertically.
            key.icon.setBounds(
                key.x + (key.width - key.icon.intrinsicWidth) / 2,
                key.y + (key.height - key.icon.intrinsicHeight) / 2,
                key.x + (key.width - key.icon.intrinsicWidth) / 2 + key.icon.intrinsicWidth,
                key.y + (key.height - key.icon.intrinsicHeight) / 2 + key.icon.intrinsicHeight
            )
            key.icon.draw(canvas)
        }
    }
    /**
     * Gives opaque black (0xFF000000) for themes 0 and 15 to 18 and opaque white (0xFFFFFFFF) for
     * all others, and stores the result in hintColor too.
     */
    private fun computeHintColor(theme: Int): Int {
        when (theme) {
            0 -> hintColor = (-0x1000000)
            else -> {
                when (theme) {
                    15,16,17,18 -> hintColor = (-0x1000000)
                    else -> hintColor = (-0x1)
                }
            }
        }
        return hintColor
    }


    /**
     * Only stores the index. Nothing is redrawn until the view is invalidated, after which onDraw
     * and the helpers read the new value.
     */
    fun setColors(index: Int) {
        themeIndex = index
    }
    /**
     * Asks for every key to be redrawn, which runs onDraw again with the current language and
     * theme.
     */
    fun setSubtypeOnSpaceKey(subtype: InputMethodSubtype?) {
        getKeyboard()
        invalidateAllKeys()
    }

    /**
     * Draws the label centered on the key, or the centered icon when the label is null. Under the
     * default theme, labels are gray, except that labels exactly equal to Next, Send, Done or Go
     * are white. Every other theme uses fully transparent text, so only the background painted
     * just before stays visible.
     */
    private fun drawKeyLabel(canvas: Canvas, key: Keyboard.Key) {
        val bounds = Rect()
        val paint = Paint()
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
        if(themeIndex == DEFAULT_THEME_INDEX){
            Log.e(TAG, "drawText: ${key.label}")
            paint.color = Color.parseColor("#717077") // sets the color of the letters on the keyboard
            val label = key.label
            if(label == "Next" || label == "Send" || label == "Done" || label == "Go"){
                paint.color = Color.parseColor("#FFFFFF")
            }
        }else{
            paint.color = Color.parseColor("#00FFFFFF") // make the letters invisible on the keyboard.
        }
        if (key.label != null) {
            // labelTextSize stays 0 if the lookup fails, which draws the label at text size 0. Only
            // the two reflection exceptions are caught.
            var labelTextSize = 0
            // read the label text size from KeyboardView
            if (key.label.toString().length > 1 && key.codes.size < 2) {
                try {
                    // mLabelTextSize is read by reflection from the base KeyboardView class, so
                    // this depends on that private field existing under that name and holding an
                    // Int.
                    val labelTextSizeField = KeyboardView::class.java.getDeclaredField("mLabelTextSize")
                    labelTextSizeField.isAccessible = true
                    labelTextSize = labelTextSizeField[this] as Int
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val labelTextSizeField = KeyboardView::class.java.getDeclaredField("mLabelTextSize")
                    labelTextSizeField.isAccessible = true
                    labelTextSize = labelTextSizeField[this] as Int
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            paint.textSize = labelTextSize.toFloat()
            paint.typeface = Typeface.DEFAULT_BOLD
            // The baseline is the key's top plus half the key height plus half the text height.
            // For a key at y 0 and height 100 with text bounds 30 px tall, it lands at 65, which
            // centers the glyph box.
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length, bounds)
            canvas.drawText(
                key.label.toString(),
                (key.x + key.width / 2).toFloat(),
                (key.y + key.height / 2 + bounds.height() / 2).toFloat(),
                paint
            )
        } else if (key.icon != null) {
            // Places the icon at its intrinsic size, centered with the same arithmetic as
            // drawShiftIcon.
            key.icon.setBounds(
                key.x + (key.width - key.icon.intrinsicWidth) / 2,
                key.y + (key.height - key.icon.intrinsicHeight) / 2,
                key.x + (key.width - key.icon.intrinsicWidth) / 2 + key.icon.intrinsicWidth,
                key.y + (key.height - key.icon.intrinsicHeight) / 2 + key.icon.intrinsicHeight
            )
            key.icon.draw(canvas)
        }
    }
    /**
     * Background for the special keys repainted in onDraw: backspace_test under theme 0 and
     * key_main for any other theme.
     */
    private fun getKeyBackground() : Int {
            return if(themeIndex == 0) R.drawable.backspace_test else R.drawable.key_main
    }

    /**
     * Narrows the type to ActionKeyboard. A keyboard of another type is logged and treated as
     * absent, so onDraw skips all its extra painting.
     */
    override fun getKeyboard(): ActionKeyboard? {
        return try {
            super.getKeyboard() as ActionKeyboard
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Records the press position, stops the delete timer and closes the popup on release, then
     * always forwards the event to the base view.
     */
    override fun onTouchEvent(me: MotionEvent?): Boolean {
        when (me?.action) {
            MotionEvent.ACTION_DOWN -> {
                oldX = me.x
                oldY = me.y
            }
            // Finger lift or cancel ends a long press. Cancelling deleteTimer stops further
            // deleteCount updates, and dismissing keyPopup runs the listener that onLongPress
            // attached to it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                countdownSeconds = 0
                if (deleteTimer != null) {
                    deleteTimer?.cancel() // cancel the timer
                    countdownSeconds = 0
                }
                popupX = 0f
                popupY = 0f
                if(keyPopup?.isShowing == true){
                    keyPopup?.dismiss()
                }
            }
        }

        // Returns true whenever the base class handles the event without throwing, whatever that
        // call returned. A NullPointerException from it is swallowed, and the event is reported as
        // not handled.
        try {
            super.onTouchEvent(me)
            return true
        } catch (nex: NullPointerException) {
            nex.stackTrace
        }
        return false
    }
}
