package com.selmelor.emojikeyboard.Keyboard_Service

import android.content.ClipboardManager
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import candidates.CandidateCallback
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import emoji.EmojiPickerCallback
import ir.ayhansalami.wordprediction.Predictor
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import app.keyboard.ui.ActionKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import org.koin.android.ext.android.inject
import app.emoji.EmojiconsPopup
import app.keyboard.views.AppSettings
import app.stickers.StickerListener
import themes.ThemeCallback
import app.viewmodel.StickerViewModel
import viewmodels.ThemeViewModel

/**
 * MainScope runs coroutines launched from this service on the main thread.
 */
class SoftKeyboard1 : InputMethodService(), KeyboardView.OnKeyboardActionListener,
    StickerListener, EmojiPickerCallback, ThemeCallback, CandidateCallback, CoroutineScope by MainScope() {

    /**
     * Companion state is shared by every instance and lasts as long as the process, not as long as
     * one service instance.
     */
    companion object {
        @JvmField
        val NO_INSTANCE: SoftKeyboard1? = null
        /**
         * 0 means shift is off and 1 means it is on, as set in handleBackspace.
         */
        var shiftState = 0
        var deleteCount = 0
        var composingText = StringBuilder()
        var typedBuffer = StringBuilder()
        @JvmField
        var candidateList: ArrayList<String>? = ArrayList()
        var soundDisabled = false
    }

    private var keyboardView: LatinKeypadView_leading? = null
    private lateinit var currentKeyboard: ActionKeyboard
    private var currentWordLength = 0
    private val appPackage: String
    private var candidateManager: EmojiconsPopup? = null
    private val fontConfig: Lazy<StickerViewModel> = inject()
    private var currentWordPrefix: String? = null
    private val language: LanguageEnum = LanguageEnum.EN
    private var imeOptions = 0
    private var autoCapsPending = false
    private val androidLogoPath: String
    private var lastKeyTime: Long = 0
    private var completions: Array<CompletionInfo?>? = null
    private var themeIndex = 0
    private var predictionEnabled = false
    private var isSuggesting = false
    private var isCapsLock = false
    private var composingDisabled = false
    private var capsMode = 0
    private var inputMethodManager: InputMethodManager? = null
    private val droidLogoName: String
    private var candidatesLayout: LinearLayout? = null
    private var wordSeparators: String? = null
    private var lastComposingText: String? = null
    private val logTag: String
    private var deleteIcon: ImageView? = null
    private var candidateBar: LinearLayout? = null
    private var composingState: Int = 0
    private val themeConfig: Lazy<ThemeViewModel> = inject()
    private var backgroundImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var previewEnabled: Boolean = false
    private var iconView: ImageView? = null
    private var toolbarIcon: ImageView? = null
    private var actionIcon: ImageView? = null
    private var rootLayout: ConstraintLayout? = null
    private val clipListener: ClipboardListener
    private var emoji1Container: LinearLayout? = null
    private var lastSuggestion: String? = null
    private var candidateLayout: LinearLayout? = null
    private var toolbarLayout: LinearLayout? = null
    private var actionLayout: LinearLayout? = null
    private var suggestionList: RecyclerView? = null
    private var candidateContainer: LinearLayout? = null
    private var updateJob: Job? = null
    private var shiftIcon: ImageView? = null
    private val handler: Handler
    private var settings: AppSettings? = null
    private var clipboardManager: ClipboardManager? = null
    private var lastKeyCode2 = 0
    private var currentWordLength5 = 0
    private var candidatePicked = false
    private var typedBuffer1 = ""
    private val candidateUpdater: Runnable
    private var capsIcon: ImageView? = null
    private var candidateView: View? = null
    private var predictor: Predictor? = null
    private var lastKeyCode = 0
    private var close1Container: LinearLayout? = null
    private var fullText: String? = null


     fun getCurrentWord(
        isBackspace: Boolean
    ): String {
        Log.e(logTag, "getCurrentWord: ")
        var word = "" // The word at the cursor, reconstructed here
        // On backspace the returned word stays empty; only the cursor position and prefix are
        // refreshed.
        if (!isBackspace) {
            var extractedText: ExtractedText? = null
            try {
                if (currentInputConnection != null) {
                    val request = ExtractedTextRequest()
                    currentInputConnection.getExtractedText(request, 0)
                }
                extractedText = currentInputConnection
                    .getExtractedText(ExtractedTextRequest(), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if ("${extractedText?.text}".contains("\n")) {
                if (extractedText != null) {
                    // Line breaks become spaces so the boundary search treats them as separators.
                    // The length stays the same, so selectionStart still indexes the same
                    // characters.
                    extractedText.text = extractedText.text.toString()
                        .replace("\n", " ")
                }
            }
           // getCursorPosition also updates currentWordPrefix as a side effect.
           currentWordLength = getCursorPosition()
             if (extractedText!= null) {
                val cursorPos = extractedText.selectionStart
                val fullText: CharSequence = extractedText.text
                // Word bounds are the spaces around the cursor, and the word runs past the cursor
                // up to the next space. For "hello wor|ld" the cursor is 9, lastIndexOf(" ", 8) is
                // 5, so the start is 6; there is no later space, so the end is 11 and the word is
                // "world". With no earlier space, -1 + 1 gives a start of 0.
                val wordStart = fullText.lastIndexOf(" ", cursorPos - 1) + 1
                val spaceIndex = fullText.indexOf(" ", wordStart)
                val wordEnd = if (spaceIndex == -1) fullText.length else spaceIndex
                word = fullText.subSequence(wordStart, wordEnd).toString()
            }
        } else {
             currentWordLength = getCursorPosition()
        }
        return word // Return the word at the cursor
    }

    fun getCursorPosition(): Int {
        try {
            var cursorPosition = 0
            val inputConnection = currentInputConnection
            val extractedText = runCatching {
                if (inputConnection != null) {
                    val request = ExtractedTextRequest()
                    inputConnection.getExtractedText(request, 0)
                }
            }
            if (extractedText.isSuccess) {
            val extractedText: ExtractedText =
                inputConnection.getExtractedText(ExtractedTextRequest(), 0)
            val text = extractedText.text.toString()
            val cursorPosition2: Int = extractedText.selectionStart

            // Extract the current word before the cursor position
            val currentWord: String = if (cursorPosition2 < text.length-1) {
                val subText: String = text.substring(0, cursorPosition2)
                subText.substring(subText.lastIndexOf(" ") + 1)
            } else {
                val str: String = extractedText.text.toString()
                str.substring(str.lastIndexOf( " ") + 1)
            }
            // This side effect feeds handleBackspace, which uses the prefix length to decide how
            // much to delete.
            currentWordPrefix = currentWord
                 cursorPosition = cursorPosition2
            }

            return cursorPosition
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        // Any failure, including a null input connection, reads as position 0. Callers treat 0 as
        // the start of the field: candidates are hidden and shift may be turned on.
        return 0 // Return a valid position in case of an error
    }

    fun getFullText(): String {
        try {
            val inputConnection = currentInputConnection
            val extractedText = runCatching {
                if (inputConnection != null) {
                    val request = ExtractedTextRequest()
                    inputConnection.getExtractedText(request, 0)
                }
            }
            if (extractedText.isSuccess) {
                val extractedText: ExtractedText =
                    inputConnection.getExtractedText(ExtractedTextRequest(), 0)
                fullText = extractedText.text.toString()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // When the read fails, the last successfully read text is returned.
        return fullText.toString()
    }
    /**
     * Handles single character input from the user.
     */
        private fun handleCharacter(primaryCode: Int) {
            var primaryCode = primaryCode
        this.lastKeyCode2 = primaryCode
        Log.e(logTag, "handleCharacter: $primaryCode")
        // Apply shift if enabled
        if (this.isInputViewShown) {
            if (keyboardView!!.h()) {
                // Upper-casing happens only while the input view is shown.
                primaryCode = Character.toUpperCase(primaryCode)
            }
        }

        val action = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
        // Prediction is on and no composing is in progress
        if (this.predictionEnabled
            && !this.isSuggesting
            && currentKeyboard.t != R.xml.phone
        ) {
            when {
                // Letters and digits that the keyboard maps to no other code
                Character.isLetterOrDigit(primaryCode) &&  normalizeLetter(primaryCode, currentKeyboard) == 0 -> {
                    // Only codes 48 through 57 enter typedBuffer; every other code is only
                    // composed.
                    if (primaryCode > 47 && primaryCode < 58)
                        typedBuffer.append(primaryCode.toChar())
                    composingText .append(primaryCode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                    updateShiftState(this.currentInputEditorInfo)
                    // Candidate lookup is skipped for input type 225.
                    if (225 != currentInputEditorInfo.inputType)
                        updateCandidates(getCurrentWord(false))
                }
                !isTextKeyboard(currentKeyboard)  && (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_GO
                                || 209 == currentInputEditorInfo.inputType
                                || 225 == currentInputEditorInfo.inputType ||
                                33 == currentInputEditorInfo.inputType) -> {
                    // Codes 48 through 57 are kept as typed; any other code is normalized for this
                    // layout.
                    val chcode = if (primaryCode > 47 && primaryCode < 58)primaryCode
                    else
                        normalizeLetter(primaryCode, currentKeyboard)

                    typedBuffer.append(chcode.toChar())
                    composingText.append(chcode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                }

                // Everything else is composed as typed and buffered in normalized form
                else -> {

                    // The raw code goes into composingText but the normalized code goes into
                    // typedBuffer, so the two buffers can hold different characters.
                    composingText.append(primaryCode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                    val norm = normalizeLetter(primaryCode, currentKeyboard)
                     typedBuffer.append(norm.toChar())
                    if (225 != currentInputEditorInfo.inputType)
                        updateCandidates()
                }
            }
        } else {
            try {
                // On letter keyboards a 225-type field takes input as-is unless the phone layout is shown
                if (isSuggesting && isTextKeyboard(currentKeyboard)
                    && (225 != currentInputEditorInfo.inputType || currentKeyboard.t == R.xml.phone)
                ) {
                    composingText.append(primaryCode.toChar())
                    // The candidate path needs more than one entry; with one or none the text is
                    // just composed.
                    if (candidateList != null && candidateList?.size!! > 1) {
                        // A space on a letter keyboard appends a candidate instead of composing
                        if (!isSymbolKeyboard(currentKeyboard)&& primaryCode == 32) {
                            // This line is reached only when the list holds more than one entry,
                            // so cList is always 1 and the second candidate is appended. This path
                            // does not call setComposingText.
                            var cList = if(candidateList?.size!! > 0)1 else 0
                            composingText.append(candidateList!![cList])
                        }
                        else {
                            currentInputConnection.setComposingText(composingText, 1)
                        }
                    } else
                        currentInputConnection.setComposingText(composingText, 1)
                    updateCandidates(getCurrentWord(false))
                } else if (isTextKeyboard(currentKeyboard) || currentKeyboard.t == R.xml.phone) {

                    Log.e(logTag, "commitTextAsIs: $primaryCode")
                    // Codes of 0 or below and 32 are not committed on this path. Character.toChars
                    // turns code points above the 16-bit range into a surrogate pair.
                    if (primaryCode > 0 && primaryCode != 32) // avoid space and special case
                       currentInputConnection.commitText(String(Character.toChars(primaryCode)), 1)
                } else {
                    val currentAction = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
                    if (isSuggesting &&
                        225 != currentInputEditorInfo.inputType
                        && 33 != currentInputEditorInfo.inputType
                    ) {
                        // The listed codes keep their typed value; every other code outside 48
                        // through 57 is replaced by its normalized form.
                        if ((primaryCode <= 47 || primaryCode >= 58) && primaryCode != 35 && primaryCode != 36 && primaryCode != 37 && primaryCode != 45
                            && primaryCode != 34
                            && primaryCode != 39
                            && primaryCode != 225 && primaryCode != 227 && primaryCode != 228
                            && primaryCode != 229 && primaryCode != 230 && primaryCode != 257 && primaryCode != 513 && primaryCode != 515
                        ) { primaryCode = normalizeLetter(primaryCode, currentKeyboard) }
                        composingText.append(primaryCode.toChar())
                        currentInputConnection.setComposingText(composingText, 1)
                        updateCandidates(getCurrentWord(false))
                    }
                    else if (!isTextKeyboard(currentKeyboard) && (currentAction == EditorInfo.IME_ACTION_SEARCH ||
                            currentAction == EditorInfo.IME_ACTION_GO ||
                            209 == currentInputEditorInfo.inputType || 225 == currentInputEditorInfo.inputType
                                || 33 == currentInputEditorInfo.inputType)
                    ) {
                        // Clearing first makes the commit send only this one character.
                        typedBuffer.setLength(0)
                        if ((primaryCode <= 47 || primaryCode >= 58) && primaryCode != 35 && primaryCode != 36 && primaryCode != 37 && primaryCode != 45
                            && primaryCode != 34
                            && primaryCode != 39
                        ) { primaryCode = normalizeLetter(primaryCode, currentKeyboard) }
                        typedBuffer.append(primaryCode.toChar())
                        currentInputConnection.commitText(typedBuffer, 1)
                    }
                    else {
                        composingText.append(primaryCode.toChar())
                        currentInputConnection.commitText(
                            composingText,
                            1
                        )
                        // Cleared after committing so the next key does not commit the same text
                        // again.
                        composingText.setLength(0)
                    }
                }
            } catch (e: Exception) {
            }
            updateShiftState(currentInputEditorInfo)
        }
        // Shift applies to one character only. It is released after typing unless caps lock is on
        // or the font setting is nonzero.
        if (keyboardView!!.h()
            && !isCapsLock && 0 == getFontConfig().getFont()
        ) {
            keyboardView?.o(false)
            shiftState = 0
            updateShiftIcon()
        }
    }

    fun handleBackspace() {
        if(currentInputEditorInfo != null)
        {
            // When no editor info is available, imeOptions keeps the value from the previous
            // field.
            imeOptions = currentInputEditorInfo.imeOptions
        }
        val action = imeOptions and EditorInfo.IME_MASK_ACTION
        var cursorPosition = getCursorPosition()
        Log.e(logTag, "handleBackspace1 $cursorPosition")
        // A cursor past 1 deletes through the input connection. A cursor at exactly 1 only clears
        // the buffers and commits an empty string.
        if(cursorPosition>1)
        {Log.e(logTag, "handleBackspace11 $cursorPosition")
            if(isTextKeyboard(currentKeyboard)) {
                // Deletes the whole known prefix once deleteCount reaches 2, otherwise deleteCount
                // characters. A prefix of "hello" with deleteCount 3 deletes 5 characters, and
                // deleteCount 0 deletes nothing here.
                val length =
                    if (deleteCount >= 2 && currentWordPrefix != null) currentWordPrefix!!.length else deleteCount
                val ic = currentInputConnection
                ic.deleteSurroundingText(length, 0)
                if (composingText.isNotEmpty())
                    // The last composing character is dropped so the buffer keeps in step with the
                    // deleted text.
                    composingText.deleteRange(composingText.length - 1, composingText.length)
                when (currentKeyboard.t) {
                    R.xml.phone, R.xml.phone1 -> {

                        candidateContainer?.visibility = View.GONE
                        candidatesLayout?.visibility = View.GONE
                    }

                    else -> {
                    }
                }
                setCandidatesViewShown(false)
            }else {
                val length =
                    if (deleteCount >= 2 && currentWordPrefix != null) currentWordPrefix!!.length else deleteCount
                val ic = currentInputConnection
                ic.deleteSurroundingText(length, 0)
                if (composingText.isNotEmpty()) composingText.deleteRange(
                    composingText.length - 1,
                    composingText.length
                )
                if (225 != currentInputEditorInfo.inputType)
                    if (action != EditorInfo.IME_ACTION_SEARCH) {

                        updateCandidates()
                    }

            }
        }
        else if (cursorPosition>0)
        {Log.e(logTag, "handleBackspace12 $cursorPosition")
            if(isTextKeyboard(currentKeyboard))
            {
                composingText.setLength(0)
                // An empty commit replaces any composing region without inserting text.
                currentInputConnection.commitText("",0)
               updateCandidates(getCurrentWord(false))
            }
            else
            {
                typedBuffer.setLength(0)
                currentInputConnection.commitText("",0)
                updateCandidates()
            }

        }
        // Re-read after deleting, since deleteSurroundingText has moved the cursor.
        cursorPosition = getCursorPosition()
        if (cursorPosition == 0) { // empty popup bcak sapce handling
            when (currentKeyboard.t) {
                (R.xml.phone), (R.xml.phone1) -> {

                    candidateContainer?.visibility = View.GONE

                    candidatesLayout?.visibility = View.GONE

                }

                else -> {
                    candidateContainer?.visibility = View.GONE
                    candidatesLayout?.visibility = View.VISIBLE
                }
            }
            setCandidatesViewShown(false)
        }
        // The DEL key event is sent after every branch above, including when the cursor is already
        // at 0.
        sendKeyPress(KeyEvent.KEYCODE_DEL)
        // Turn shift off or on depending on the field and the cursor position
        if ((action == EditorInfo.IME_ACTION_SEARCH
                    || action == EditorInfo.IME_ACTION_GO
                    || 65713 == currentInputEditorInfo.inputType
                    || 209 == currentInputEditorInfo.inputType
                    || 225 == currentInputEditorInfo.inputType
                    ||
                    33 == currentInputEditorInfo.inputType)&& getCursorPosition() == 0 && getFontConfig().getFont() == 0
        ) {
            keyboardView?.o(false)
           shiftState = 0
            updateShiftIcon()
        } else if (!keyboardView!!.h() && !isCapsLock && getCursorPosition() == 0 && 0 == getFontConfig().getFont()) {
            // The Urdu layout leaves shift unchanged at the start of the field.
            if(currentKeyboard.t == R.xml.urdu_keyboard)
            return
            keyboardView?.o(true)
           shiftState = 1
            updateShiftIcon()
        }
    }

    private fun isSymbolKeyboard(it: ActionKeyboard): Boolean {
        return when(it.t)
        {
            R.xml.arabic_numbers ,R.xml.arabic_special_character ,R.xml.qwerty_numbers  ,R.xml.qwerty_special_character  , R.xml.urdu_special_character ,
            R.xml.urdu_number-> true
            else -> false
        }
    }
    /**
     * Every layout in isSymbolKeyboard is also listed here, so a symbol layout always counts as a
     * text keyboard. The phone layouts are in neither list.
     */
    private fun isTextKeyboard(it: ActionKeyboard): Boolean {
       return when(it.t)
        {
            R.xml.arabic_keyboard ,R.xml.eng ,R.xml.arabic_special_character ,R.xml.qwerty_numbers  ,R.xml.qwerty_special_character ,
           R.xml.urdu_keyboard , R.xml.urdu_special_character, R.xml.urdu_number,
            R.xml.arabic_numbers,R.xml.urdu_shift-> true
            else -> false
        }
    }
}
