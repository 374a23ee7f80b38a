/*
 * Runs a soft keyboard as an input method service: a panel around a key view, text sent to the
 * editor's connection, and dictionary words or next-word predictions in a suggestion strip. onKey
 * commits the pending word at separators, handles backspace, shift and layout codes, and passes
 * other characters to handleCharacter, which composes or commits them by layout, field type and
 * the prediction and suggestion flags. Lookups run debounced on the main thread or in IO
 * coroutines, and setSuggestions fills both the adapter and the shared candidateList that
 * pickSuggestion and commitTyped index. onCreateInputView must run before most methods, which
 * dereference the views it finds.
 */
package com.selmelor.emojikeyboard.Keyboard_Service

import android.annotation.SuppressLint
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputType
import android.text.TextUtils
import android.text.method.MetaKeyKeyListener
import android.util.Log
import android.view.KeyCharacterMap
import android.view.LayoutInflater
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import candidates.CandidateCallback
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import dictionary.DictionaryRepo
import ir.ayhansalami.wordprediction.Predictor
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import app.keyboard.ui.ActionKeyboard
import app.keyboard.ui.TabClickListener
import app.keyboard.ui.TabSelectListener
import keyboard.KeyClickListener
import keyboard.KeyTouchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.callbacks.PopupPageListener
import app.callbacks.ResultDispatcher
import app.emoji.EmojiconsPopup
import app.emoji.PopupLayoutListener
import app.fab.PopupCallbacks
import app.dict.WordDao
import app.keyboard.views.SuggestionAdapter
import app.stickers.StickerListener
import app.stickers.db.ClipboardItem
import app.stickers.db.RecentItem
import app.util.AppUtils
import app.viewmodel.StickerViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Locale

/**
 * Serves as the key view's action listener and as the sticker, popup and candidate callback
 * target, and is itself a coroutine scope on the main dispatcher; dictionary lookups, clipboard
 * handling and sentence learning are moved to IO coroutines, while the framework callbacks run on
 * the main thread.
 */
