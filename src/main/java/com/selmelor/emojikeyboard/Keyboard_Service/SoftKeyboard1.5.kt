package com.selmelor.emojikeyboard.Keyboard_Service

import actions.ActionListener
import android.inputmethodservice.InputMethodService
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmelor.emojikeyboard.Keyboard_Service.ClipboardListener
import app.stickers.db.ClipboardItem
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import emoji.EmojiListener
import input.InputHelper
import ir.ayhansalami.wordprediction.Predictor
import app.keyboard.ui.ActionKeyboard
import org.koin.android.ext.android.inject
import app.emoji.EmojiconsPopup
import scope.ServiceScope
import app.stickers.StickerListener
import app.util.AppUtils
import app.viewmodel.StickerViewModel

// Members used here and declared elsewhere in this class:
//   fun getCurrentWord(reset: Boolean): String
//   fun getCursorPosition(): Int
//   fun isTextKeyboard(keyboard: ActionKeyboard): Boolean
//   fun isSymbolKeyboard(keyboard: ActionKeyboard): Boolean
//   fun updateBackground()
//   fun updateCandidates()
//   fun updateCandidates(text: String)
//   fun updateShiftIcon()
//   fun applyFontStyle(text: StringBuilder): StringBuilder
//   fun getFontXml(): Int
//   fun getFontConfig(): StickerViewModel
//   fun countCharsBeforeCursor(): Int
//   fun showMainPanel()
//   fun rightLimit(): Int
//   fun setViewsVisibility(first: Int, second: Int)
class SoftKeyboard1 : InputMethodService(), KeyboardView.c_2, StickerListener, EmojiListener, ClipboardListener,
    ActionListener, ServiceScope {

    /**
     * These fields live in the companion object, so every instance of the service shares them and
     * they keep their values for as long as the process runs.
     */
    companion object {
        var shiftState: Int = 0
        var composingText = StringBuilder()


        var typedBuffer = StringBuilder()
        var candidateList = ArrayList<String>()

        var soundDisabled = false
    }

    var isEmojiPopupShown = false

    var inputMethodManager: InputMethodManager? = null
    var keyboardView: LatinKeypadView_leading? = null
    var capsMode: Int = -1
    var autoCapsPending = false
    var emojiPopup: EmojiconsPopup? = null
    var backgroundImage: ImageView? = null
    var rootLayout: ConstraintLayout? = null
    var candidatesLayout: LinearLayout? = null
    var deleteButton: ImageView? = null
    var keyboardButton: ImageView? = null
    var emojiButton: ImageView? = null
    var bottomBar: LinearLayout? = null
    var pendingWord: String? = null
    var suggestionList: RecyclerView? = null
    var candidateContainer: LinearLayout? = null
    lateinit var currentKeyboard: ActionKeyboard
    var currentSound = 0
    var composingState: Int = 0
    var themeIndex = 0
    var candidatePicked = false
    var lastKeyCode2 = 0
    var predictor: Predictor? = null
    var inputHelper: InputHelper? = null
    var predictionEnabled: Boolean = false
    var isSuggesting: Boolean = false
    var autoSpaceEnabled: Boolean = false
    val gifViewModel: StickerViewModel by inject()

    val logTag: String = ActionListener::class.java.simpleName



    override fun onStartInputView(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)

        Log.e(logTag, "onStartInputView")

        // Masking with 255 (the value of EditorInfo.IME_MASK_ACTION) keeps only the action id, so
        // the SEARCH and GO comparisons below ignore any IME flag bits.
        val opts = currentInputEditorInfo.imeOptions and 255

        showMainPanel()

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE

        keyboardView?.visibility = View.VISIBLE
        updateBackground()

        autoSpaceEnabled =
            getFontConfig().getBooleanPref("2131886347", false)
        predictionEnabled =
            getFontConfig().getBooleanPref("2131886295", false)
        isSuggesting =
            getFontConfig().getBooleanPref("2131886127", false)
        currentSound = getFontConfig().settings.storage.sharedPreferences.getInt("sound", 0)
        composingState = getFontConfig().getFont()

        // When the input language is 0, the keyboard is rebuilt from getFontXml() unless a phone,
        // numbers or special-character layout is showing, so those layouts survive a restart of
        // the input view.
        if (getFontConfig().getInputLanguage() == 0) {
            val keyboardType = currentKeyboard.t
            if (keyboardType != R.xml.phone && keyboardType != R.xml.phone1 && keyboardType != R.xml.qwerty_numbers && keyboardType != R.xml.qwerty_special_character) {
                currentKeyboard = ActionKeyboard(this, getFontXml())
            }
        }

        // A popup left open from the previous field is dismissed, so the new input view starts on
        // the main panel.
        if (emojiPopup != null) {
            if (emojiPopup!!.isShowing) {
                emojiPopup?.dismiss()
            }


        }

        keyboardButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)

        keyboardButton?.let {
            AppUtils.tintImageView(
                it, if (themeIndex == 0 || (themeIndex in 15..18)) R.color.white_menu_icon
                else R.color.pure_white
            )
        }
        // The `!!` here throws if inputMethodManager or keyboardView is still null, so both must
        // be set before the first onStartInputView.
        keyboardView!!.b()
        val subtype = inputMethodManager!!.currentInputMethodSubtype
        keyboardView!!.setSubtypeOnSpaceKey(subtype)
        if (currentKeyboard.t == R.xml.eng) {
            updateCandidates(getCurrentWord(false))
        }


        // This branch turns shift off at cursor 0 for SEARCH or GO actions and the listed input
        // types. It applies only when getFont() is 0.
        if ((opts == EditorInfo.IME_ACTION_SEARCH || opts == EditorInfo.IME_ACTION_GO ||
                    currentInputEditorInfo.inputType == 65713 || currentInputEditorInfo.inputType == 209 ||
                    currentInputEditorInfo.inputType == 225 || currentInputEditorInfo.inputType == 33) &&
            getCursorPosition() == 0 && getFontConfig().getFont() == 0
        ) {
            keyboardView?.o(false)
            shiftState = 0
            updateShiftIcon()
        } else {
            // If shift is off and no auto-caps is pending, shift turns on at cursor 0. If shift is
            // already on with autoCapsPending set, the flag is consumed. Any non-zero
            // composingState forces shift off.
            if (keyboardView?.h() == false && !autoCapsPending && getCursorPosition() == 0 &&
                getFontConfig().getFont() == 0 && currentKeyboard.t != R.xml.urdu_keyboard
            ) {
                keyboardView?.o(true)
                shiftState = 1
                updateShiftIcon()
            } else if (keyboardView?.h() == true && autoCapsPending && getCursorPosition() == 0 &&
                getFontConfig().getFont() == 0 && currentKeyboard.t != R.xml.urdu_keyboard
            ) {
                keyboardView?.o(true)
                autoCapsPending = false
                shiftState = 1
                updateShiftIcon()
            } else if (composingState != 0) {
                keyboardView?.o(false)
                autoCapsPending = false
                shiftState = 0
                updateShiftIcon()
            }
        }
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int,
        candidatesStart: Int, candidatesEnd: Int
    ) {
        Log.e(logTag, "onUpdateSelection: $candidatePicked")
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        // A selection change caused by committing a candidate is swallowed once. Clearing the flag
        // and lastKeyCode2 here keeps the list from being rebuilt off the just-committed text.
        if (candidatePicked) {
            candidatePicked = false
            lastKeyCode2 = 0
            return
        }

        when (currentKeyboard.t) {
            R.xml.eng -> {


                // With isSuggesting, a code of 32 is cleared so the refresh below runs. Without
                // it, 32 skips the refresh and stays set, which shifts the candidate index that
                // commitTyped uses.
                if (lastKeyCode2 == 32 && isSuggesting) {
                    lastKeyCode2 = 0
                }
                Log.e(logTag, "onUpdateSelection: $lastKeyCode2")

                if (lastKeyCode2 != 32) {
                    if (!predictionEnabled && !isSuggesting) {
                        candidateList.clear()
                    } else {

                        // The candidate list is rebuilt only when no pendingWord is held and
                        // soundDisabled is false.
                        if (pendingWord == null && !soundDisabled) {
                            candidateList.clear()

                            updateCandidates(getCurrentWord(false))
                        }
                    }
                }

            }



            R.xml.phone ,
                R.xml.phone1  -> {
                setViewsVisibility(8, 8)
            }
        }

        // Both selection ends must sit at candidatesEnd. Moving the cursor or selecting a range
        // drops the buffer and finishes composing, so later typing does not extend the old span.
        if ((composingText.isNotEmpty()) && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0)
            currentInputConnection?.finishComposingText()
        }
    }


    /**
     * The clipboard text replaces the whole buffer and is committed. composingText still holds
     * that text afterwards.
     */
    override fun onUpdate2(item: ClipboardItem) {

        composingText.setLength(0)
        composingText.append(item.text)
        currentInputConnection.commitText(composingText, 1)
    }

    /**
     * candidateContainer is always hidden, while candidatesLayout is hidden only for the phone
     * layouts.
     */
    fun updateCandidatesLayout() {
        val keyboardId = currentKeyboard.t
        val isPhoneKeyboard = keyboardId == R.xml.phone || keyboardId == R.xml.phone1
        candidateContainer?.visibility = View.GONE
        setCandidatesViewShown(false)
        candidatesLayout?.visibility = if (isPhoneKeyboard) View.GONE else View.VISIBLE
    }

    /**
     * This does nothing when composingText is empty. The `del` codes work as follows: -1 deletes
     * one char fewer before the cursor, while 0 and 2 delete the same amount, and any other value
     * deletes nothing. For example, with 5 chars before the cursor and rightLimit() of 2, -1
     * removes 4 before and 2 after, and 0 or 2 remove 5 before and 2 after. When isFrom is true,
     * no deletion happens.
     */
    fun commitTyped(inputConnection: InputConnection, gifUrl: String, position: Int, del: Int, isFrom: Boolean) {
        Log.e(logTag, "commitTyped ")
        if (composingText.isNotEmpty()) {
            val imeAction = currentInputEditorInfo.imeOptions and 255
            // The `return@commit` exits only this block, so the buffer reset after it always runs.
            run commit@{
                // If the inner input-type and action checks fail, control falls through to the
                // non-suggestion handling below instead of committing here.
                if (isSuggesting && isTextKeyboard(currentKeyboard)) {
                    if (!isSymbolKeyboard(currentKeyboard) &&
                        currentInputEditorInfo.inputType != 33 &&
                        imeAction != EditorInfo.IME_ACTION_SEARCH &&
                        currentInputEditorInfo.inputType != 209 &&
                        currentInputEditorInfo.inputType != 225
                    ) {
                        val commitString = composingText.toString()
                        if (commitString.isNotEmpty()) {
                            if (candidateList.size > 1) {
                                Log.e(
                                    logTag, "commitTyped123: " +
                                            " del = " + del + "" + "  lettLimit()= " + countCharsBeforeCursor() + "   " + "rightLimit() = " + rightLimit() + "" +
                                            " isFrom = " + isFrom
                                )

                                // The index is position + 1 when lastKeyCode2 is 32, so position 0
                                // picks candidateList[1]. The size > 1 check guarantees that index
                                // 1 exists.
                                val commitStr =


                                    candidateList[if (lastKeyCode2 == 32) position + 1 else position]
                                if (!isFrom) {
                                    when (del) {
                                        -1 -> {
                                            // The empty commit replaces any composing span first,
                                            // so the deletion counts apply to plain text around
                                            // the cursor.
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(countCharsBeforeCursor() - 1, rightLimit())
                                        }
                                        0 -> {
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(
                                                countCharsBeforeCursor() - del, rightLimit()
                                            )
                                        }
                                        2 -> {
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(
                                                countCharsBeforeCursor(), rightLimit()
                                            )
                                        }
                                    }// No deletion for other cases
                                }
                                // gifUrl is appended after the candidate, and composingText itself
                                // is not committed on this path.
                                inputConnection.commitText(
                                    commitStr + gifUrl, 1 )
                                return@commit
                            } else {
                                if (!isFrom) {
                                    when (del) {
                                        -1 -> {
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(countCharsBeforeCursor() - 1, rightLimit())
                                        }
                                        0 -> {
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(
                                                countCharsBeforeCursor() - del, rightLimit()
                                            )
                                        }
                                        2 -> {
                                            currentInputConnection.commitText("", 0)
                                            currentInputConnection.deleteSurroundingText(
                                                countCharsBeforeCursor(), rightLimit()
                                            )
                                        }
                                    }
                                }
                                // With one candidate or none, the typed buffer is committed as is,
                                // without gifUrl.
                                inputConnection.commitText(
                                        composingText, 1)
                                return@commit
                            }
                        }
                    }


                }

                if (!isTextKeyboard(currentKeyboard) &&
                    isSuggesting &&
                    imeAction != EditorInfo.IME_ACTION_SEARCH
                ) {

                    if (candidateList.size > 1) {

                        Log.e(logTag, "commitTyped: 2")
                        val commitStr = StringBuilder().append(candidateList[if (lastKeyCode2 == 32) position + 1 else position])
                        inputConnection.commitText(
                            (if (imeAction != EditorInfo.IME_ACTION_SEARCH &&
                                imeAction != EditorInfo.IME_ACTION_GO &&
                                currentInputEditorInfo.inputType != 209
                            ) applyFontStyle(commitStr) else commitStr).append(gifUrl), 1
                        )
                        return@commit

                    } else {

                        // `&&` binds tighter than `||`, so text is committed unless the action is
                        // GO (SEARCH is already excluded above) and inputType is 209. In that case
                        // nothing is committed here.
                        if (imeAction != EditorInfo.IME_ACTION_SEARCH && imeAction != EditorInfo.IME_ACTION_GO ||
                            currentInputEditorInfo.inputType != 209
                        ) {
                            // The shared buffer is replaced by the styled result, so the reset
                            // below clears the styled builder.
                            composingText = applyFontStyle(composingText)
                            inputConnection.commitText(composingText, 1)
                        }


                    }
                } else {
                    if (!isTextKeyboard(currentKeyboard) &&
                        predictionEnabled &&
                        imeAction != EditorInfo.IME_ACTION_SEARCH &&
                        imeAction != EditorInfo.IME_ACTION_GO &&
                        currentInputEditorInfo.inputType != 209 &&
                        currentInputEditorInfo.inputType != 225 &&
                        currentInputEditorInfo.inputType != 33
                    ) {
                        composingText=applyFontStyle(composingText)

                    }

                    var commitString=composingText.toString()
                    Log.e(
                        logTag, "commitTyped123: " +
                                " del = " + del + "" + "  lettLimit()= " + countCharsBeforeCursor() + "   " + "rightLimit() = " + rightLimit() + "" +
                                " isFrom = " + isFrom
                    )
                    // An English layout with prediction but no suggestion deletes the surrounding
                    // text and commits without gifUrl.
                    if (currentKeyboard.t == R.xml.eng&&predictionEnabled && !isSuggesting) {


                        if (!isFrom) {
                            when (del) {
                                -1 -> {
                                    currentInputConnection.commitText("", 0)
                                    currentInputConnection.deleteSurroundingText(countCharsBeforeCursor() - 1, rightLimit())
                                }
                                0 -> {
                                    currentInputConnection.commitText("", 0)
                                    currentInputConnection.deleteSurroundingText(
                                        countCharsBeforeCursor() - del, rightLimit()
                                    )
                                }
                                2 -> {
                                    currentInputConnection.commitText("", 0)
                                    currentInputConnection.deleteSurroundingText(
                                        countCharsBeforeCursor(), rightLimit()
                                    )
                                }
                            }// No deletion for other cases
                        }
                    }

                    else{
                        // A SEARCH action with suggestion deletes the surrounding text unless
                        // isFrom is set. Every other case appends gifUrl instead.
                        if (imeAction == EditorInfo.IME_ACTION_SEARCH && isSuggesting) {   if (!isFrom) {

                            currentInputConnection.commitText("", 0)
                            currentInputConnection.deleteSurroundingText(
                                countCharsBeforeCursor(), rightLimit()
                            )

                        }
                        }else{
                            commitString = commitString + gifUrl

                        }
                    }


                    // A newCursorPosition of 1 puts the cursor right after the committed text.
                    currentInputConnection.commitText(commitString, 1)
                }
            }

            // Every commit path ends here, which clears the buffer and resets the current word.
            composingText.setLength(0)
            getCurrentWord(true)

            // Only non-text keyboards clear typedBuffer and refresh the candidates after a commit.
            if (!isTextKeyboard(currentKeyboard)) {


                typedBuffer.setLength(0)
                updateCandidates()

            }
        }




    }


}
