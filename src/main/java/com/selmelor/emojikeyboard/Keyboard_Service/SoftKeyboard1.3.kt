package com.selmelor.emojikeyboard.Keyboard_Service

import android.content.ClipboardManager
import android.inputmethodservice.InputMethodService
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import dictionary.DictionaryRepo
import ir.ayhansalami.wordprediction.Predictor
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import app.keyboard.ui.ActionKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.emoji.m_2
import org.koin.android.ext.android.inject
import tb.j_2
import app.keyboard.views.o_2
import vb.g0_2
import app.viewmodel.StickerViewModel

/**
 * Input method service that handles every key press in onKey. The companion fields are static and
 * shared by all instances of this service.
 */
class SoftKeyboard1 : InputMethodService(), KeyboardView.OnKeyboardActionListener, o8.a_2, hc.a_2, j8.a_2,
    c8.c_2, CoroutineScope {

    companion object {
        @JvmField
        var shiftState = 0

        @JvmField
        var composingText = StringBuilder()

        @JvmField
        var typedBuffer = StringBuilder()

        @JvmField
        var candidateList: ArrayList<String>? = ArrayList()
    }

    var completionOn = false

    var inputMethodManager: InputMethodManager? = null
    var keyboardView: LatinKeypadView_leading? = null

    var completions: Array<CompletionInfo>? = null

    var autoCapsPending = false

    var lastShiftTime = 0L

    var wordSeparators: String? = null

    var manager: m_2? = null

    var emojiIcon: ImageView? = null
    var keyboardContainer: ConstraintLayout? = null
    var candidatesLayout: LinearLayout? = null
    var clipboardIcon: ImageView? = null
    var stickerIconUrduIcon: ImageView? = null
    var shiftIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var bottomBar: LinearLayout? = null
    var keyboardLayout: LinearLayout? = null
    var entireLayout: LinearLayout? = null
    var topBarLayout: LinearLayout? = null
    var inputText: String? = null
    var suggestionList: RecyclerView? = null
    var candidateContainer: LinearLayout? = null
    var returnIcon: ImageView? = null

    lateinit var mCurKeyboard: ActionKeyboard

    var selectedIndex = 0

    var composingState = 0

    var keyboardRoot: View? = null

    var themeIndex = 0

    var lastKeyCode = 0

    var isKeyClicked = false

    var previousPrimaryCode = 0

    var predictor: Predictor? = null

    var controller: o_2? = null

    var clipboardManager: ClipboardManager? = null

    var predictionEnabled = false

    var isSuggesting = false

    var isEnabled = false

    val serviceScope: CoroutineScope = MainScope()

    val stickerViewModel: StickerViewModel by inject()

    val language = LanguageEnum.EN

    var lastSuggestion: String? = null

    val logTag = ""

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        isKeyClicked = true
        this.previousPrimaryCode = primaryCode
        cancel()
        // Space does not overwrite lastKeyCode, so the period check under the space branch still
        // sees the key typed before this space.
        if (primaryCode != 32) {
            lastKeyCode = primaryCode
        }
        keyboardView!!.getKeyboard()
        Log.e(logTag, "onKey : $primaryCode check = $shiftState")
        if (isCharacterKey(primaryCode)) {


            // When h() is true and autoCapsPending is false, shift is turned off after one
            // character. With autoCapsPending set, shift stays on.
            if (keyboardView?.h()!! && !autoCapsPending && stickerViewModel.getMode() == 0) {

                keyboardView?.o(false)
                shiftState = 0
                updateShiftIcon()


            }



            // Any composing text is committed before this key is handled. Index 2 is used when the
            // dictionary has matches for the current word as a prefix, otherwise 1.
            if (composingText.isNotEmpty() && isSuggesting) {
                val word = getCurrentWord(false)
                if (word.isNotEmpty()) {
                    val indexToSend = if (DictionaryRepo.getMatches(
                            dict = getSettingsStore(),
                            firstChar = word[0],
                            prefix = word
                        ).size != 0
                    ) {
                        2
                    } else {
                        1
                    }


                    commitCandidate(
                        savedCurrentInputConnection = getCurrentInputConnection(),
                        index = indexToSend,
                        isTrueDeletion = true
                    )

                }
            } else if (composingText.isNotEmpty() && predictionEnabled && !isSuggesting) {

                commitCandidate(
                    savedCurrentInputConnection = getCurrentInputConnection(),
                    index = 1,
                    isTrueDeletion = true
                )
            }

            // The space and enter handling below runs only when isCharacterKey accepts the code.
            if (primaryCode == 32) {
                typedBuffer.setLength(0)
                composingText.setLength(0)
                val list = candidateList
                if (list != null) {
                    list.clear()
                    // Space is passed to handleCharacter only in suggesting mode with
                    // composingState 0, and only when candidateList is not null.
                    if (isSuggesting && composingState == 0) {
                        handleCharacter(primaryCode)
                    }
                }

                // SPACE AFTER PERIOD -> CAPITALIZE
                if (lastKeyCode == 46) {
                    // Auto-capitalization is skipped if shift is already on or autoCapsPending is
                    // set, if the mode is not 0, or on the Urdu layout.
                    if (!keyboardView?.h()!! && !autoCapsPending && stickerViewModel.getMode() == 0) {
                        if (mCurKeyboard.t != R.xml.urdu_keyboard) {
                            keyboardView?.o(true)

                            shiftState = 1
                            updateShiftIcon()
                        }


                    }
                }


                if (!isNonTextLayout(mCurKeyboard) && predictionEnabled && !isSuggesting) {
                    if (DictionaryRepo.isValidWord(getTypedWord()) && getTypedWord().length >= 0 && getTypedWord()
                            .isNotEmpty()
                    ) {
                        // add the word to the custom dictionary
                        val settingsStore = getSettingsStore()
                        val firstChar = getTypedWord()[0]
                        val word = getTypedWord()
                        // Words go into the bucket for their first letter, ignoring case. Words
                        // starting with anything else are not stored.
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
                    val lastSugn = getCurrentSentence().substring(j_2.k2(getCurrentSentence(), " ", 0, false, 6) + 1)
                    lastSuggestion = lastSugn
                    getCurrentSentence()

                    if (mCurKeyboard.t == R.xml.eng && isLatinLayout(mCurKeyboard)) {

                        // This runs in GlobalScope, so it is not cancelled with serviceScope.
                        // getCurrentSentence is read again when the coroutine runs, so it may
                        // differ from the sentence at launch.
                        GlobalScope.launch(g0_2.b) {
                            // Learn the full sentence only if it's reasonably short (<= 100 chars)
                            val MAX_LEARNING_LENGTH = 100
                            if (getCurrentSentence().length <= MAX_LEARNING_LENGTH) {
                                predictor!!.learnSentence(language, getCurrentSentence())
                            }
                        }
                    }

                }

                // The English layout gets predictions from the predictor. Other layouts, and
                // suggesting mode, refresh suggestions instead.
                if (predictionEnabled && !isSuggesting) {
                    if (mCurKeyboard.t == R.xml.eng) {
                        showPredictions()
                    } else {

                        updateSuggestions()
                    }

                } else {
                    updateSuggestions()

                }


            }

            // Code 10 is enter. If the editor declared an action, that action is performed.
            // Otherwise a plain ENTER key is sent.
            if (primaryCode == 10) {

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
                        keyDownUp(KeyEvent.KEYCODE_ENTER)
                        // Reset the suggestion state
                        typedBuffer.setLength(0)
                        setCandidatesViewShown(false)
                        candidatesLayout?.visibility = View.VISIBLE
                        candidateContainer?.visibility = View.GONE

                        // After a plain enter, shift is turned on for the next line, except on the
                        // Urdu layout.
                        if (!keyboardView?.h()!! && !autoCapsPending && stickerViewModel.getMode() == 0) {
                            if (mCurKeyboard.t != R.xml.urdu_keyboard) {
                                keyboardView?.o(true)
                                shiftState = 1
                                updateShiftIcon()
                            }


                        }


                    }
                }

            } else if (primaryCode in 48..57) {//input digits
                // Maps '0'..'9' (48..57) to KeyEvent.KEYCODE_0..KEYCODE_9 (7..16). For example,
                // '5' is 53, and 53 - 48 + 7 = 12, which is KEYCODE_5.
                keyDownUp(primaryCode - 48 + 7)

            } else {
                // If there is no input connection, the NullPointerException is caught and the
                // character is dropped.
                try {
                    getCurrentInputConnection().commitText(primaryCode.toChar().toString(), 1)
                } catch (e: NullPointerException) {
                    e.stackTrace
                }
            }

            // Runs for every character key, including space, enter and digits.
            updateShiftKeyState(getCurrentInputEditorInfo())


        } else if (primaryCode == -5) {
            // Backspace is not counted as a key click.
            isKeyClicked = false
            handleBackspace()
        } else if (primaryCode == -1) {
            // Shift cycles on the English layout. When h() is false, d(true) is called with
            // autoCapsPending false. The next press, while h() is true, sets autoCapsPending, and
            // updateShiftIcon then shows the caps-locked icon. A third press calls d(false) and
            // clears autoCapsPending.
            applyKeyboard(mCurKeyboard)
            val view = keyboardView
            if (view != null) {
                val currentKeyboard = view.keyboard
                if (currentKeyboard != null) {
                    if (currentKeyboard.t == R.xml.eng) {
                        if (!keyboardView!!.h() && !autoCapsPending && stickerViewModel.getMode() == 0) {
                            currentKeyboard.d(true)
                            autoCapsPending = false
                        } else if (keyboardView!!.h() && !autoCapsPending && stickerViewModel.getMode() == 0) {
                            currentKeyboard.d(true)
                            autoCapsPending = true
                        } else {
                            currentKeyboard.d(false)
                            autoCapsPending = false
                        }
                    } else if (currentKeyboard.t == R.xml.qwerty_special_character || currentKeyboard.t == R.xml.qwerty_numbers) {
                        currentKeyboard.d(true)
                    } else {
                        currentKeyboard.d(false)
                    }
                }
                updateShiftIcon()
            }
        } else if (primaryCode == -3) {
            handleClose()
        } else if (primaryCode == -101) {
            // Switches to the next input method, using this window's token.
            inputMethodManager!!.switchToNextInputMethod(window?.window?.attributes?.token, true)
        } else if (primaryCode == -200) {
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
            // Same layout as -102, but shiftState is reset afterwards. updateShiftIcon returns at
            // once on non-English layouts, so Urdu shift state only changes through these
            // assignments.
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_keyboard)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
            shiftState = 0
        } else if (primaryCode == -103) {
            // If shift was on, o(true) is called on the current view before the default layout
            // replaces it.
            if (shiftState == 1) {
                keyboardView?.o(true)
                updateShiftIcon()
            }
            mCurKeyboard = ActionKeyboard(this, getDefaultLayout())
            applyKeyboard(mCurKeyboard)
        } else if (primaryCode == -104) {
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_number)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()
        } else if (primaryCode == -105) {
            // Urdu shift is a separate layout. shiftState is set to 1 here because updateShiftIcon
            // does nothing for it.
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
            mCurKeyboard = ActionKeyboard(this, R.xml.arabic_special_character)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode == -110) {
            mCurKeyboard = ActionKeyboard(this, R.xml.urdu_special_character)
            applyKeyboard(mCurKeyboard)
            updateShiftIcon()

        } else if (primaryCode != -100) {
            handleCharacter(primaryCode)
        }
    }


    /**
     * Only acts on the English layout. It finds the first key whose first code is -1 (shift),
     * replaces its icon and sets shiftState, then returns. shiftState becomes 1 when h() is true
     * without autoCapsPending, 2 when h() is true with autoCapsPending, and 0 otherwise.
     */
    fun updateShiftIcon() {

        if (mCurKeyboard.t != R.xml.eng) return
        val keys = mCurKeyboard.j
        // The last key of the layout is not checked
        for (i in 0 until keys.size - 1) {
            val key = keys[i]
            keyboardView?.f()
            if (key.a[0] == -1 && mCurKeyboard.t != R.xml.urdu_keyboard) {
                // Clears c and b before the new icon is assigned, so no earlier value is kept.
                key.c = null
                key.b = null
                val view = keyboardView
                if (view != null) {
                    if (view.h() && !autoCapsPending && stickerViewModel.getMode() == 0) {
                        shiftState = 1
                        key.c = resources.getDrawable(
                            when (themeIndex) {
                                // Themes 0 and 15 to 18 use the dark icons. Every other theme uses
                                // the white ones.
                                0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_on
                                else -> R.drawable.ic_kb_caps_on_white
                            }
                        )
                    } else if (keyboardView!!.h() && autoCapsPending && stickerViewModel.getMode() == 0) {
                        shiftState = 2
                        key.c = resources.getDrawable(
                            when (themeIndex) {
                                0, 15, 16, 17, 18 -> R.drawable.ic_kb_caps_locked
                                else -> R.drawable.ic_kb_caps_locked_white
                            }
                        )
                    } else {
                        shiftState = 0
                        key.c = resources.getDrawable(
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

}