class SoftKeyboard1 : InputMethodService(), KeyboardView.OnKeyboardActionListener,
    StickerListener, PopupCallbacks, CandidateCallback, CoroutineScope by MainScope() {

    companion object {
        /**
         * 0 means shift is off, 1 that it is on for one letter and 2 that caps are locked, as set in
         * updateShiftIcon; the key view draws the shift glyph from it.
         */
        @JvmField
        var shiftState = 0
        /**
         * Read by handleBackspace to decide how much to delete, and by selectCandidates and
         * updateCandidates(), which skip lookups unless it is 0; onPress and the emoji popup's
         * backspace set it back to 0.
         */
        @JvmField
        var deleteCount: Int = 0
        /**
         * Mirror of the text this service last set as the editor's composing region:
         * handleCharacter appends to it, commitTyped commits and empties it, and pickSuggestion
         * replaces the instance, so code must read it through this field rather than keep a
         * reference to an old builder.
         */
        @JvmField
        var composingText = StringBuilder()
        /**
         * Normalized copy of what was typed on the styled and phone layouts: handleCharacter
         * stores normalizeLetter results here (digits unchanged), and updateCandidates() looks up
         * this text rather than the raw composing text.
         */
        @JvmField
        var typedBuffer = StringBuilder()
        @JvmField
        var committedText: StringBuilder = StringBuilder()
        /**
         * The list shown in the suggestion strip, in strip order, so an index from pickSuggestion
         * or commitTyped selects the tapped entry. selectCandidates reassigns it, and
         * setSuggestions clears and refills it only after copying its input, which matters because
         * candidateUpdater passes this very list.
         */
        @JvmField
        var candidateList = ArrayList<String>()
        /**
         * While true, vibrateOnKeyPress stays silent and onUpdateSelection does not rebuild
         * candidates; onPress clears it on every key press.
         */
        var soundDisabled = false
        private var list: ArrayList<String>? = ArrayList()
        /**
         * candidateUpdater pushes results to the strip only while this is 0.
         */
        @JvmField
        var currentPanel = 0
    }

    /**
     * Assigned in onCreateInputView; many methods dereference it with !!, so they must not run
     * before the first input view is built.
     */
    @JvmField
    var keyboardView: LatinKeypadView_leading? = null
    /**
     * Assigned first in onCreate and replaced by a fresh ActionKeyboard on every layout switch.
     * Its xmlLayoutResId is what most branches test, so a layout not listed in isTextKeyboard,
     * isSymbolKeyboard or the phone checks takes the non-text paths everywhere.
     */
    lateinit var mCurKeyboard: ActionKeyboard
    /**
     * Written by getCurrentWord from getCursorPosition on every call.
     */
    private var lastCursorPosition = 0
    /**
     * Passed as the FileProvider authority when sharing or committing images; getUriForFile throws
     * when no provider with this authority is declared.
     */
    val appPackage = "com.selmelor.emojikeyboard"
    /** The open panel (see showEmojiPopup). */
    @JvmField
    var emojiPopup: EmojiconsPopup? = null
    /**
     * Resolved lazily by Koin on first access, so the first read needs the view model to be
     * registered with the injector.
     */
    internal val viewModel: StickerViewModel by inject()
    /** Java (the tab listeners) and the older members reach the view model through this. */
    fun getViewModel(): StickerViewModel = viewModel
    /**
     * Set by getCursorPosition to the text from the last space before the cursor up to the cursor;
     * handleBackspace deletes its whole length once deleteCount reaches 2.
     */
    private var currentWordPrefix: String? = null
    /**
     * The only language passed to the predictor, both for learning sentences and for next-word
     * prediction.
     */
    val language: LanguageEnum = LanguageEnum.EN
    var imeOptions = 0
    /**
     * Caps-lock flag of the English shift cycle: while set, a typed character does not release
     * shift and updateShiftIcon reports shiftState 2. applyKeyboard sets it again when it restores
     * shiftState 2.
     */
    @JvmField
    var autoCapsPending = false
    val webpStickerMimeType = "image/webp.wasticker"
    // meta key state tracked across hardware key events
    private var lastKeyTime: Long = 0
    /** The accent a hardware dead key last put in composingText; 0 when the last key was no dead key. */
    private var deadAccent = 0
    /**
     * Completions handed over by the editor through onDisplayCompletions, kept only while
     * composingDisabled; pickSuggestion then commits one of these instead of a dictionary word.
     */
    var completions: Array<CompletionInfo>? = null
    @JvmField
    var themeIndex = 0
    @JvmField
    var predictionEnabled = false
    @JvmField
    var isSuggesting = false
    /**
     * True only for auto-complete fields in fullscreen mode; it stops both updateCandidates
     * variants and makes the strip show the editor's own completions instead.
     */
    private var composingDisabled = false
    private var capsMode = 0
    var inputMethodManager: InputMethodManager? = null
    val pngImageMimeType = "image/png"
    var candidatesLayout: LinearLayout? = null
    /**
     * Characters that end a word, read from a string resource in onCreate; isSeparatorChar
     * dereferences it with !!, so key handling needs onCreate to have run.
     */
    var wordSeparators: String? = null
    /**
     * The word the debounced candidateUpdater looks up; every updateCandidates(String) call sets
     * it, even when no lookup is scheduled.
     */
    var lastComposingText = ""
    private val logTag = "SoftKeyboard1"
    private var settingsTabIcon: ImageView? = null
    private var stickerTab: LinearLayout? = null
    /**
     * Font number copied from the view model; applyFontStyle picks its letter mapping from it, 0
     * meaning plain text, and several shift and commit rules test it for 0.
     */
    @JvmField
    var composingState = 0
    val wordDao: WordDao by inject()
    @JvmField
    var backgroundImage: ImageView? = null
    @JvmField
    var closeButton: ImageView? = null
    private var previewEnabled: Boolean = false
    private var iconView: ImageView? = null
    private var toolbarIcon: ImageView? = null
    private var actionIcon: ImageView? = null
    @JvmField
    var rootLayout: ConstraintLayout? = null
    /**
     * Each change of the primary clip starts a new IO coroutine; onCreateInputView removes this
     * listener before adding it, so repeated view rebuilds do not register it twice.
     */
    val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
        CoroutineScope(Dispatchers.IO).launch {
            runClipChanged(this@SoftKeyboard1)
        }
    }
    private var emojiTab: LinearLayout? = null
    var lastSuggestion = ""
    private var fontTab: LinearLayout? = null
    private var toolbarLayout: LinearLayout? = null
    private var actionLayout: LinearLayout? = null
    var suggestionList: RecyclerView? = null
    @JvmField
    var candidateContainer: LinearLayout? = null
    /**
     * The IO lookup started by updateCandidates(); each new call cancels the previous job first,
     * so a lookup superseded before its Main launch does not show its list.
     */
    private var updateJob: Job? = null
    var stickerTabIcon: ImageView? = null
    /**
     * Main-thread handler used to debounce candidateUpdater.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The suggestion strip's adapter, recreated in onCreateInputView; setSuggestions dereferences
     * it with !!.
     */
    private var settings: SuggestionAdapter? = null
    var clipboardManager: ClipboardManager? = null
    /**
     * Code of the last character passed to handleCharacter: 32 keeps freshly computed candidates
     * hidden in suggestion mode and moves commitTyped's candidate index up by one;
     * onUpdateSelection resets it to 0.
     */
    private var lastCharCode = 0
    /**
     * Set when pickSuggestion commits, so the next onUpdateSelection skips its candidate rebuild
     * exactly once.
     */
    private var candidatePicked = false
    /**
     * Runs 100 ms after the last updateCandidates(String) call; the dictionary lookup happens
     * here, on the main thread.
     */
    val candidateUpdater = Runnable {
        candidateList = selectCandidates(lastComposingText)
        Log.e(logTag, "hihi1111 ${candidateList?.size}  ${lastComposingText.length}")
        // While suggesting, a last key of 32 keeps the candidates hidden
        if (if (isSuggesting) lastCharCode != 32 && currentPanel == 0 else currentPanel == 0) {
            // Example: in suggestion mode with lastCharCode 32 the strip keeps what it had; with
            // suggestion off, any lastCharCode shows the list, as long as currentPanel is 0.
            setSuggestions(candidateList, true, true)
        }
    }
    @JvmField
    var themeTabIcon: ImageView? = null
    private var candidateView: View? = null
    /**
     * Built in onCreate and replaced by createPredictor; onKey feeds it whole field texts after a
     * space, and updatePrediction asks it for next words.
     */
    private var predictor: Predictor? = null
    /**
     * Last non-space key code seen by onKey, so that when a space arrives it still holds the key
     * before it; 46 there turns shift on for the next word.
     */
    private var lastKeyCode = 0
    private var keyboardTab: LinearLayout? = null
    /**
     * Cache shared by getFullText and getCurrentSentence; it keeps the last text read when a later
     * read fails.
     */
    private var fullText: String? = null
    private var currentText: String? = null
    @JvmField
    var fontTabIcon: ImageView? = null
    private var themeTab: LinearLayout? = null
    private var settingsTab: LinearLayout? = null
    /**
     * Set to the argument of showEmojiPopup and cleared when input starts, when the field is
     * tapped or when the panel closes; while it is non-null, onUpdateSelection leaves the
     * candidates alone.
     */
    @JvmField
    var pendingWord: String? = null
    var completionOn = false
    var lastShiftTime = 0L
    @JvmField
    var emojiIcon: ImageView? = null
    var keyboardContainer: ConstraintLayout? = null
    var clipboardIcon: ImageView? = null
    var stickerIconUrduIcon: ImageView? = null
    var keyboardLayout: LinearLayout? = null
    var entireLayout: LinearLayout? = null
    var topBarLayout: LinearLayout? = null
    var inputText: String? = null
    var returnIcon: ImageView? = null
    var selectedIndex = 0
    var keyboardRoot: View? = null
    var isKeyClicked = false
    var previousPrimaryCode = 0
    var controller: SuggestionAdapter? = null
    var isEnabled = false
    val serviceScope: CoroutineScope = MainScope()
    private var closeIcon: ImageView? = null
    /**
     * Key-click sound choice from preferences, a 1-based index into soundRawList with 0 for
     * silence; reloaded in onStartInputView.
     */
    private var keySound = 0
    /**
     * End of the selection as last reported to onUpdateSelection; pickSuggestion compares it with
     * the full text's length to tell whether the cursor sits at the end.
     */
    private var selection1 = 0
    @JvmField
    var vibrateEnabled = false
    private val pngMimeType = "image/png"
    private val gifMimeType = "image/gif"
    private var extraIcon: ImageView? = null
    var isEmojiPopupShown = false
    var deleteButton: ImageView? = null
    var emojiButton: ImageView? = null
    var secondaryIcon: ImageView? = null
    var tabBar: LinearLayout? = null
    var selectedTab = 0
    var isPanelOpen = false
    /**
     * Root view from the last onCreateInputView call; onConfigurationChanged detaches it from its
     * parent.
     */
    private var inputView: View? = null
    private var isShiftPressed = false
    private var capsLock: Boolean = false
    var capsState = 0


     /**
      * Returns the space-delimited word that contains the cursor, including the part after the
      * cursor; with isBackspace true it only refreshes lastCursorPosition and currentWordPrefix
      * and returns an empty string. Example: "hello world" with the cursor at 9 (before "ld")
      * gives start 6, no later space, so end 11 and the word "world".
      */
     fun getCurrentWord(
        isBackspace: Boolean
    ): String {
        Log.e(logTag, "getCurrentWord: ")
        var word = "" // The word at the cursor, reconstructed here
        if (!isBackspace) {
            var extractedText: ExtractedText? = null
            try {
                // If currentInputConnection is null, the second read below throws, the catch
                // leaves extractedText null, and the method returns an empty word.
                if (currentInputConnection != null) {
                    val request = ExtractedTextRequest()
                    currentInputConnection.getExtractedText(request, 0)
                }
                extractedText = currentInputConnection
                    .getExtractedText(ExtractedTextRequest(), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Newlines are turned into spaces so they break words like spaces do; with no text the
            // template yields "null", which holds no newline, so nothing changes.
            if ("${extractedText?.text}".contains("\n")) {
                if (extractedText != null) {
                    extractedText.text = extractedText.text.toString()
                        .replace("\n", " ")
                }
            }
           // Called also for its side effect of setting currentWordPrefix to the part of the word
           // before the cursor.
           lastCursorPosition = getCursorPosition()
             if (extractedText!= null) {
                val cursorPos = extractedText.selectionStart
                val fullText: CharSequence = extractedText.text
                // lastIndexOf from cursorPos - 1 finds the last space before the cursor; at the
                // start of the field it returns -1, so wordStart becomes 0.
                val wordStart = fullText.lastIndexOf(" ", cursorPos - 1) + 1
                val spaceIndex = fullText.indexOf(" ", wordStart)
                val wordEnd = if (spaceIndex == -1) fullText.length else spaceIndex
                word = fullText.subSequence(wordStart, wordEnd).toString()
            }
        } else {
             lastCursorPosition = getCursorPosition()
        }
        return word // Return the word at the cursor
    }

    /**
     * Returns the editor's selection start and stores in currentWordPrefix the text after the last
     * space up to the cursor. Any failure, a null connection or a null extracted text included,
     * returns 0, which callers cannot tell from a cursor at the very start, so a failed read also
     * counts as the start in the shift checks.
     */
    fun getCursorPosition(): Int {
        try {
            var cursorPosition = 0
            val inputConnection = currentInputConnection
            // This result only fails when the first read throws; with a null connection the block
            // yields Unit and still succeeds, and the second read below then throws into the
            // catch.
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
            val currentWord: String = if (cursorPosition2 < text.length) {
                // Example: "hi there" with the cursor at 5 gives "hi th" and the prefix "th"; with
                // the cursor at 8, the text's length, the else branch uses the last word "there".
                val subText: String = text.substring(0, cursorPosition2)
                subText.substring(subText.lastIndexOf(" ") + 1)
            } else {
                val str: String = extractedText.text.toString()
                str.substring(str.lastIndexOf( " ") + 1)
            }
            currentWordPrefix = currentWord
                 cursorPosition = cursorPosition2
            }

            return cursorPosition
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return 0 // Return a valid position in case of an error
    }

    /**
     * Returns the editor's whole extracted text and keeps it in fullText, the same cache
     * getCurrentSentence refreshes.
     */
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
        // Before any read succeeds that is the empty text.
        return fullText ?: ""
    }
    /**
     * Handles single character input from the user.
     */
        private fun handleCharacter(primaryCode: Int) {
            // Takes each code onKey does not claim, plus a space in suggestion mode, and either
            // adds it to the composing region or commits it at once, choosing by the prediction
            // and suggestion flags, the layout group and the field's input type and action;
            // typedBuffer receives the normalizeLetter form used for lookups. The parameter is
            // copied into a var so shift and folding can replace it.
            var primaryCode = primaryCode
        this.lastCharCode = primaryCode
        Log.e(logTag, "handleCharacter: $primaryCode")
        // Apply shift if enabled
        if (this.isInputViewShown) {
            // Shift applies only while the input view is shown; keys that arrive otherwise go in
            // as typed.
            if (keyboardView!!.isShifted) {
                primaryCode = Character.toUpperCase(primaryCode)
            }
        }

        // The action bits of the field's imeOptions; search and go actions, like some input types,
        // make the styled layouts commit folded letters instead of composing.
        val action = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
        // Prediction is on and no composing is in progress
        if (this.predictionEnabled
            && !this.isSuggesting
            && mCurKeyboard.xmlLayoutResId != R.xml.phone
        ) {
            when {
                // Letters and digits that the keyboard maps to no other code
                Character.isLetterOrDigit(primaryCode) &&  normalizeLetter(primaryCode, mCurKeyboard) == 0 -> {
                    // On the English layout normalizeLetter always returns 0, so every letter and
                    // digit lands here; on other layouts only letters and digits missing from its
                    // table do. Digits are copied into typedBuffer, letters are only composed, and
                    // the lookup uses the word at the cursor rather than typedBuffer.
                    if (primaryCode > 47 && primaryCode < 58)
                        typedBuffer.append(primaryCode.toChar())
                    composingText .append(primaryCode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                    updateShiftState(this.currentInputEditorInfo)
                    // For an input type of 225 no candidate lookup is scheduled.
                    if (225 != currentInputEditorInfo.inputType)
                        updateCandidates(getCurrentWord(false))
                }
                !isTextKeyboard(mCurKeyboard)  && (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_GO
                                || 209 == currentInputEditorInfo.inputType
                                || 225 == currentInputEditorInfo.inputType ||
                                33 == currentInputEditorInfo.inputType) -> {
                    // Digits pass through, other codes are folded by normalizeLetter, so
                    // composingText and typedBuffer both receive the folded character and no
                    // lookup follows.
                    val chcode = if (primaryCode > 47 && primaryCode < 58)primaryCode
                    else
                        normalizeLetter(primaryCode, mCurKeyboard)

                    typedBuffer.append(chcode.toChar())
                    composingText.append(chcode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                }

                // Everything else is composed as typed and buffered in normalized form
                else -> {

                    composingText.append(primaryCode.toChar())
                    currentInputConnection.setComposingText(composingText, 1)
                    // The screen shows the code as typed while typedBuffer gets the folded letter,
                    // so a styled letter from the table under 'b' is looked up as b.
                    val norm = normalizeLetter(primaryCode, mCurKeyboard)
                     typedBuffer.append(norm.toChar())
                    if (225 != currentInputEditorInfo.inputType)
                        updateCandidates()
                }
            }
        } else {
            try {
                // On letter keyboards a 225-type field takes input as-is unless the phone layout is shown
                if (isSuggesting && isTextKeyboard(mCurKeyboard)
                    && (225 != currentInputEditorInfo.inputType || mCurKeyboard.xmlLayoutResId == R.xml.phone)
                ) {
                    // The character is appended before the candidate check, so composingText
                    // already ends with it when a candidate is added after a space.
                    composingText.append(primaryCode.toChar())
                    if (candidateList != null && candidateList?.size!! > 1) {
                        // A space on a letter keyboard appends a candidate instead of composing
                        if (!isSymbolKeyboard(mCurKeyboard)&& primaryCode == 32) {
                            // Since the size is above 1 here, cList is always 1 and the second
                            // strip entry is appended to composingText; the composing region on
                            // screen is not updated in this case until the next setComposingText
                            // or commit.
                            var cList = if(candidateList?.size!! > 0)1 else 0
                            composingText.append(candidateList!![cList])
                        }
                        else {
                            currentInputConnection.setComposingText(composingText, 1)
                        }
                    } else
                        currentInputConnection.setComposingText(composingText, 1)
                    updateCandidates(getCurrentWord(false))
                } else if (isTextKeyboard(mCurKeyboard) || mCurKeyboard.xmlLayoutResId == R.xml.phone) {

                    // Plain text layouts without suggestion, and the phone pads, commit each code
                    // at once with no composing region.
                    Log.e(logTag, "commitTextAsIs: $primaryCode")
                    if (primaryCode > 0 && primaryCode != 32) // avoid space and special case
                       // onKey commits the space itself after its call to handleCharacter(32), so
                       // dropping 32 here keeps it from going in twice; Character.toChars also
                       // covers codes beyond the 16-bit range.
                       currentInputConnection.commitText(String(Character.toChars(primaryCode)), 1)
                } else {
                    // Reached on the styled font layouts and phone1, whose key codes may be styled
                    // letters that get folded before composing or committing.
                    val currentAction = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
                    if (isSuggesting &&
                        225 != currentInputEditorInfo.inputType
                        && 33 != currentInputEditorInfo.inputType
                    ) {
                        // Digits and the codes listed here keep their value; every other code is
                        // folded by normalizeLetter before it is composed.
                        if ((primaryCode <= 47 || primaryCode >= 58) && primaryCode != 35 && primaryCode != 36 && primaryCode != 37 && primaryCode != 45
                            && primaryCode != 34
                            && primaryCode != 39
                            && primaryCode != 225 && primaryCode != 227 && primaryCode != 228
                            && primaryCode != 229 && primaryCode != 230 && primaryCode != 257 && primaryCode != 513 && primaryCode != 515
                        ) { primaryCode = normalizeLetter(primaryCode, mCurKeyboard) }
                        composingText.append(primaryCode.toChar())
                        currentInputConnection.setComposingText(composingText, 1)
                        updateCandidates(getCurrentWord(false))
                    }
                    else if (!isTextKeyboard(mCurKeyboard) && (currentAction == EditorInfo.IME_ACTION_SEARCH ||
                            currentAction == EditorInfo.IME_ACTION_GO ||
                            209 == currentInputEditorInfo.inputType || 225 == currentInputEditorInfo.inputType
                                || 33 == currentInputEditorInfo.inputType)
                    ) {
                        // Search-like fields get no composing region: typedBuffer is reset to just
                        // this one folded character and committed, so each key commits exactly one
                        // character.
                        typedBuffer.setLength(0)
                        if ((primaryCode <= 47 || primaryCode >= 58) && primaryCode != 35 && primaryCode != 36 && primaryCode != 37 && primaryCode != 45
                            && primaryCode != 34
                            && primaryCode != 39
                        ) { primaryCode = normalizeLetter(primaryCode, mCurKeyboard) }
                        typedBuffer.append(primaryCode.toChar())
                        currentInputConnection.commitText(typedBuffer, 1)
                    }
                    else {
                        // Otherwise any composing text still pending is committed together with
                        // this character and the buffer emptied.
                        composingText.append(primaryCode.toChar())
                        currentInputConnection.commitText(
                            composingText,
                            1
                        )
                        composingText.setLength(0)
                    }
                }
            } catch (e: Exception) {
            }
            // Rechecks auto-capitalization after a non-predicting character, which on the English
            // layout may turn shift on at a sentence start.
            updateShiftState(currentInputEditorInfo)
        }
        // One-shot shift: after a character shift goes off unless caps lock (autoCapsPending) is
        // set or a font is selected; with a font, shift is never released here.
        if (keyboardView!!.isShifted
            && !autoCapsPending && 0 == getViewModel().getFont()
        ) {
            keyboardView?.setShifted(false)
            shiftState = 0
            updateShiftIcon()
        }
    }

    /**
     * Deletes backward for the key view's -5 code, the hardware DEL path and the emoji popup. It
     * removes text through deleteSurroundingText or an empty commit, trims the local buffers to
     * match, always sends a DEL key event, then sets shift by cursor position. Example: with
     * deleteCount 0 the surrounding-text call deletes nothing and DEL alone removes one character;
     * with deleteCount 3 and currentWordPrefix "hello", five characters go first and one more
     * through DEL.
     */
    fun handleBackspace() {
        if(currentInputEditorInfo != null)
        {
            // imeOptions keeps the last known options, so the action below is computed from them
            // when no editor info is available.
            imeOptions = currentInputEditorInfo.imeOptions
        }
        val action = imeOptions and EditorInfo.IME_MASK_ACTION
        var cursorPosition = getCursorPosition()
        Log.e(logTag, "handleBackspace1 $cursorPosition")
        // Cursor past the second character: delete by count. Cursor exactly at 1: clear the
        // composing state. Cursor at 0, or a failed read: neither block runs.
        if(cursorPosition>1)
        {Log.e(logTag, "handleBackspace11 $cursorPosition")
            if(isTextKeyboard(mCurKeyboard)) {
                val length =
                    if (deleteCount >= 2 && currentWordPrefix != null) currentWordPrefix!!.length else deleteCount
                val ic = currentInputConnection
                ic.deleteSurroundingText(length, 0)
                // composingText loses its last character so it keeps mirroring the composing
                // region.
                if (composingText.isNotEmpty())
                    composingText.deleteRange(composingText.length - 1, composingText.length)
                when (mCurKeyboard.xmlLayoutResId) {
                    // Phone pads hide both strip rows; the other layouts keep the rows as they
                    // are.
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
                // On the styled and phone layouts typedBuffer is trimmed too and the lookup rerun,
                // except in fields of input type 225 or with a search action.
                if (typedBuffer.isNotEmpty()) typedBuffer.setLength(typedBuffer.length - 1)
                if (225 != currentInputEditorInfo.inputType)
                    if (action != EditorInfo.IME_ACTION_SEARCH) {

                        updateCandidates()
                    }

            }
        }
        else if (cursorPosition>0)
        {Log.e(logTag, "handleBackspace12 $cursorPosition")
            if(isTextKeyboard(mCurKeyboard))
            {
                // commitText with an empty string replaces any composing region with nothing and
                // ends composing.
                composingText.setLength(0)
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
        // Read again after the deletions above but before the DEL event below is sent.
        cursorPosition = getCursorPosition()
        if (cursorPosition == 0) { // empty popup bcak sapce handling
            when (mCurKeyboard.xmlLayoutResId) {
                (R.xml.phone), (R.xml.phone1) -> {

                    candidateContainer?.visibility = View.GONE

                    candidatesLayout?.visibility = View.GONE

                }

                else -> {
                    // At the field's start on non-phone layouts the menu row shows again in place
                    // of the candidates.
                    candidateContainer?.visibility = View.GONE
                    candidatesLayout?.visibility = View.VISIBLE
                }
            }
            setCandidatesViewShown(false)
        }
        // Sent on every call, so each backspace deletes at least one character beyond what the
        // steps above removed.
        sendKeyPress(KeyEvent.KEYCODE_DEL)
        // Turn shift off or on depending on the field and the cursor position
        if ((action == EditorInfo.IME_ACTION_SEARCH
                    || action == EditorInfo.IME_ACTION_GO
                    || 65713 == currentInputEditorInfo.inputType
                    || 209 == currentInputEditorInfo.inputType
                    || 225 == currentInputEditorInfo.inputType
                    ||
                    33 == currentInputEditorInfo.inputType)&& getCursorPosition() == 0 && getViewModel().getFont() == 0
        ) {
            keyboardView?.setShifted(false)
           shiftState = 0
            updateShiftIcon()
        } else if (!keyboardView!!.isShifted && !autoCapsPending && getCursorPosition() == 0 && 0 == getViewModel().getFont()) {
            // The Urdu layout never gets automatic shift: the method returns here, before
            // setShifted and updateShiftIcon.
            if(mCurKeyboard.xmlLayoutResId == R.xml.urdu_keyboard)
            return
            keyboardView?.setShifted(true)
           shiftState = 1
            updateShiftIcon()
        }
    }

    /**
     * The number and special-character pages of the three languages; on these a space in
     * suggestion mode is composed instead of appending a candidate, and commitTyped skips its
     * candidate path.
     */
    private fun isSymbolKeyboard(it: ActionKeyboard): Boolean {
        return when(it.xmlLayoutResId)
        {
            R.xml.arabic_numbers ,R.xml.arabic_special_character ,R.xml.qwerty_numbers  ,R.xml.qwerty_special_character  , R.xml.urdu_special_character ,
            R.xml.urdu_number-> true
            else -> false
        }
    }
    /**
     * The plain English letters plus every Urdu and Arabic page, letters, numbers and specials
     * alike; the styled font layouts and both phone pads count as non-text, which sends them down
     * the folding and typedBuffer paths throughout.
     */
    fun isTextKeyboard(it: ActionKeyboard): Boolean {
       return when(it.xmlLayoutResId)
        {
            R.xml.arabic_keyboard ,R.xml.eng ,R.xml.arabic_special_character ,R.xml.qwerty_numbers  ,R.xml.qwerty_special_character ,
           R.xml.urdu_keyboard , R.xml.urdu_special_character, R.xml.urdu_number,
            R.xml.arabic_numbers,R.xml.urdu_shift-> true
            else -> false
        }
    }

    /** Layouts on which no words are typed: the symbol and number layouts and the phone pads. */
    private fun isNonTextLayout(it: ActionKeyboard): Boolean {
        return isSymbolKeyboard(it) || it.xmlLayoutResId == R.xml.phone || it.xmlLayoutResId == R.xml.phone1
    }

    /** The English letters, plain or in one of the styled fonts. */
    private fun isLatinLayout(it: ActionKeyboard): Boolean {
        return when (it.xmlLayoutResId) {
            R.xml.eng, R.xml.eng_font1, R.xml.eng_font2, R.xml.eng_font3, R.xml.eng_font4, R.xml.eng_font5,
            R.xml.eng_font6, R.xml.eng_font7, R.xml.eng_font8, R.xml.eng_font9 -> true
            else -> false
        }
    }
    /**
     * Resizes the current keyboard when the available width changes; if this runs before onCreate
     * assigns mCurKeyboard, the isInitialized check skips it instead of throwing.
     */
    @SuppressLint("InflateParams")
    override fun onInitializeInterface() {

        if (::mCurKeyboard.isInitialized) {
            val displayWidth = maxWidth
            if (displayWidth != mCurKeyboard.displayWidth) {
                mCurKeyboard.resize(displayWidth, resources)
            }
        }
    }

    /**
     * Replaces predictor with a new one built on the application context and loads its default
     * words.
     */
    fun createPredictor() {

        // Builds a new Predictor and loads its default words.
        predictor =Predictor(getApplicationContext())
        predictor!!.setupDefaultWords(false)

    }

     /**
      * Looks up dictionary words for the prefix, using its first character (a space for an empty
      * prefix) to pick the word group, and stores the result in candidateList. While deleteCount
      * is not 0 it returns the current candidateList unchanged. It is called on the main thread
      * from candidateUpdater and on an IO thread from updateCandidates(), and writes the shared
      * list from either.
      */
     fun selectCandidates(str: String): ArrayList<String> {

        Log.e(logTag, "selectData: "+str)

       val c = if (str.isNotEmpty()) str[0] else ' '
        if (deleteCount == 0) {
            candidateList = DictionaryRepo.getMatches(wordDao, c, str)
        }
        return candidateList

    }
     /**
      * Theme -1 loads the image whose path is stored under "img_path", falling back to bg_default;
      * any other theme sets that theme's background resource. Nothing happens until
      * onCreateInputView has found the background view.
      */
     fun updateBackground() {
        if (themeIndex == -1) {
            val imgTheme = backgroundImage
            if (imgTheme != null) {
                AppUtils.loadImage(
                    imgTheme,
                    getViewModel().repository.preferenceStore.preferences.getString("img_path", "")!!,
                    R.drawable.bg_default
                )
            }
        } else {
            val imgTheme = backgroundImage
            if (imgTheme != null) {
                imgTheme.setBackgroundResource(AppUtils.getThemeBackground(themeIndex))
            }
        }
    }


    /**
     * Installs a keyboard on the key view, resets the strip to its idle state and restores shift
     * from shiftState: 1 re-applies a one-shot shift, 2 re-applies caps lock by also setting
     * autoCapsPending, and 0 leaves the view's shift as it is. Every layout switch in onKey goes
     * through here.
     */
    fun applyKeyboard(keyboard: ActionKeyboard) {
        if (keyboard.xmlLayoutResId == R.xml.qwerty_numbers || keyboard.xmlLayoutResId == R.xml.qwerty_special_character || keyboard.xmlLayoutResId == R.xml.arabic_numbers || keyboard.xmlLayoutResId == R.xml.arabic_special_character || keyboard.xmlLayoutResId == R.xml.urdu_number || keyboard.xmlLayoutResId == R.xml.urdu_special_character) {
            candidateContainer?.setVisibility(View.GONE)
        }
        candidatesLayout?.setVisibility(View.VISIBLE)
        setCandidatesViewShown(false)



        // Phone pads hide both rows; every other layout hides the candidates and shows the menu
        // row, so no stale candidates remain after a switch.
        if (keyboard.xmlLayoutResId == R.xml.phone || mCurKeyboard.xmlLayoutResId == R.xml.phone1) {
            candidateContainer?.setVisibility(View.GONE)
            candidatesLayout?.setVisibility(View.GONE)
        } else {
            candidateContainer?.setVisibility(View.GONE)
            candidatesLayout?.setVisibility(View.VISIBLE)
        }
        setCandidatesViewShown(false)


        keyboardView?.setKeyboard(keyboard)
        when (shiftState) {
            1 -> {

                keyboardView?.setShifted(true)
                updateShiftIcon()
            }

            2 -> {
                autoCapsPending = true

                keyboardView?.setShifted(true)
                updateShiftIcon()
            }
        }

        // Both calls redraw the keys, so a changed shift icon shows at once.
        keyboardView?.invalidate()
        keyboardView?.invalidateAllKeys()
    }


    /**
     * Sets the strip's rows for the current layout, then, for a non-null list, builds what the
     * adapter shows: the composing text first if any, then the suggestions minus those equal to it
     * ignoring case. Example without suggestion mode: composing "Teh" and suggestions ["teh",
     * "the", "ten"] give ["Teh", "the", "ten"], and the swap yields ["the", "Teh", "ten"]. A null
     * list only changes visibility. Needs the adapter from onCreateInputView.
     */
    fun setSuggestions(suggestions: ArrayList<String>?, completions: Boolean, typedWordValid: Boolean) {

        when (mCurKeyboard.xmlLayoutResId) {
            // The arguments are View visibility values, 0 visible, 4 invisible and 8 gone: the
            // first for the menu row, the second for the candidate row.
            R.xml.phone, R.xml.phone1 -> {
                setSuggestionVisibility(8, 8)
            }
            R.xml.qwerty_numbers, R.xml.qwerty_special_character -> {
                setSuggestionVisibility(0, 4);
            }
            else -> {
                Log.e(logTag, "setSuggestions: "+suggestions?.size+"  "+completions)
                if (suggestions != null && suggestions!!.isNotEmpty()) {

                         setSuggestionVisibility(4, 0);
                } else {
                    setSuggestionVisibility(0, 4);
                }
            }
        }

        if (suggestions != null) {
            Log.e(logTag, "suggestionData: ${composingText}")

            // Working on a copy lets the loop below walk the original list while entries are
            // removed.
            val safeSuggestions = ArrayList<String>()
            safeSuggestions.addAll(suggestions)
            for ((i, word) in suggestions.withIndex()) {
                if (word.uppercase(Locale.getDefault())
                        .equals(composingText.toString().uppercase(Locale.getDefault()))
                ) {
                    safeSuggestions.remove(word)
                }
            }
            val finalList = ArrayList<String>()
            if (composingText.toString().isNotEmpty()) {
                finalList.add(composingText.toString())
            }
            finalList.addAll(safeSuggestions)

            // An empty result is laid out as a single column, any other as three.
            if(finalList.size==0)
            {
                candidateList?.clear()
                candidateList?.addAll(finalList)
               settings!!.suggestions=(finalList)
                settings!!.keyboardWidth= keyboardView?.width ?: 0
                settings!!.columnCount= 1
                settings!!.themeIndex =themeIndex

            }
            else {
                // Without suggestion mode the first dictionary word moves ahead of the typed text
                // and takes index 0.
                if (finalList.size >= 2 && !isSuggesting) {

                    Collections.swap(finalList, 0, 1)

                }

                // candidateList is kept equal to the adapter's list so an index from a tap maps to
                // the entry shown.
                candidateList?.clear()
                candidateList?.addAll(finalList)
                settings!!.suggestions = (finalList)
                settings!!.keyboardWidth = keyboardView?.width ?: 0
                settings!!.columnCount = 3
                settings!!.themeIndex = themeIndex

            }

            settings!!.notifyDataSetChanged()

        }

    }
    /**
     * Writes the bitmap as a PNG to cache/images/shared_image.png, overwriting the previous share,
     * turns it into a content URI through FileProvider and opens a share chooser as a new task,
     * which starting an activity from a service context needs. If writing fails, a toast shows the
     * error and the chooser still opens, with a null stream. The quality value has no effect on
     * PNG output.
     */
    fun shareImage(img: Bitmap?) {
        val imagePath = File(cacheDir, "images")
        var uri: Uri? = null
        try {
            imagePath.mkdirs()
            val newFile = File(imagePath, "shared_image.png")
            val fileOutputStream = FileOutputStream(newFile)
            img!!.compress(Bitmap.CompressFormat.PNG, 90,fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            uri = FileProvider.getUriForFile(this, appPackage, newFile)
        } catch (e: Exception) {
            Toast.makeText(this, "" + e.message, Toast.LENGTH_LONG).show()
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.type = "image/png"
        startActivity(
            Intent.createChooser(shareIntent, "Share Via").addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }

     /**
      * Opens the emoji panel over the keyboard: hides the candidates, builds an EmojiconsPopup
      * from the nova_emoji layout with this service as its listeners, sizes it to full width and
      * the key view's height, and shows it at the bottom of the key view's root. pendingWord holds
      * the argument, which stops onUpdateSelection from rebuilding candidates. The key view must
      * exist; the argument is returned unchanged.
      */
     fun showEmojiPopup(gif: String): String {
        pendingWord = gif
        candidateContainer?.setVisibility(View.GONE)
        setCandidatesViewShown(false)
        candidatesLayout?.setVisibility(View.VISIBLE)
        val inflater = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.nova_emoji, null)
        emojiPopup = EmojiconsPopup(v, applicationContext, true,
            this,
            gif,
            this)
        // The layout listener is attached before showing, so it also sees the popup's first layout
        // pass.
        emojiPopup!!.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(emojiPopup!!))
        emojiPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        emojiPopup!!.height = keyboardView?.height!!
        emojiPopup!!.showAtLocation(keyboardView!!.rootView, Gravity.BOTTOM, 0, 0)
        emojiPopup!!.keyboardListener = object : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
            override fun onKeyboardOpen(i: Int) {
            }

            // When the soft keyboard closes, the panel is dismissed if it is still showing.
            override fun onKeyboardClose() {
                if (emojiPopup!!.isShowing) {
                    emojiPopup!!.dismiss()
                }
            }
        }
        emojiPopup!!.pageListener = PopupPageListener(this)
        emojiPopup!!.backspaceListener = object : EmojiconsPopup.ViewClickListener {
            override fun onClick(clipboardItem: View) {
                // As the key view's onPress does: handleBackspace's DEL key event deletes one character.
                deleteCount = 0
                handleBackspace()
            }
        }

        return gif
    }

    /**
     * Returns the field's whole extracted text rather than one sentence, refreshing the cache
     * shared with getFullText; the learning code in onKey calls it from an IO thread.
     */
    fun getCurrentSentence(): String {


        try {
            val inputConnection = getCurrentInputConnection()
            val result = runCatching {if (inputConnection != null) {
                inputConnection.getExtractedText(ExtractedTextRequest(), 0)
            } }


            if (result.isSuccess) {

                    val extractedText = inputConnection!!.getExtractedText(ExtractedTextRequest(), 0)
                    val text = extractedText.text.toString()
                    // fullText is the field's whole text, with or without a space.
                        fullText = text



            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // Empty when no field was read yet.
        return (fullText ?: "")
    }


    /**
     * Lookup driven by typedBuffer, used on the styled and phone layouts and after a space. It
     * seeds candidateList with the buffer itself, cancels the previous lookup and starts an IO job
     * that queries the dictionary and shows the result on the main thread. An empty buffer only
     * resets the strip's visibility through setSuggestions(null, ...).
     */
    fun updateCandidates() {
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (typedBuffer.isNotEmpty()) {
                Log.e(logTag, "updateCandidates1: $typedBuffer.toString()")
                candidateList = ArrayList<String>()
                candidateList?.add(typedBuffer.toString())
                if (updateJob != null) {
                    updateJob!!.cancel(null)
                }
                updateJob = null
                updateJob = CoroutineScope(Dispatchers.IO).launch {
                    val list = selectCandidates(typedBuffer.toString())
                    // Same rule as candidateUpdater: in suggestion mode a last key of 32 keeps the
                    // results hidden, and any deleteCount other than 0 hides them too.
                    if (isSuggesting) {
                        if (lastCharCode != 32) {
                            if (deleteCount == 0) {
                                launch(Dispatchers.Main) {
                                    showCandidates(this@SoftKeyboard1, list)
                                }
                            }
                        }
                    } else {
                        if (deleteCount == 0) {
                            launch(Dispatchers.Main) {
                                showCandidates(this@SoftKeyboard1, list)
                            }
                        }
                    }
                }
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

    /**
     * Entry point for every key from the key view and from onKeyDown. Separators commit the
     * pending word and are then handled as space, enter, digit or plain character; -5 is
     * backspace, -1 shift, -3 close, -101 next input method, and the other negative codes switch
     * layouts; -100 does nothing; everything else goes to handleCharacter.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        isKeyClicked = true
        this.previousPrimaryCode = primaryCode
        // Space is kept out of lastKeyCode, so at a space it still holds the key before it.
        if (primaryCode != 32) {
            lastKeyCode = primaryCode
        }
        keyboardView!!.getKeyboard()
        Log.e(logTag, "onKey : $primaryCode check = $shiftState")
        // Membership in wordSeparators decides this branch; a code missing from it goes to
        // handleCharacter even if it is punctuation.
        if (isSeparatorChar(primaryCode)) {


            // When shifted and autoCapsPending is false, shift is turned off after one
            // character. With autoCapsPending set, shift stays on.
            if (keyboardView?.isShifted!! && !autoCapsPending && viewModel.getFont() == 0) {

                keyboardView?.setShifted(false)
                shiftState = 0
                updateShiftIcon()


            }



            // Suggestion mode: the word is committed as candidate 2 when the dictionary has
            // matches for it, or 1 when it has none, and isFrom true keeps the text around the
            // cursor. commitTyped adds 1 to the index when lastCharCode is 32.
            if (composingText.isNotEmpty() && isSuggesting) {
                val word = getCurrentWord(false)
                if (word.isNotEmpty()) {
                    val indexToSend = if (DictionaryRepo.getMatches(
                            dict = wordDao,
                            firstChar = word[0],
                            prefix = word
                        ).size != 0
                    ) {
                        2
                    } else {
                        1
                    }


                    commitTyped(
                        inputConnection = getCurrentInputConnection(),
                        position = indexToSend,
                        isFrom = true
                    )

                }
            } else if (composingText.isNotEmpty() && predictionEnabled && !isSuggesting) {

                // Prediction without suggestion commits composingText through commitTyped's
                // prediction path; position only matters on its candidate paths.
                commitTyped(
                    inputConnection = getCurrentInputConnection(),
                    position = 1,
                    isFrom = true
                )
            }

            // The space and enter handling below runs only when isSeparatorChar accepts the code.
            if (primaryCode == 32) {
                // Both buffers and the shared list are emptied, so the later updateCandidates()
                // call sees an empty typedBuffer and only resets the strip, unless
                // updatePrediction runs instead.
                typedBuffer.setLength(0)
                composingText.setLength(0)
                val list = candidateList
                if (list != null) {
                    list.clear()
                    // In suggestion mode with no font the space also passes through
                    // handleCharacter; candidateList was just cleared, so on the text layouts the
                    // space becomes the composing text, which the commit further down replaces.
                    if (isSuggesting && composingState == 0) {
                        handleCharacter(primaryCode)
                    }
                }

                // SPACE AFTER PERIOD -> CAPITALIZE
                if (lastKeyCode == 46) {
                    if (!keyboardView?.isShifted!! && !autoCapsPending && viewModel.getFont() == 0) {
                        if (mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard) {
                            keyboardView?.setShifted(true)

                            shiftState = 1
                            updateShiftIcon()
                        }


                    }
                }


                if (!isNonTextLayout(mCurKeyboard) && predictionEnabled && !isSuggesting) {
                    // The word before the cursor, if DictionaryRepo accepts it, is stored in the
                    // DAO table for its first letter; words starting with any other character are
                    // not stored.
                    if (DictionaryRepo.isValidWord(getTypedWord()) && getTypedWord().length >= 0 && getTypedWord()
                            .isNotEmpty()
                    ) {
                        // add the word to the custom dictionary
                        val settingsStore = wordDao
                        val firstChar = getTypedWord()[0]
                        val word = getTypedWord()
                        when (firstChar) {
                            'a', 'A' -> settingsStore.insertA(word)
                            'b', 'B' -> settingsStore.insertB(word)
                            'c', 'C' -> settingsStore.insertC(word)
                            'd', 'D' -> settingsStore.insertD(word)
                            'e', 'E' -> settingsStore.insertE(word)
                            'f', 'F' -> settingsStore.insertF(word)
                            'g', 'G' -> settingsStore.insertG(word)
                            'h', 'H' -> settingsStore.insertH(word)
                            'i', 'I' -> settingsStore.insertI(word)
                            'j', 'J' -> settingsStore.insertJ(word)
                            'k', 'K' -> settingsStore.insertK(word)
                            'l', 'L' -> settingsStore.insertL(word)
                            'm', 'M' -> settingsStore.insertM(word)
                            'n', 'N' -> settingsStore.insertN(word)
                            'o', 'O' -> settingsStore.insertO(word)
                            'p', 'P' -> settingsStore.insertP(word)
                            'q', 'Q' -> settingsStore.insertQ(word)
                            'r', 'R' -> settingsStore.insertR(word)
                            's', 'S' -> settingsStore.insertS(word)
                            't', 'T' -> settingsStore.insertT(word)
                            'u', 'U' -> settingsStore.insertU(word)
                            'v', 'V' -> settingsStore.insertV(word)
                            'w', 'W' -> settingsStore.insertW(word)
                            'x', 'X' -> settingsStore.insertX(word)
                            'y', 'Y' -> settingsStore.insertY(word)
                            'z', 'Z' -> settingsStore.insertZ(word)
                        }
                    }
                    val lastSugn = getCurrentSentence().substring(getCurrentSentence().lastIndexOf(" ") + 1)
                    lastSuggestion = lastSugn
                    getCurrentSentence()

                    if (mCurKeyboard.xmlLayoutResId == R.xml.eng && isLatinLayout(mCurKeyboard)) {

                        // Learning runs on an IO coroutine and reads the field text there; only
                        // the plain English layout learns, and texts longer than 100 characters
                        // are skipped.
                        GlobalScope.launch(Dispatchers.IO) {
                            // Learn the full sentence only if it's reasonably short (<= 100 chars)
                            val MAX_LEARNING_LENGTH = 100
                            if (getCurrentSentence().length <= MAX_LEARNING_LENGTH) {
                                predictor!!.learnSentence(language, getCurrentSentence())
                            }
                        }
                    }

                }

                // On the English layout prediction proposes next words after lastSuggestion;
                // elsewhere, with typedBuffer just emptied, the call only resets the strip.
                if (predictionEnabled && !isSuggesting) {
                    if (mCurKeyboard.xmlLayoutResId == R.xml.eng) {
                        updatePrediction()
                    } else {

                        updateCandidates()
                    }

                } else {
                    updateCandidates()

                }


            }

            if (primaryCode == 10) {

                // ActionKeyboard.imeAction is a static value kept by ActionKeyboard; a go, search,
                // send, next or done action is sent to the editor instead of a newline.
                when (ActionKeyboard.imeAction) {
                    EditorInfo.IME_ACTION_GO -> getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_GO)
                    EditorInfo.IME_ACTION_SEARCH -> getCurrentInputConnection().performEditorAction(
                        EditorInfo.IME_ACTION_SEARCH
                    )

                    EditorInfo.IME_ACTION_SEND -> getCurrentInputConnection().performEditorAction(
                        EditorInfo.IME_ACTION_SEND
                    )

                    EditorInfo.IME_ACTION_NEXT -> getCurrentInputConnection().performEditorAction(
                        EditorInfo.IME_ACTION_NEXT
                    )

                    EditorInfo.IME_ACTION_DONE -> getCurrentInputConnection().performEditorAction(
                        EditorInfo.IME_ACTION_DONE
                    )

                    else -> {
                        // With no editor action a real Enter key event is sent, the strip returns
                        // to the menu row, and shift turns on for the new line unless the layout
                        // is Urdu, caps lock is set or a font is selected.
                        sendKeyPress(KeyEvent.KEYCODE_ENTER)
                        // Reset the suggestion state
                        typedBuffer.setLength(0)
                        setCandidatesViewShown(false)
                        candidatesLayout?.visibility = View.VISIBLE
                        candidateContainer?.visibility = View.GONE

                        if (!keyboardView?.isShifted!! && !autoCapsPending && viewModel.getFont() == 0) {
                            if (mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard) {
                                keyboardView?.setShifted(true)
                                shiftState = 1
                                updateShiftIcon()
                            }


                        }


                    }
                }

            } else if (primaryCode in 48..57) {//input digits
                // Digits go out as key events: KEYCODE_0 is 7, so '0' (48) becomes 7 and '9' (57)
                // becomes 16.
                sendKeyPress(primaryCode - 48 + 7)

            } else {
                try {
                    // Every other separator, the space included, is committed as text after the
                    // pending word.
                    getCurrentInputConnection().commitText(primaryCode.toChar().toString(), 1)
                } catch (e: NullPointerException) {
                    e.stackTrace
                }
            }

            // After any separator auto-capitalization is rechecked against the field's caps mode.
            updateShiftState(getCurrentInputEditorInfo())


        } else if (primaryCode == -5) {
            // isKeyClicked, set true at the top of onKey, is cleared again for backspace.
            isKeyClicked = false
            handleBackspace()
        } else if (primaryCode == -1) {
            // Shift cycles on the English layout. When not shifted, setShifted(true) is called with
            // autoCapsPending false. The next press, while shifted, sets autoCapsPending, and
            // updateShiftIcon shows the caps-locked icon. A third press calls setShifted(false) and
            // clears autoCapsPending.
            applyKeyboard(mCurKeyboard)
            // applyKeyboard above re-applies shift from the old shiftState; the cycle below then
            // sets the keyboard's shift from the view's state, and updateShiftIcon stores the
            // resulting shiftState.
            val view = keyboardView
            if (view != null) {
                // Shadows the field: this is the keyboard the view currently shows.
                val mCurKeyboard = view.keyboard
                if (mCurKeyboard != null) {
                    if (mCurKeyboard.xmlLayoutResId == R.xml.eng) {
                        if (!keyboardView!!.isShifted && !autoCapsPending && viewModel.getFont() == 0) {
                            mCurKeyboard.setShifted(true)
                            autoCapsPending = false
                        } else if (keyboardView!!.isShifted && !autoCapsPending && viewModel.getFont() == 0) {
                            mCurKeyboard.setShifted(true)
                            autoCapsPending = true
                        } else {
                            mCurKeyboard.setShifted(false)
                            autoCapsPending = false
                        }
                    } else if (mCurKeyboard.xmlLayoutResId == R.xml.qwerty_special_character || mCurKeyboard.xmlLayoutResId == R.xml.qwerty_numbers) {
                        // On the English number and special pages shift is always set; on every
                        // other non-English layout it is always cleared.
                        mCurKeyboard.setShifted(true)
                    } else {
                        mCurKeyboard.setShifted(false)
                    }
                }
                updateShiftIcon()
            }
        } else if (primaryCode == -3) {
            // closeKeyboard commits pending text and then hides the window.
            closeKeyboard()
        } else if (primaryCode == -101) {
            // Uses the input window's token, which switchToNextInputMethod requires; true limits
            // the switch to this service's own subtypes.
            inputMethodManager!!.switchToNextInputMethod(window?.window?.attributes?.token, true)
        } else if (primaryCode == -200) {
            // Each layout code builds a new ActionKeyboard and installs it through applyKeyboard,
            // which carries shiftState across the switch.
            mCurKeyboard = ActionKeyboard(this, R.xml.qwerty_special_character)
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -300) {
            mCurKeyboard = ActionKeyboard(this, R.xml.qwerty_numbers)
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -400) {
            mCurKeyboard = ActionKeyboard(this, R.xml.phone1)
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -500) {
            mCurKeyboard = ActionKeyboard(this, R.xml.phone)
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -102) {
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_keyboard)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
        } else if (primaryCode == -111) {
            // -111 shows the same Urdu layout as -102 but also resets shiftState to 0;
            // updateShiftIcon does nothing off the English layout.
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_keyboard)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
            shiftState = 0
        } else if (primaryCode == -103) {
            // If shift was on, the current view gets setShifted(true) before the default layout
            // replaces it.
            if (shiftState == 1) {
                keyboardView?.setShifted(true)
                updateShiftIcon()
            }
            // Back to the letters in the selected font; getFontXml turns the font number into a
            // layout.
            mCurKeyboard = ActionKeyboard(this, getFontXml())
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -104) {
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_number)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
        } else if (primaryCode == -105) {
            // The Urdu shift page is a layout of its own; shiftState is set to 1 after switching
            // to it.
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_shift)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
            shiftState = 1
        } else if (primaryCode == -106) {
            mCurKeyboard = ActionKeyboard(this, R.xml.arabic_special_character)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode == -107) {
            mCurKeyboard = ActionKeyboard(this, R.xml.arabic_keyboard)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode == -108) {
            mCurKeyboard = ActionKeyboard(this, R.xml.arabic_numbers)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode == -109) {
            // -109 shows the same Arabic special page as -106.
            mCurKeyboard = ActionKeyboard(this, R.xml.arabic_special_character)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode == -110) {
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_special_character)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode != -100) {
            // Codes not claimed above, -100 excepted, are characters.
            handleCharacter(primaryCode)
        }
    }


    /**
     * Only acts on the English layout. It finds the first key whose first code is -1 (shift),
     * replaces its icon and sets shiftState, then returns. shiftState becomes 1 when shifted
     * without autoCapsPending, 2 when shifted with autoCapsPending, and 0 otherwise.
     */
    fun updateShiftIcon() {

        if (mCurKeyboard.xmlLayoutResId != R.xml.eng) return
        val keys = mCurKeyboard.keys
        // The last key of the layout is not checked
        for (i in 0 until keys.size - 1) {
            val key = keys[i]
            // The keys are invalidated on every pass, so the redraw also covers the icon set
            // further down.
            keyboardView?.invalidateAllKeys()
            if (key.codes[0] == -1 && mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard) {
                // Clears the icon and label first, so no earlier value is kept.
                key.icon = null
                key.label = null
                val view = keyboardView
                if (view != null) {
                    if (view.isShifted && !autoCapsPending && viewModel.getFont() == 0) {
                        shiftState = 1
                        key.icon = resources.getDrawable(
                            when (themeIndex) {
                                // Themes 0 and 15 to 18 use the dark icon, every other theme the
                                // white one.
                                0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_on
                                else -> R.drawable.ic_kb_caps_on_white
                            }
                        )
                    } else if (keyboardView!!.isShifted && autoCapsPending && viewModel.getFont() == 0) {
                        shiftState = 2
                        key.icon = resources.getDrawable(
                            when (themeIndex) {
                                0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_locked
                                else -> R.drawable.ic_kb_caps_locked_white
                            }
                        )
                    } else {
                        shiftState = 0
                        key.icon = resources.getDrawable(
                            when (themeIndex) {
                                0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_default_black
                                else -> R.drawable.ic_kb_caps_default_white
                            }
                        )
                    }
                }

                return
            }

        }
    }

    /**
     * Commits the strip entry at index. With composingDisabled and completions present, the
     * matching completion goes to the editor. Otherwise it checks that there is a word to replace,
     * puts the entry (plus a space when the cursor ends the text) into composingText and calls
     * commitTyped with a del mode chosen from the word characters on each side of the cursor: -1,
     * 0 and 2 delete around it, 1 deletes nothing, and isFrom true skips deletion. With length 0
     * nothing is committed.
     */
    override fun pickSuggestion(index: Int) {
        Log.e(logTag, "onitemClick: ")
        if (isSuggesting) {
            // In suggestion mode the candidate row is kept in place but invisible, and the menu
            // row shows.
            candidateContainer?.visibility = View.INVISIBLE
            candidatesLayout?.visibility = View.VISIBLE
        }
        Log.e(logTag, "pickSuggestionManually: ")
        val infos = completions
        if (composingDisabled && infos != null && index >= 0 && index < infos.size) {
            // The strip may show the completions in another order (its first two swap), so the
            // one committed is the one whose text was tapped.
            val info = infos.firstOrNull { it.text?.toString() == candidateList?.getOrNull(index) } ?: infos[index]
            currentInputConnection.commitCompletion(info)
            updateShiftState(currentInputEditorInfo)
        } else {
            var length: Int
            // Styled and phone layouts without suggestion measure the word by typedBuffer.
            if (!isTextKeyboard(mCurKeyboard) && !isSuggesting) {
                length = typedBuffer.length
            } else if (isTextKeyboard(mCurKeyboard) || !isSuggesting) {
                var wordLength = getCurrentWord(false).length
                // After a space the word at the cursor is empty, so on English lastSuggestion's
                // length stands in and a next-word prediction can still be picked; after "cats "
                // that length is 4.
                if (wordLength == 0 && mCurKeyboard.xmlLayoutResId == R.xml.eng) wordLength = lastSuggestion.length
                length = wordLength
            } else {
                length = composingText.length
            }

            Log.e(logTag, "pickSuggestionManually: length=$length")
            if (length > 0) {
                if (!isTextKeyboard(mCurKeyboard)) {
                    candidateContainer?.visibility = View.GONE
                    setCandidatesViewShown(false)
                    candidatesLayout?.visibility = View.VISIBLE
                }
                val options = currentInputEditorInfo.imeOptions
                composingText.setLength(0)
                // A picked entry replaces the composing text. A trailing space is added only when
                // selection1 equals the full text length, so picking "hello" with the cursor at
                // the end gives "hello ". Index must be within candidateList (the strip).
                if (candidateList.isNotEmpty()) {
                    // lastSuggestion becomes the picked word, so the next prediction continues
                    // from it. With an empty candidateList composingText stays empty, and every
                    // commitTyped call below returns without effect.
                    lastSuggestion = candidateList[index]
                    candidatePicked = true
                    val lastSelection = candidateList[index]
                    composingText = StringBuilder(
                        lastSelection + if (selection1 == getFullText().length) " " else ""
                    )
                }
                // rightLimit counts word characters after the cursor, countCharsBeforeCursor those
                // before; with neither, the entry goes in at the cursor with del 1, or -1 when the
                // recorded selection end lies past the text.
                if (rightLimit() != 0 || countCharsBeforeCursor() != 0) {
                    // Cursor at the end of the text right after a word: del 2 deletes that word,
                    // so "hel" with 3 characters before and 0 after is replaced by the picked
                    // entry.
                    if (rightLimit() == 0 && countCharsBeforeCursor() > 0 && selection1 == getFullText().length) {
                        Log.e(logTag, "pickSuggestionManually: countCharsBeforeCursor()>0 && selection1==")
                        commitTyped(
                            currentInputConnection,
                            " ",
                            index,
                            if (selection1 > getFullText().length) -1 else 2
                        )
                    } else if (rightLimit() != 0 || countCharsBeforeCursor() <= 0 || selection1 >= getFullText().length) {
                        if (rightLimit() != 0 || countCharsBeforeCursor() <= 0) {
                            val word = getCurrentWord(false)

                            if (word.length > 0) {
                                val matches = DictionaryRepo.getMatches(
                                    wordDao,
                                    word[0],
                                    word
                                )
                                // A word with no dictionary matches is kept (isFrom true), so the
                                // entry goes in after it.
                                if (matches.size == 0) {
                                    Log.e(logTag, "pickSuggestionManually: db.queryString")
                                    commitTyped(
                                        currentInputConnection,
                                        " ",
                                        index,
                                        if (selection1 <= getFullText().length) 1 else -1,
                                        true
                                    )
                                } else {
                                    // Cursor inside a word: del 0 deletes both of its parts before
                                    // the entry goes in.
                                    if (rightLimit() > 0) {
                                        Log.e(logTag, "pickSuggestionManually: rightLimit() > 0")
                                        commitTyped(
                                            currentInputConnection,
                                            " ",
                                            index,
                                            if (selection1 <= getFullText().length) 0 else -1
                                        )
                                    } else {
                                        Log.e(logTag, "pickSuggestionManually: 00000000")
                                        // isFrom true here, so nothing is deleted despite del 0.
                                        commitTyped(
                                            currentInputConnection,
                                            " ",
                                            index,
                                            if (selection1 <= getFullText().length) 0 else -1,
                                            true
                                        )
                                    }
                                }
                            }
                        } else {
                            var i: Int
                            Log.e(logTag, "pickSuggestionManually: countCharsBeforeCursor()>0")
                            // -1 is chosen only when the recorded selection end lies past the
                            // text's length; it keeps one character before the cursor when
                            // deleting.
                            if (selection1 > getFullText().length) {
                                i = -1
                                commitTyped(currentInputConnection, " ", index, i)
                            } else {
                                i = 0
                                commitTyped(currentInputConnection, " ", index, i)
                            }
                        }
                    } else {
                        Log.e(logTag, "pickSuggestionManually: countCharsBeforeCursor()>0 && selection1 << ")
                        commitTyped(
                            currentInputConnection,
                            " ",
                            index,
                            if (selection1 > getFullText().length) -1 else 2
                        )
                    }
                } else {
                    Log.e(logTag, "pickSuggestionManually: rightLimit() == 0")
                    commitTyped(
                        currentInputConnection,
                        " ",
                        index,
                        if (selection1 <= getFullText().length) 1 else -1
                    )
                }
            }
        }
        // After a pick on English without suggestion, next-word prediction continues from the
        // picked word.
        if (mCurKeyboard.xmlLayoutResId == R.xml.eng && !isSuggesting) updatePrediction()
        vibrateOnKeyPress()
    }

    /**
     * Auto-capitalization on the English layout: shift is set when caps lock is on or the editor
     * reports a caps mode at the cursor for the field's input type, and cleared otherwise. Nothing
     * happens when the view shows a keyboard other than mCurKeyboard; a null view keyboard is
     * compared with false and so also fails.
     */
    fun updateShiftState(attribute: EditorInfo?) {
        val shift = mCurKeyboard.xmlLayoutResId == R.xml.eng && mCurKeyboard == (keyboardView?.keyboard ?: false)
        if (attribute != null && keyboardView != null && shift) {
            val editorInfo = currentInputEditorInfo
            // A TYPE_NULL field gives no caps mode, so there only caps lock keeps shift on.
            val caps = if (editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
                currentInputConnection?.getCursorCapsMode(attribute.inputType)!!
            } else {
                0
            }
            keyboardView?.setShifted(autoCapsPending || caps != 0)
            updateShiftIcon()
        }
    }

    /**
     * The preview that onPress may turn on is switched off on every release, and the action key is
     * restyled for the static ActionKeyboard.imeAction and the current theme.
     */
    override fun onRelease(primaryCode: Int) {
        Log.e(logTag, "onRelease: $composingText")
        if (keyboardView!!.isPreviewEnabled) {
            keyboardView!!.setPreviewEnabled(false)
        }
        mCurKeyboard.applyImeOptions(resources, ActionKeyboard.imeAction, themeIndex)
    }

    /**
     * Runs before onKey for each key: resets deleteCount, plays the key sound, vibrates and sets
     * the key preview.
     */
    override fun onPress(primaryCode: Int) {
        deleteCount = 0
        var player: MediaPlayer? = null
        if (keySound > 0) {
            // keySound is 1-based and 0 means no sound, so a value of 3 plays
            // soundRawList[2].
            val soundResId = viewModel.soundRawList[keySound - 1]
            // A new MediaPlayer is made for each press; the completion listener below releases it
            // once the sound ends.
            val created = MediaPlayer.create(this, soundResId)
            player = created
            created.start()
        }
        player?.setOnCompletionListener { player?.release() }
        // Cleared here so the vibration below and onUpdateSelection's rebuild are active for this
        // key.
        soundDisabled = false
        vibrateOnKeyPress()
        Log.e(logTag, "onPress $primaryCode")
        // The listed codes are the control keys handled in onKey (numbers and special pages,
        // backspace, shift, enter, space and the layout switches) and never show a preview; other
        // keys show it only when the preference is on.
        when (primaryCode) {
            -300, -200, -5, -1, 10, 32 -> keyboardView!!.setPreviewEnabled(false)
            -108, -107, -106, -105, -104, -103, -102 -> keyboardView!!.setPreviewEnabled(false)
            else -> if (previewEnabled) {
                keyboardView!!.setPreviewEnabled(true)
            } else return
        }
    }

    /**
     * Sends a sticker file to the editor: as PNG content if the editor accepts PNG, else as GIF
     * content, else by decoding it and opening the share chooser. It then records the sticker as
     * recent, deleting any earlier entry for the same path first, so each path is stored once.
     */
    override fun shareImage(name: String, path: String) {
        val file = File(cacheDir, "temp.png")
        when {
            supportsMimeType(pngMimeType) -> commitStickerImage("A droid logo", pngMimeType, File(path))
            supportsMimeType(gifMimeType) -> commitStickerImage("A droid logo", gifMimeType, File(path))
            else -> {
                val imageFile = File(path)
                Log.d("sticker", "initializing share image")
                try {
                    val mBitmap = BitmapFactory.decodeFile(path)
                    shareImage(mBitmap)
                } catch (e: NullPointerException) {
                }
            }
        }
        val item = RecentItem(name, path)
        if (viewModel.repository.database.stickerDao().hasRecentPath(path)) {
            val path1 = item.path
            viewModel.repository.database.stickerDao().deleteRecentByPath(path1)
        }
        viewModel.repository.dao().insertRecent(item)
    }

    /**
     * Prepares what key handling needs before any view exists: the predictor, a first keyboard for
     * the selected font, the input method manager, the images folder in filesDir and the word
     * separators; super.onCreate runs first.
     */
    override fun onCreate() {
        Log.e(logTag, "onCreate: " + App.getInstance()!!.darkMode)
        super.onCreate()
        wordDao.markSeen("p")
        predictor = Predictor(this)
        mCurKeyboard = ActionKeyboard(applicationContext, getFontXml())
        Log.e(logTag, "onCreate")
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        File(filesDir, "images").mkdirs()
        wordSeparators = resources.getString(R.string.word_separators)
    }

    /**
     * Hardware keys: back first closes an open popup keyboard, volume keys and Enter go to the
     * system, DEL reaches handleBackspace while something is composed, Alt+Space sends a fixed
     * series of key events, and with prediction on each key with a Unicode value becomes a code
     * for onKey, with dead-key accents combined. Anything not handled falls through to the
     * superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.e(logTag, "onKeyDown = " + event.action)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.repeatCount == 0 && keyboardView != null) {
                // an open popup keyboard is closed first
                val handled = keyboardView?.let {
                    if (it.handleBack()) {
                        true
                    } else {
                        false
                    }
                }
                // handleBack reports whether it closed something; only then is the back key
                // consumed.
                if (handled!!) return true
            }
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return false
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (composingText.length > 0) {
                    // Keyboard.KEYCODE_DELETE is -5, so this reaches handleBackspace through
                    // onKey.
                    onKey(Keyboard.KEYCODE_DELETE, null)
                    return true
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_SPACE && event.metaState and KeyEvent.META_ALT_ON != 0) {
                    val inputConnection = currentInputConnection
                    if (inputConnection != null) {
                        // The Alt state is cleared first, so the key events below arrive without
                        // it.
                        inputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON)
                        sendKeyPress(KeyEvent.KEYCODE_A)
                        sendKeyPress(KeyEvent.KEYCODE_N)
                        sendKeyPress(KeyEvent.KEYCODE_D)
                        sendKeyPress(KeyEvent.KEYCODE_R)
                        sendKeyPress(KeyEvent.KEYCODE_O)
                        sendKeyPress(KeyEvent.KEYCODE_I)
                        sendKeyPress(KeyEvent.KEYCODE_D)
                        return true
                    }
                }
                if (predictionEnabled) {
                    // MetaKeyKeyListener keeps shift and alt states across key events in
                    // lastKeyTime; adjustMetaAfterKeypress drops one-shot states once this key has
                    // used them.
                    lastKeyTime = MetaKeyKeyListener.handleKeyDown(lastKeyTime, keyCode, event)
                    var unicodeChar = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(lastKeyTime))
                    lastKeyTime = MetaKeyKeyListener.adjustMetaAfterKeypress(lastKeyTime)
                    val ic = currentInputConnection
                    var handled = false
                    if (unicodeChar != 0 && ic != null) {
                        // A dead key carries COMBINING_ACCENT; the mask leaves the bare accent,
                        // which is remembered in deadAccent and passed on like any character.
                        val deadKey = unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0
                        if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                            unicodeChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        }
                        // When the accent of the previous dead key is still the last composed
                        // character, getDeadChar merges it with this key; a non-zero result
                        // replaces the accent, otherwise both stay in the text.
                        if (composingText.length > 0 && composingText[composingText.length - 1].code == deadAccent) {
                            val accent: Int = composingText[composingText.length - 1].code
                            val composed = KeyEvent.getDeadChar(accent, unicodeChar)
                            if (composed != 0) {
                                unicodeChar = composed
                                composingText.setLength(composingText.length - 1)
                            }
                        }
                        deadAccent = if (deadKey) unicodeChar else 0
                        onKey(unicodeChar, null)
                        handled = true
                    }
                    if (handled) return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called for each new field: rebuilds the input view, resets state, picks a layout from the
     * input class and input language, decides prediction from the field's variation and flags,
     * styles the action key and finally sets shift for the cursor position. Several branches
     * return once shift is settled, skipping the closing shiftState reset.
     */
    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        Log.e(logTag, "onStartInput " + composingText)
        pendingWord = null
        previewEnabled = viewModel.getBooleanPref(getString(R.string.preview_key), true)
        // The view is rebuilt for every field, so the theme, adapter and listeners are fresh each
        // time.
        setInputView(onCreateInputView())
        // On API 31 and higher the composing and typed buffers are cleared for each field; on
        // older versions they carry over until onFinishInput clears them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            composingText.setLength(0)
            typedBuffer.setLength(0)
        }
        // The tracked meta state survives a restart of the same field and is reset for a new one.
        if (!restarting) {
            lastKeyTime = 0L
        }
        predictionEnabled = false
        composingDisabled = false
        completions = null
        // Dates get the special-character page, numbers and phones the phone pad, text the
        // letters; other classes keep whatever keyboard onCreateInputView just installed.
        when (attribute.inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_DATETIME -> {
                Log.e("ime", "date")
                mCurKeyboard = ActionKeyboard(this, R.xml.qwerty_special_character)
                applyKeyboard(mCurKeyboard)
            }

            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE -> {
                Log.e("ime", "phone")
                mCurKeyboard = ActionKeyboard(this, R.xml.phone)
                applyKeyboard(mCurKeyboard)
            }

            InputType.TYPE_CLASS_TEXT -> {
                Log.e("ime", "text")
                Log.e("shift", "TYPE_CLASS_TEXT: ")
                // Input language 1 selects Urdu, 2 Arabic, and 0 or any other value the English
                // letters in the selected font.
                mCurKeyboard = ActionKeyboard(
                    this, if (viewModel.getInputLanguage() != 0) {
                        if (viewModel.getInputLanguage() == 1) {
                            R.xml.urdu_keyboard
                        } else if (viewModel.getInputLanguage() == 2) {
                            R.xml.arabic_keyboard
                        } else {
                            getFontXml()
                        }
                    } else {
                        getFontXml()
                    }
                )
                applyKeyboard(mCurKeyboard)
                // Read under the same key string as in onStartInputView and onViewClicked.
                predictionEnabled = viewModel.getBooleanPref("2131886295", false)
                val variation = attribute.inputType and InputType.TYPE_MASK_VARIATION
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    predictionEnabled = false
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    predictionEnabled = true
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    predictionEnabled = false
                }
                // Auto-complete fields turn prediction off; in fullscreen mode they also switch
                // the strip to the editor's completions.
                if (attribute.inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE != 0) {
                    predictionEnabled = false
                    composingDisabled = isFullscreenMode
                }
                updateShiftState(attribute)
            }

            else -> {
                Log.e("ime", "else")
                Log.e("shift", "text else: ")
            }
        }
        // The Urdu special and shift pages never predict.
        if (mCurKeyboard.xmlLayoutResId == R.xml.urdu_special_character) {
            predictionEnabled = false
        } else if (mCurKeyboard.xmlLayoutResId == R.xml.urdu_shift) {
            predictionEnabled = false
        }
        // A search action is passed alone; any other field passes its whole imeOptions to
        // applyImeOptions.
        val action = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            mCurKeyboard.applyImeOptions(resources, action, themeIndex)
        } else {
            mCurKeyboard.applyImeOptions(resources, attribute.imeOptions, themeIndex)
        }
        // Enters unless the field is search-like (search or go action, or input type 65713, 209,
        // 225 or 33) with the cursor at the start and no font. Inside, at the start shift turns
        // on, or caps lock becomes a one-shot shift; otherwise shift is left as it is when
        // composingState is 0 and cleared with caps lock when it is not.
        if (action != EditorInfo.IME_ACTION_SEARCH && action != EditorInfo.IME_ACTION_GO && 65713 != currentInputEditorInfo.inputType && 209 != currentInputEditorInfo.inputType && 225 != currentInputEditorInfo.inputType && 33 != currentInputEditorInfo.inputType || getCursorPosition() != 0 || viewModel.getFont() != 0) {
            if (keyboardView != null) {
                if (!keyboardView?.isShifted!! && !autoCapsPending && getCursorPosition() == 0 && viewModel.getFont() == 0) {
                    if (mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard) {
                        keyboardView?.setShifted(true)
                        shiftState = 1
                        updateShiftIcon()
                        return
                    }
                }
            }
            if (keyboardView != null) {
                if (keyboardView?.isShifted!! && autoCapsPending && getCursorPosition() == 0 && viewModel.getFont() == 0) {
                    if (mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard) {
                        keyboardView?.setShifted(true)
                        autoCapsPending = false
                        shiftState = 1
                        updateShiftIcon()
                        return
                    }
                }
            }
            if (composingState == 0) {
                return
            }
            keyboardView?.setShifted(false)
            autoCapsPending = false
        } else {
            // A search-like field at its start, with no font, begins unshifted.
            keyboardView?.setShifted(false)
        }
        shiftState = 0
        updateShiftIcon()
    }

    /**
     * Runs each time the keyboard is shown: returns to the main panel, reloads the vibration,
     * prediction, suggestion, sound and font preferences, rebuilds the letters for language 0
     * unless a phone, number or special page is up, closes the emoji panel, refreshes candidates
     * for the word at the cursor on English, and sets shift by the same rules as onStartInput.
     */
    override fun onStartInputView(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)

        Log.e(logTag, "onStartInputView")

        // 255 is the same mask as EditorInfo.IME_MASK_ACTION.
        val opts = currentInputEditorInfo.imeOptions and 255

        // showMainPanel leaves the key view invisible, so it is made visible again just below.
        showMainPanel()

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE

        keyboardView?.visibility = View.VISIBLE
        updateBackground()

        vibrateEnabled =
            getViewModel().getBooleanPref("2131886347", false)
        predictionEnabled =
            getViewModel().getBooleanPref("2131886295", false)
        isSuggesting =
            getViewModel().getBooleanPref("2131886127", false)
        // The sound choice is read straight from the shared preferences under "sound".
        keySound = getViewModel().repository.preferenceStore.preferences.getInt("sound", 0)
        composingState = getViewModel().getFont()

        // When the input language is 0, the keyboard is rebuilt from getFontXml() unless a phone,
        // numbers or special-character layout is showing, so those layouts survive a restart of
        // the input view. The rebuilt keyboard is the one shown, with the field's action on enter.
        if (getViewModel().getInputLanguage() == 0) {
            val keyboardType = mCurKeyboard.xmlLayoutResId
            if (keyboardType != R.xml.phone && keyboardType != R.xml.phone1 && keyboardType != R.xml.qwerty_numbers && keyboardType != R.xml.qwerty_special_character) {
                mCurKeyboard = ActionKeyboard(this, getFontXml())
                mCurKeyboard.applyImeOptions(resources, ActionKeyboard.imeAction, themeIndex)
                applyKeyboard(mCurKeyboard)
            }
        }

        // A panel left open from before is closed when the keyboard shows again.
        if (emojiPopup != null) {
            if (emojiPopup!!.isShowing) {
                emojiPopup?.dismiss()
            }


        }

        closeButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)

        closeButton?.let {
            AppUtils.tintImageView(
                it, if (themeIndex == 0 || (themeIndex in 15..18)) R.color.white_menu_icon
                else R.color.pure_white
            )
        }
        keyboardView!!.closing()
        val subtype = inputMethodManager!!.currentInputMethodSubtype
        // The current input method subtype is handed to the key view for its space key.
        keyboardView!!.setSubtypeOnSpaceKey(subtype)
        if (mCurKeyboard.xmlLayoutResId == R.xml.eng) {
            // Schedules a lookup for the word at the cursor, so the strip matches the field when
            // the keyboard opens.
            updateCandidates(getCurrentWord(false))
        }


        if ((opts == EditorInfo.IME_ACTION_SEARCH || opts == EditorInfo.IME_ACTION_GO ||
                    currentInputEditorInfo.inputType == 65713 || currentInputEditorInfo.inputType == 209 ||
                    currentInputEditorInfo.inputType == 225 || currentInputEditorInfo.inputType == 33) &&
            getCursorPosition() == 0 && getViewModel().getFont() == 0
        ) {
            keyboardView?.setShifted(false)
            shiftState = 0
            updateShiftIcon()
        } else {
            if (keyboardView?.isShifted == false && !autoCapsPending && getCursorPosition() == 0 &&
                getViewModel().getFont() == 0 && mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard
            ) {
                keyboardView?.setShifted(true)
                shiftState = 1
                updateShiftIcon()
            } else if (keyboardView?.isShifted == true && autoCapsPending && getCursorPosition() == 0 &&
                getViewModel().getFont() == 0 && mCurKeyboard.xmlLayoutResId != R.xml.urdu_keyboard
            ) {
                keyboardView?.setShifted(true)
                autoCapsPending = false
                shiftState = 1
                updateShiftIcon()
            } else if (composingState != 0) {
                keyboardView?.setShifted(false)
                autoCapsPending = false
                shiftState = 0
                updateShiftIcon()
            }
        }
    }

    /**
     * Tracks the editor's cursor: records the selection end, skips once after a picked candidate,
     * rebuilds English candidates for the word at the new cursor unless a space was just typed
     * without suggestion, hides the strip on the phone pads, and ends composing when the cursor
     * leaves the end of the composing region.
     */
    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int,
        candidatesStart: Int, candidatesEnd: Int
    ) {
        Log.e(logTag, "onUpdateSelection: $candidatePicked")
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        selection1 = newSelEnd
        // A selection change caused by committing a candidate is swallowed once. Clearing the flag
        // and lastCharCode here keeps the list from being rebuilt off the just-committed text.
        if (candidatePicked) {
            candidatePicked = false
            lastCharCode = 0
            return
        }

        when (mCurKeyboard.xmlLayoutResId) {
            R.xml.eng -> {


                // In suggestion mode a space does not block the rebuild: lastCharCode is zeroed
                // and the check below passes. Without suggestion it stays 32, so the next-word
                // predictions shown after the space survive.
                if (lastCharCode == 32 && isSuggesting) {
                    lastCharCode = 0
                }
                Log.e(logTag, "onUpdateSelection: $lastCharCode")

                if (lastCharCode != 32) {
                    // With neither prediction nor suggestion the list is only emptied.
                    if (!predictionEnabled && !isSuggesting) {
                        candidateList.clear()
                    } else {

                        // No rebuild while pendingWord is set or soundDisabled is true.
                        if (pendingWord == null && !soundDisabled) {
                            candidateList.clear()

                            updateCandidates(getCurrentWord(false))
                        }
                    }
                }

            }



            R.xml.phone ,
                R.xml.phone1  -> {
                setSuggestionVisibility(8, 8)
            }
        }

        // If the cursor moved away from the end of the composing region, composing ends and the
        // text stays as typed; composingText is emptied to match.
        if ((composingText.isNotEmpty()) && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0)
            currentInputConnection?.finishComposingText()
        }
    }


    /**
     * Replaces the composing buffer with the clipboard entry's name and commits it, which also
     * replaces any composing region in the editor.
     */
    override fun onClipItemClicked(item: ClipboardItem) {

        composingText.setLength(0)
        composingText.append(item.name)
        currentInputConnection.commitText(composingText, 1)
    }

    /**
     * Resets the strip to its idle state: candidates hidden, the menu row shown except on the
     * phone pads.
     */
    fun updateCandidatesLayout() {
        val keyboardId = mCurKeyboard.xmlLayoutResId
        val isPhoneKeyboard = keyboardId == R.xml.phone || keyboardId == R.xml.phone1
        candidateContainer?.visibility = View.GONE
        setCandidatesViewShown(false)
        candidatesLayout?.visibility = if (isPhoneKeyboard) View.GONE else View.VISIBLE
    }

    /**
     * Commits the pending composingText, or a strip candidate in its place, and does nothing while
     * composingText is empty. position indexes candidateList (plus 1 when lastCharCode is 32),
     * suffix follows the candidate on the candidate paths, and del sets what is deleted around the
     * cursor first: -1, 0 and 2 delete, other values nothing; isFrom true skips deletion.
     * Afterwards composingText is emptied, and on non-text layouts typedBuffer too.
     */
    fun commitTyped(inputConnection: InputConnection, suffix: String = "", position: Int = 0, del: Int = 1, isFrom: Boolean = false) {
        Log.e(logTag, "commitTyped ")
        if (composingText.isNotEmpty()) {
            // 255 is the same mask as EditorInfo.IME_MASK_ACTION.
            val imeAction = currentInputEditorInfo.imeOptions and 255
            run commit@{
                // Suggestion mode on the letter layouts, outside symbol pages, search actions and
                // input types 33, 209 and 225.
                if (isSuggesting && isTextKeyboard(mCurKeyboard)) {
                    if (!isSymbolKeyboard(mCurKeyboard) &&
                        currentInputEditorInfo.inputType != 33 &&
                        imeAction != EditorInfo.IME_ACTION_SEARCH &&
                        currentInputEditorInfo.inputType != 209 &&
                        currentInputEditorInfo.inputType != 225
                    ) {
                        val commitString = composingText.toString()
                        if (commitString.isNotEmpty()) {
                            // With two or more entries a candidate replaces the typed text; with
                            // fewer, the typed text itself is committed, without suffix.
                            if (candidateList.size > 1) {
                                Log.e(
                                    logTag, "commitTyped123: " +
                                            " del = " + del + "" + "  lettLimit()= " + countCharsBeforeCursor() + "   " + "rightLimit() = " + rightLimit() + "" +
                                            " isFrom = " + isFrom
                                )

                                // The index is position + 1 when lastCharCode is 32, so position 0
                                // picks candidateList[1]. The size > 1 check guarantees that index
                                // 1 exists.
                                val commitStr =


                                    candidateList[if (lastCharCode == 32) position + 1 else position]
                                if (!isFrom) {
                                    // Example: with 3 word characters before the cursor and 2
                                    // after, -1 calls deleteSurroundingText(2, 2), while 0 and 2
                                    // both call it with (3, 2). The empty commit first ends the
                                    // composing region.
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
                                // suffix is appended after the candidate, and composingText itself
                                // is not committed on this path.
                                inputConnection.commitText(
                                    commitStr + suffix, 1 )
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
                                // without suffix.
                                inputConnection.commitText(
                                        composingText, 1)
                                return@commit
                            }
                        }
                    }


                }

                // Styled and phone layouts in suggestion mode: a candidate is committed in the
                // current font, except for go actions and input type 209, which get it plain.
                if (!isTextKeyboard(mCurKeyboard) &&
                    isSuggesting &&
                    imeAction != EditorInfo.IME_ACTION_SEARCH
                ) {

                    if (candidateList.size > 1) {

                        Log.e(logTag, "commitTyped: 2")
                        val commitStr = StringBuilder().append(candidateList[if (lastCharCode == 32) position + 1 else position])
                        inputConnection.commitText(
                            (if (imeAction != EditorInfo.IME_ACTION_SEARCH &&
                                imeAction != EditorInfo.IME_ACTION_GO &&
                                currentInputEditorInfo.inputType != 209
                            ) applyFontStyle(commitStr) else commitStr).append(suffix), 1
                        )
                        return@commit

                    } else {

                        // With one entry or none, the typed text is committed in the current font
                        // unless the field has a search or go action and input type 209.
                        if (imeAction != EditorInfo.IME_ACTION_SEARCH && imeAction != EditorInfo.IME_ACTION_GO ||
                            currentInputEditorInfo.inputType != 209
                        ) {
                            composingText = applyFontStyle(composingText)
                            inputConnection.commitText(composingText, 1)
                        }


                    }
                } else {
                    // Prediction on styled layouts restyles the typed text before it is committed
                    // below, except in search-like fields.
                    if (!isTextKeyboard(mCurKeyboard) &&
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
                    // text and commits without suffix.
                    if (mCurKeyboard.xmlLayoutResId == R.xml.eng&&predictionEnabled && !isSuggesting) {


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
                        // isFrom is set. Every other case appends suffix instead.
                        if (imeAction == EditorInfo.IME_ACTION_SEARCH && isSuggesting) {   if (!isFrom) {

                            currentInputConnection.commitText("", 0)
                            currentInputConnection.deleteSurroundingText(
                                countCharsBeforeCursor(), rightLimit()
                            )

                        }
                        }else{
                            commitString = commitString + suffix

                        }
                    }


                    // Whichever rule applied, the possibly restyled and suffixed text is committed
                    // here.
                    currentInputConnection.commitText(commitString, 1)
                }
            }

            // After any commit the buffer is emptied, and getCurrentWord(true) refreshes the
            // cursor position and currentWordPrefix.
            composingText.setLength(0)
            getCurrentWord(true)

            // Non-text layouts also empty typedBuffer, so updateCandidates() then only resets the
            // strip.
            if (!isTextKeyboard(mCurKeyboard)) {


                typedBuffer.setLength(0)
                updateCandidates()

            }
        }




    }

    // Maps Latin letters to the decorative font selected by composingState; other characters are kept.
    fun applyFontStyle(array: StringBuilder): StringBuilder {
        // Letters are mapped regardless of case; characters outside A to Z, digits and spaces
        // included, are copied unchanged, so "Hi 2" keeps the space and the 2 and maps only H and
        // i. composingState 0, or a value above 9, skips every character, so the input builder
        // itself comes back; an empty input also returns itself.
        val mappedText = StringBuilder()

        for (i in 0 until array.length) {
            val char = array[i]
            val newChar = when (composingState) {
                1 -> {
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
            if (newChar != null) {
                mappedText.append(newChar)

            } else {
                mappedText.append(char)
            }
        }
        // mappedText is empty only when the style was unknown or the input empty; then the caller
        // gets the same instance it passed in.
        return if (mappedText.length > 0) {
            mappedText
        } else {
            array
        }

    }

    /**
     * Returns a lowercase ASCII letter code for codes in its table and 0 for everything else, and
     * 0 for any code on the English layout; handleCharacter stores the result in typedBuffer and,
     * on some paths, uses it in place of the typed code.
     */
    fun normalizeLetter(code: Int, a: ActionKeyboard): Int {
        val backToEnglish = (a.xmlLayoutResId == com.selmelor.emojikeyboard.R.xml.eng)
        if (backToEnglish) return 0 // Honor English letters; do not map

        // Each listed code point folds to a lowercase ASCII letter, and plain ASCII is included,
        // e.g. 65 and 97 both give 'a'. Any unlisted code returns 0, so callers must treat 0 as
        // "no mapping".
        // Upper-case ASCII letters fold as their lower case (only A, J, M, Q and V are listed).
        return when (if (code in 65..90) code + 32 else code) {
            // A
            65, 97, 195, 945, 5034, 7680, 8371, 9398, 9424 -> 'a'.code
            // J
            74, 106, 308, 646, 1504, 9407, 9433 -> 'j'.code
            // M
            77, 109, 1019, 1084, 7744, 7745, 8357, 9410, 9436 -> 'm'.code
            // Q
            81, 113, 418, 490, 9414, 9440 -> 'q'.code
            // V
            86, 118, 404, 957, 971, 5065, 7804, 9419, 9445 -> 'v'.code
            // B
            98, 385, 946, 1074, 3647, 7682, 7683, 9399, 9425 -> 'b'.code
            // C
            99, 162, 268, 391, 5087, 7688, 7689, 8373, 9400, 9426 -> 'c'.code
            // D
            100, 270, 272, 394, 5024, 7690, 8706, 9401, 9427 -> 'd'.code
            // E
            101, 582, 1028, 1108, 5036, 7700, 7701, 7864, 9402, 9428 -> 'e'.code
            // F
            102, 401, 7710, 7711, 8355, 9403, 9429 -> 'f'.code
            // G
            103, 286, 403, 5046, 7712, 8370, 9404, 9430 -> 'g'.code
            // H
            104, 292, 1085, 1223, 7718, 7719, 9405, 9431, 11367 -> 'h'.code
            // I
            105, 302, 322, 406, 953, 5029, 7724, 7725, 9406, 9432 -> 'i'.code
            // K
            107, 408, 1036, 1082, 5094, 7730, 8365, 9408, 9434 -> 'k'.code
            // L
            108, 313, 1340, 5086, 7734, 8467, 9409, 9435, 11360 -> 'l'.code
            // N
            110, 327, 413, 1080, 5057, 7750, 8358, 9411, 9437 -> 'n'.code
            // O
            111, 216, 416, 963, 5054, 7758, 7759, 7894, 9412, 9438 -> 'o'.code
            // P
            112, 420, 961, 5090, 7766, 8369, 9413, 9439 -> 'p'.code
            // R
            114, 344, 422, 1103, 5074, 7768, 7769, 9415, 9441, 11364 -> 'r'.code
            // S
            115, 348, 423, 7776, 8372, 9416, 9442 -> 's'.code
            // T
            116, 356, 428, 1090, 5062, 7790, 8366, 9417, 9443 -> 't'.code
            // U
            117, 434, 471, 580, 965, 7794, 7795, 9418, 9444 -> 'u'.code
            // W
            119, 372, 412, 969, 5043, 7814, 7815, 8361, 9420, 9446 -> 'w'.code
            // X
            120, 967, 1046, 1202, 1278, 7820, 9421, 9447 -> 'x'.code
            // Y
            121, 435, 590, 1038, 1091, 5053, 7822, 7823, 9422, 9448 -> 'y'.code
            // Z
            122, 379, 548, 5059, 7826, 9423, 9449, 11371 -> 'z'.code

            else -> {
                0
            }
        }
    }

    /**
     * Puts every panel tab back to its unselected icon and tints each with the theme's icon color;
     * callers then mark the keyboard tab selected. Views not yet found are skipped.
     */
    fun resetTabIcons() {
        val b: ImageView? = this.emojiIcon
        if (b != null) {
            b.setImageResource(com.selmelor.emojikeyboard.R.drawable.ic_emoticon_key)
        }
        val s: ImageView? = this.stickerTabIcon
        if (s != null) {
            s.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_sticker_unselected)
        }
        val c: ImageView? = this.themeTabIcon
        if (c != null) {
            c.setImageResource(com.selmelor.emojikeyboard.R.drawable.ic_skin_kb_icon)
        }
        val a: ImageView? = this.fontTabIcon
        if (a != null) {
            a.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_font_unselected)
        }
        val d: ImageView? = this.settingsTabIcon
        if (d != null) {
            d.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_settings_unselected)
        }
        val ks: ImageView? = this.closeButton
        if (ks != null) {
            ks.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_keyboard_unselected)
        }
        val q: ImageView? = this.emojiIcon
        if (q != null) {
            AppUtils.tintImageView(q, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val w: ImageView? = this.stickerTabIcon
        if (w != null) {
            AppUtils.tintImageView(w, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val bb: ImageView? = this.closeButton
        if (bb != null) {
            AppUtils.tintImageView(bb, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val xx: ImageView? = this.themeTabIcon
        if (xx != null) {
            AppUtils.tintImageView(xx, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val zz: ImageView? = this.fontTabIcon
        if (zz != null) {
            AppUtils.tintImageView(zz, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val dd: ImageView? = this.settingsTabIcon
        if (dd != null) {
            AppUtils.tintImageView(dd, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val kk: ImageView? = this.closeButton
        if (kk != null) {
            AppUtils.tintImageView(kk, AppUtils.getThemeIconColor(this.themeIndex))
        }
    }

    /**
     * Sends an image file to the editor as rich content. It needs an editor with a package name,
     * turns the file into a FileProvider URI, arranges read access for the editor and commits only
     * when one of the editor's content MIME types matches. On API 25 and up commitContent is used;
     * below that the same data goes out as a private command with the Bundle keys the editor
     * advertised.
     */
    fun commitStickerImage(label: String, mimeType: String, file: File) {
        val editorInfo = currentInputEditorInfo ?: return
        val packageName = editorInfo.packageName

        if (packageName == null) {
            return
        }

        // Get content URI
        val contentUri = FileProvider.getUriForFile(this, appPackage, file)
        // From API 25 the read permission travels with the commit as a flag; before that it is
        // granted to the editor's package directly, and a failure there is only logged.
        var flags = 0

        // Grant permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags = flags or InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
        } else {
            try {
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                Log.e(
                    "Softkeyboard",
                    "grantUriPermission failed packageName=$packageName contentUri=$contentUri",
                    e
                )
            }
        }

        // Create ClipDescription
        val description = ClipDescription(label, arrayOf(mimeType))

        // Create InputContentInfoCompat
        val inputContentInfo = InputContentInfoCompat(contentUri, description, null)

        val inputConnection = currentInputConnection
        val currentEditorInfo = currentInputEditorInfo

        // Check if supported
        val supported = inputContentInfo.description.let { clipDescription ->
            EditorInfoCompat.getContentMimeTypes(currentEditorInfo).any { clipDescription.hasMimeType(it) }
        }

        if (supported) {
            // The direct path passes the platform InputContentInfo, which exists from API 25.
            if (Build.VERSION.SDK_INT >= 25) {
                // commitContent API (API 25+)
                inputConnection.commitContent(
                    inputContentInfo.unwrap() as InputContentInfo,
                    flags,
                    null
                )
            } else {
                // Support older apps BEFORE API 25
                var option = 0

                // Check if app supports old prefixed keys
                if (Build.VERSION.SDK_INT >= 25) option = 1
                else if (currentEditorInfo.extras != null) {
                    // The extras tell which key prefix the editor reads: 4 when both keys are
                    // present, 3 for the androidx key alone, 2 for the older support key alone, 0
                    // for neither, which sends nothing. Only 2 uses the old prefix; 3 and 4 use
                    // the androidx one.
                    val hasV4 = currentEditorInfo.extras!!.containsKey("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES")
                    val hasV13 = currentEditorInfo.extras!!.containsKey("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES")
                    option = when {
                        hasV4 && hasV13 -> 4  // Both keys
                        hasV4 -> 3            // V4 key
                        hasV13 -> 2           // V13 key
                        else -> 0             // Neither key
                    }
                }

                if (option == 2 || option == 3 || option == 4) {
                    val isForced = option == 2  // Old prefix
                    val bundle = Bundle().apply {
                        putParcelable(
                            if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_URI" else "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_URI",
                            inputContentInfo.contentUri
                        )
                        putParcelable(
                            if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION" else "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION",
                            inputContentInfo.description
                        )
                        putParcelable(
                            if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI" else "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI",
                            inputContentInfo.linkUri
                        )
                        putInt(
                            if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS" else "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS",
                            flags
                        )
                        putParcelable(
                            if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_OPTS" else "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS",
                            null
                        )
                    }
                    val commandType =
                        if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT" else "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT"
                    // The command name carries the same prefix as the bundle keys, so the editor's
                    // compat layer reads them as one content commit.
                    inputConnection.performPrivateCommand(commandType, bundle)
                }
            }
        }
    }

        /**
         * Maps the font number to its letter layout; file numbers do not follow font numbers, so
         * font 1 uses eng_font4 and font 6 eng_font1. 0 and unknown numbers give the plain English
         * layout.
         */
        fun getFontXml(): Int {
            return when (this.viewModel.getFont()) {
                1 -> com.selmelor.emojikeyboard.R.xml.eng_font4
                2 -> com.selmelor.emojikeyboard.R.xml.eng_font7
                3 -> com.selmelor.emojikeyboard.R.xml.eng_font9
                4 -> com.selmelor.emojikeyboard.R.xml.eng_font3
                5 -> com.selmelor.emojikeyboard.R.xml.eng_font8
                6 -> com.selmelor.emojikeyboard.R.xml.eng_font1
                7 -> com.selmelor.emojikeyboard.R.xml.eng_font2
                8 -> com.selmelor.emojikeyboard.R.xml.eng_font5
                9 -> com.selmelor.emojikeyboard.R.xml.eng_font6
                else -> com.selmelor.emojikeyboard.R.xml.eng
            }
        }

    /**
     * Returns the text after the last space within the 50 characters before the cursor, so "see
     * you" gives "you"; a longer word comes back cut to its last 50 characters.
     */
    fun getTypedWord(): String {
        val text = this.currentInputConnection.getTextBeforeCursor(50, 0).toString()
        val prevSpacePos = text.lastIndexOf(" ")
        return text.substring(prevSpacePos + 1)
    }

    /**
     * Commits pending composing text before hiding the window; flags 0 means the override of
     * requestHideSelf only calls the superclass.
     */
    override fun closeKeyboard() {
        commitTyped(currentInputConnection)
        requestHideSelf(0)
        this.keyboardView!!.closing()
    }

    /**
     * True when the editor lists a content MIME type that compareMimeTypes matches with the given
     * one, wildcards included; false without an editor or connection.
     */
    fun supportsMimeType(mimeType2: String): Boolean {
        val editorInfo = currentInputEditorInfo ?: return false
        if (currentInputConnection == null) {
            return false
        }
        for (mpt in EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            for (mspt in EditorInfoCompat.getContentMimeTypes(editorInfo)) {
                if (ClipDescription.compareMimeTypes(mimeType2, mspt)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The code is converted to a single char, so codes above the 16-bit range are cut to their low
     * 16 bits before the lookup.
     */
    fun isSeparatorChar(i: Int): Boolean {
        return this.wordSeparators!!.contains(i.toChar().toString())
    }

    /**
     * Sends a full key press for the given key code: action 0 is ACTION_DOWN, 1 is ACTION_UP.
     */
    fun sendKeyPress(i: Int) {
        this.currentInputConnection.sendKeyEvent(KeyEvent(0, i))
        this.currentInputConnection.sendKeyEvent(KeyEvent(1, i))
    }

    /**
     * Counts the word characters just before the cursor by asking for one more character each
     * round until the new first character is a separator, the text stops growing or nothing comes
     * back. Example, with space among the separators: "say hello" reads "o", "lo" and so on to
     * "hello", then " hello" starts with a separator and 5 is returned. A null connection or read
     * ends with the count so far.
     */
    fun countCharsBeforeCursor(): Int {
        var localBuffer: CharSequence? = ""
        try {
            @Suppress("SENSELESS_COMPARISON")
            while (this.currentInputConnection != null) {
                val connection = this.currentInputConnection
                val localBuffer2 = connection!!.getTextBeforeCursor(localBuffer!!.length + 1, 0)!!
                if (TextUtils.isEmpty(localBuffer2)) {
                    break
                }
                if (isSeparatorChar(localBuffer2[0].code)) {
                    break
                }
                if (localBuffer2.length == localBuffer.length) {
                    break
                }
                if (!(localBuffer2.length == 0)) {
                    localBuffer = localBuffer2
                }
            }
        } catch (e: NullPointerException) {
        }
        return localBuffer!!.length
    }

    /**
     * Returns to the keyboard tab: tab icons reset and enabled, the root shown, the emoji panel
     * dismissed; the key view is left invisible, and callers make it visible again.
     */
    fun showMainPanel() {
        resetTabIcons()
        val layout = this.rootLayout
        if (layout != null) {
            layout.visibility = View.VISIBLE
        }
        val keyboardView2 = (this.keyboardView as? View)
        if (keyboardView2 != null) {
            keyboardView2.visibility = View.INVISIBLE
        }
        val b = this.emojiIcon
        if (b != null) {
            b.isEnabled = true
        }
        val ic = this.stickerTabIcon
        if (ic != null) {
            ic.isEnabled = true
        }
        val cics = this.themeTabIcon
        if (cics != null) {
            cics.isEnabled = true
        }
        val dfsd = this.fontTabIcon
        if (dfsd != null) {
            dfsd.isEnabled = true
        }
        val fdg = this.settingsTabIcon
        if (fdg != null) {
            fdg.isEnabled = true
        }
        val popup = this.emojiPopup
        if (popup != null && popup.isShowing) {
            val em = this.emojiPopup
            if (em != null) {
                em.dismiss()
            }
        }
    }

    /**
     * Example, with space among the separators: for "hello world" with the cursor after "hel" it
     * reads "l", "lo", then "lo " ends in a separator, so 2 is returned.
     */
    fun rightLimit(): Int {
        var localBuffer: CharSequence? = ""
        try {
            @Suppress("SENSELESS_COMPARISON")
            while (this.currentInputConnection != null) {
                val connection = this.currentInputConnection
                val localBuffer2 = connection!!.getTextAfterCursor(localBuffer!!.length + 1, 0)!!
                if (TextUtils.isEmpty(localBuffer2)) {
                    break
                }
                // Mirrors countCharsBeforeCursor, but checks the last character as the window
                // grows to the right, and also stops when TextUtils.isGraphic rejects the text.
                if (isSeparatorChar(localBuffer2[localBuffer2.length - 1].code)) {
                    break
                }
                if (localBuffer2.length == localBuffer.length) {
                    break
                }
                if (!TextUtils.isGraphic(localBuffer2)) {
                    break
                }
                if (!(localBuffer2.length == 0)) {
                    localBuffer = localBuffer2
                }
            }
        } catch (ignored: NullPointerException) {
        }
        return localBuffer!!.length
    }

    /**
     * Debounced lookup for a word: each call records the word, replaces candidateList with an
     * empty list at once and re-posts candidateUpdater 100 ms ahead, so fast typing triggers one
     * lookup for the last word. An empty word schedules nothing, and with neither flag set no
     * lookup runs. The parameter shadows the companion's composingText.
     */
    fun updateCandidates(composingText: String) {
        lastComposingText = composingText
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (composingText.isNotEmpty()) {
                Log.e(logTag, "updateCandidates: ${lastComposingText.length}")
                candidateList = ArrayList()
                handler.removeCallbacks(candidateUpdater)
                handler.postDelayed(candidateUpdater, 100)
            }
        }
    }

    /**
     * Asks the predictor for 5 words that may follow lastSuggestion; the results come back
     * asynchronously through a ResultDispatcher. candidateList is emptied at once, and an empty
     * lastSuggestion only resets the strip.
     */
    fun updatePrediction() {
        Log.e(logTag, "updatePrediction: legth = ${lastSuggestion.length}")
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (lastSuggestion.isNotEmpty()) {
                candidateList = ArrayList()
                candidateList?.clear()
                predictor!!.predictNextWordAsync(
                    language,
                    5,
                    lastSuggestion,
                    ResultDispatcher(this, 3)
                )
            } else {
                setSuggestions(null, false, false)
            }
        }
    }

    /**
     * Vibrates only when vibrateEnabled is set and soundDisabled is clear.
     */
    fun vibrateOnKeyPress() {
        if (vibrateEnabled && !soundDisabled) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

            // API 29 and up use the predefined click effect, API 26 to 28 a 25 ms one-shot, older
            // versions the legacy 25 ms call; any running vibration is cancelled first.
            val vibrationEffect = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    VibrationEffect.createOneShot(25L, VibrationEffect.DEFAULT_AMPLITUDE)
                }
                else -> {
                    // 👇 Old phones
                    vibrator.cancel() // previous vibration stop
                    vibrator.vibrate(25)
                    return
                }
            }

            vibrator.cancel()
            vibrator.vibrate(vibrationEffect)
        }
    }



    /**
     * Applies a picked background, -1 meaning the image at link with bg1 as fallback, then closes
     * the emoji panel and builds a new input view; the new view takes its theme from the view
     * model, not from pos.
     */
    override fun applyBackground(pos: Int, link: String?) {
          if (pos == -1) {
              if(backgroundImage!=null)
                  AppUtils.loadImage(backgroundImage!!,link,R.drawable.bg1)
        } else {
            if(backgroundImage!=null) backgroundImage!!.setBackgroundResource(AppUtils.getBackgroundImageRes(pos))
        }
        viewModel.getFont()
        reloadKeyboardView()
        setInputView(
            onCreateInputView())

    }

    /** The open panel lies over the view about to be replaced: it closes, and the keys show in the new theme. */
    fun reloadKeyboardView() {
        clearCandidates()
    }

    fun onPaletteChanged(item: ClipboardItem?) {
    }


    /**
     * Commits a key's text output. Inside one batch edit, pending composing text is committed
     * first when no font is selected, then the text; with a font the text is committed directly.
     */
    override fun onText(text: CharSequence) {
        Log.e(logTag, "onText")
        val ic = currentInputConnection ?: return

        ic.beginBatchEdit()

        when {
            composingText.isNotEmpty() && composingState == 0 -> {
                commitTyped(ic)
                ic.commitText(text, 1)
            }else -> ic.commitText(text, 1)

        }


        ic.endBatchEdit()
        updateShiftState(currentInputEditorInfo)
    }

    override fun swipeDown() {
        Log.e(logTag, "swipeDown")
    }

    override fun swipeRight() {
        Log.e(logTag, "swipeRight")
    }

    override fun swipeLeft() {
        Log.e(logTag, "swipeLeft")
    }


    /**
     * The old input view's parent is emptied before the superclass handles the change, so the view
     * is detached when a new one is set. On API 31 and up input is finished, which clears the
     * buffers and resets the strip.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        inputView?.let {
            (it.parent as? ViewGroup)?.removeAllViews()
        }
        super.onConfigurationChanged(newConfig)
        if (Build.VERSION.SDK_INT >= 31) {
            onFinishInput()
        }
        Log.e(logTag, "onConfigurationChanged " + composingText)
    }


    /**
     * Builds the whole keyboard view for the stored theme: inflates the theme's layout, finds
     * every panel view, wires the tab and key listeners, re-registers the clipboard listener,
     * creates the suggestion adapter, installs a keyboard and loads preferences. It runs again for
     * each field, background change and non-system key release, and the view fields then point at
     * the newest views.
     */
    override fun onCreateInputView(): View {
        super.onCreateInputView()
        Log.e(
            logTag, "onCreateInputView " + themeIndex + "  = 2131230841"
        )
        themeIndex = viewModel.getThemePath()
        val keyboardLayout = when (themeIndex) {
            -1 -> R.layout.custom_keyboard_transparent
            0 -> R.layout.custom_keyboard
            1 -> R.layout.custom_keyboard_night
            2 -> R.layout.custom_keyboard1
            3 -> R.layout.custom_keyboard2
            4 -> R.layout.custom_keyboard3
            5 -> R.layout.custom_keyboard4
            6 -> R.layout.custom_keyboard5
            7 -> R.layout.custom_keyboard6
            8 -> R.layout.custom_keyboard7
            9 -> R.layout.custom_keyboard8
            10 -> R.layout.custom_keyboard9
            11 -> R.layout.custom_keyboard10
            12 -> R.layout.custom_keyboard11
            13 -> R.layout.custom_keyboard12
            14 -> R.layout.custom_keyboard13
            15 -> R.layout.custom_keyboard14
            16 -> R.layout.custom_keyboard15
            17 -> R.layout.custom_keyboard16
            18 -> R.layout.custom_keyboard17
            else -> R.layout.custom_keyboard
        }

        inputView = layoutInflater?.inflate(keyboardLayout, null)
        // Each cast throws if the chosen layout lacks the id, so every theme layout must hold all
        // of these views.
        backgroundImage = inputView?.findViewById<ImageView>(R.id.background_img) as ImageView
        stickerTabIcon = inputView?.findViewById<ImageView>(R.id.key_sticker) as ImageView
        rootLayout = inputView?.findViewById<ConstraintLayout>(R.id.kb_linear) as ConstraintLayout
        candidatesLayout = inputView?.findViewById<LinearLayout>(R.id.kb_menu) as LinearLayout
        themeTabIcon = inputView?.findViewById<ImageView>(R.id.key_theme) as ImageView
        fontTabIcon = inputView?.findViewById<ImageView>(R.id.key_font) as ImageView
        settingsTabIcon = inputView?.findViewById<ImageView>(R.id.key_setting) as ImageView
        closeButton = inputView?.findViewById<ImageView>(R.id.key_close) as ImageView
        emojiTab = inputView?.findViewById<LinearLayout>(R.id.key_emoji1) as LinearLayout
        themeTab = inputView?.findViewById<LinearLayout>(R.id.key_theme1) as LinearLayout
        fontTab = inputView?.findViewById<LinearLayout>(R.id.key_font1) as LinearLayout
        settingsTab = inputView?.findViewById<LinearLayout>(R.id.key_setting1) as LinearLayout
        keyboardTab = inputView?.findViewById<LinearLayout>(R.id.key_close1) as LinearLayout
        stickerTab = inputView?.findViewById<LinearLayout>(R.id.key_sticker1) as LinearLayout
        emojiIcon = inputView?.findViewById<ImageView>(R.id.key_emoji) as ImageView
        keyboardView = inputView?.findViewById<LatinKeypadView_leading>(R.id.keyboard1) as LatinKeypadView_leading
        keyboardView!!.setColors(themeIndex)
        suggestionList = inputView?.findViewById<RecyclerView>(R.id.recycler_view_suggestion) as RecyclerView
        candidateContainer = inputView?.findViewById<LinearLayout>(R.id.suggestion_layout) as LinearLayout
        clipboardIcon = inputView?.findViewById<ImageView>(R.id.close_suggestion_img) as ImageView


        resetTabIcons()
        closeButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)
        // Themes 0 and 15 to 18 tint the selected keyboard tab with the menu icon color, all
        // others white.
        var tabColor = if (themeIndex == 0) {
            R.color.white_menu_icon
        } else if (themeIndex in 15..18) {
            R.color.white_menu_icon
        } else {
            R.color.pure_white
        }
        closeButton?.let {
            AppUtils.tintImageView(
                it,
                tabColor
            )
        }
        clipboardIcon?.setOnClickListener(
            KeyClickListener(
                this,
                0
            )
        )
        keyboardTab?.setOnClickListener(
            TabClickListener(
                this,
                0
            )
        )
        emojiTab?.setOnClickListener(
            TabSelectListener(
                this,
                0
            )
        )
        stickerTab?.setOnClickListener(
            KeyClickListener(
                this,
                1
            )
        )
        themeTab?.setOnClickListener(
            TabClickListener(
                this,
                1
            )
        )
        fontTab?.setOnClickListener(
            TabSelectListener(
                this,
                1
            )
        )
        settingsTab?.setOnClickListener(
            KeyClickListener(
                this,
                2
            )
        )

        clipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Removing first keeps the clipboard listener registered once across rebuilds.
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
        clipboardManager?.addPrimaryClipChangedListener(clipListener)
        // A new SuggestionAdapter is created on each call and serves as the suggestion list's adapter.
        settings = SuggestionAdapter(this)


        // Horizontal strip with dividers; the RecyclerView is new on each rebuild, so the
        // decoration is added once per view.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(
            getApplicationContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        suggestionList!!.setLayoutManager(layoutManager)
        suggestionList!!.addItemDecoration(
            DividerItemDecoration(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL
            )
        )

        suggestionList!!.setAdapter(settings)

        keyboardView!!.setOnKeyboardActionListener(this)
        keyboardView!!.setOnTouchListener(
            KeyTouchListener(
                this
            )
        )
        // Only language 0 builds a new keyboard. Any other language reuses the keyboard from an
        // earlier call, so mCurKeyboard must already be set.
        if (viewModel.getInputLanguage() == 0) {
            composingState = viewModel.getFont()
            mCurKeyboard = ActionKeyboard(this, getFontXml())
        }
        mCurKeyboard.applyImeOptions(
            resources,
            ActionKeyboard.imeAction,
            themeIndex
        )
        applyKeyboard(mCurKeyboard)
        updateBackground()
        // These preferences are read again in onStartInputView and onViewClicked; whichever ran
        // last sets the values.
        predictionEnabled = viewModel.getBooleanPref("2131886295", false)
        isSuggesting = viewModel.getBooleanPref("2131886127", false)
        previewEnabled =
            viewModel.getBooleanPref(getString(R.string.preview_key), true)
        keyboardView!!.setPreviewEnabled(previewEnabled)

        return inputView!!
    }

    /**
     * Used only while composingDisabled: the editor's completions are kept for pickSuggestion and
     * their texts shown in the strip, null entries skipped; a null array resets the strip.
     */
    override  fun onDisplayCompletions(completions: Array<CompletionInfo>?) {

        Log.e(logTag, "onDisplayCompletions")

        if (composingDisabled) {

            this.completions = completions
            if (completions == null) {
                this.setSuggestions(null, false, false)
            } else {
                val stringList: ArrayList<String> = ArrayList()
                for (ci in completions) {
                    if (ci != null)
                        stringList.add(ci.text.toString())
                }
                this.setSuggestions(stringList, true, true)

            }
        }
    }

    /**
     * Leaving a field: the buffers are emptied, the strip returns to the menu row, the key view
     * closes and the emoji panel is dismissed.
     */
    override fun onFinishInput() {
        super.onFinishInput()
        Log.e(logTag, "onFinishInput ")
        updateCandidatesLayout()
        composingText.setLength(0)
        typedBuffer.setLength(0)
        candidateContainer?.visibility = View.GONE
        setCandidatesViewShown(false)
        candidatesLayout?.visibility = View.VISIBLE
        if (keyboardView != null) {
            keyboardView!!.closing()
        }

        if (emojiPopup  != null  && emojiPopup?.isShowing == true) {
            emojiPopup?.dismiss()
        }

    }

    /**
     * Every key release other than back and the volume keys builds and sets a new input view; with
     * prediction on, the meta state is also updated for the released key.
     */
    override  fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Log.e(logTag, "onKeyUp")
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // these keys are left to the system
        } else {
            setInputView(onCreateInputView())
            if (predictionEnabled) {
                lastKeyTime =
                    MetaKeyKeyListener.handleKeyUp(lastKeyTime, keyCode, event)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The user tapped the field: the main panel returns, preferences are reloaded, the letters are
     * rebuilt for language 0 and the phone pad chosen for number and phone fields, the keyboard is
     * installed, and shift is cleared for search-like fields at their start.
     */
    override fun onViewClicked(focusChanged: Boolean) {
        super.onViewClicked(focusChanged)
        Log.e(logTag, "onViewClicked =$focusChanged")
        showMainPanel()
        if (keyboardView != null) {
            keyboardView!!.closing()
        }
        pendingWord = null
        closeButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)
        // themes 0 and 15..18 use the menu icon color, all others plain white
        closeButton?.let {
            AppUtils.tintImageView(
                it,
                if (themeIndex == 0 || themeIndex in 15..18) R.color.white_menu_icon else R.color.pure_white
            )
        }

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE
        keyboardView?.visibility = View.VISIBLE

        updateBackground()

       // This reads the vibration preference, the same key whose value onStartInputView stores in
       // vibrateEnabled.
       var preview: Boolean =
            getViewModel().getBooleanPref(
                "2131886347",
                false
            )
        vibrateEnabled = preview
        predictionEnabled =
            getViewModel().getBooleanPref(
                "2131886295",
                false
            )
        isSuggesting = getViewModel().getBooleanPref(
            "2131886127",
            false
        )
        if (getViewModel().getInputLanguage() == 0) {
            mCurKeyboard = ActionKeyboard(
                this, getFontXml()
            )
        }
        if (null != getCurrentInputEditorInfo()) {
            val inputClass: Int = getCurrentInputEditorInfo().inputType and InputType.TYPE_MASK_CLASS
            when (inputClass) {
                InputType.TYPE_CLASS_NUMBER,
                InputType.TYPE_CLASS_PHONE -> {
                    val phoneXml = R.xml.phone
                    mCurKeyboard = ActionKeyboard(
                        this, phoneXml
                    )
                }

                else -> { /* keep current */                }
            }
        }
        val font = getViewModel().getFont()
        composingState = font
        applyKeyboard(mCurKeyboard)
        // The field's action bits, compared with search and go below.
        val m = getCurrentInputEditorInfo().imeOptions and EditorInfo.IME_MASK_ACTION
        mCurKeyboard.applyImeOptions(getResources(), ActionKeyboard.imeAction, themeIndex)

        val curImeAction = getCurrentInputEditorInfo()

        // turn shift off for search/go actions and these input types when the cursor is at the start
        if (curImeAction != null && (EditorInfo.IME_ACTION_SEARCH == m || EditorInfo.IME_ACTION_GO == m || 65713 == curImeAction.inputType || 209 == curImeAction.inputType || 225 == curImeAction.inputType || 33 == curImeAction.inputType) && getCursorPosition() == 0 &&
            getViewModel().getFont() == 0
        ) {
            keyboardView?.setShifted(false)
            shiftState = 0
            updateShiftIcon()
        }
    }

    override fun swipeUp() {
        Log.e(logTag, "swipeUp")
    }

    /**
     * Dismisses the emoji panel and shows the keyboard again; the candidate list itself is left as
     * it is.
     */
    fun clearCandidates() {
        if (emojiPopup  != null  && emojiPopup?.isShowing == true) {
            emojiPopup?.dismiss()
        }

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE
        keyboardView?.visibility = View.VISIBLE
        pendingWord = null
    }

    /**
     * With flags exactly 1 the window is also hidden and the service stopped; closeKeyboard passes
     * 0, so it only reaches the superclass.
     */
    override fun requestHideSelf(flags: Int) {
        super.requestHideSelf(flags)
        if (flags == 1) {
            hideWindow()
            stopSelf()
        }
    }

     /**
      * Takes View visibility values, 0 visible, 4 invisible, 8 gone: first for the menu row, then
      * for the candidate row.
      */
     fun setSuggestionVisibility(mainVisibility: Int, candidateVisibility: Int) {
        candidatesLayout?.visibility = mainVisibility
        candidateContainer?.visibility = candidateVisibility
    }
}
