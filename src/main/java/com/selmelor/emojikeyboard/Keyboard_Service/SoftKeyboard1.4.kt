package com.selmelor.emojikeyboard.Keyboard_Service

import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.media.MediaPlayer
import android.os.Build
import android.text.InputType
import android.text.method.MetaKeyKeyListener
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import candidates.OnCandidateListener

import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView

import emoji.EmojiListener

import fonts.FontListener

import ir.ayhansalami.wordprediction.Predictor

import java.io.File

import app.keyboard.ui.ActionKeyboard

import app.stickers.db.RecentItem

import app.stickers.StickerListener

import swipe.OnSwipeListener

import app.keyboard.views.AppSettings

import words.queryWords

class SoftKeyboard1 : InputMethodService(), KeyboardView.c_2, StickerListener, EmojiListener,
    FontListener, OnCandidateListener, OnSwipeListener {

    private var previewEnabled = false
    private var inputMethodManager: InputMethodManager? = null
    private var keyboardView: LatinKeypadView_leading? = null
    private var completions: Array<CompletionInfo?>? = null
    private var capsMode = 0
    private var autoCapsPending = false

    // meta key state tracked across hardware key events
    private var lastKeyCode2 = 0L
    private var wordSeparators: String? = null
    private var pendingWord: String? = null
    private var candidateContainer: LinearLayout? = null
    private var closeIcon: ImageView? = null
    private lateinit var mCurKeyboard: ActionKeyboard
    private var CurrentSounds = 0
    private var themeIndex = 0
    private var selection1 = 0
    private var lastKeyCode = 0
    lateinit var settings: AppSettings
    private lateinit var predictor: Predictor
    private var clipboardManager: ClipboardManager? = null
    private var isSuggesting = false
    private var autoSpaceEnabled = false
    private val pngMimeType = "image/png"
    private val gifMimeType = "image/gif"
    private var candidatePicked = false
    private var lastSuggestion = ""
    private val logTag = "SoftKeyboard1"

    override fun pickSuggestion(index: Int) {
        Log.e(logTag, "onitemClick: ")
        if (isSuggesting) {
            candidateContainer?.visibility = View.INVISIBLE
            candidatesLayout?.visibility = View.VISIBLE
        }
        Log.e(logTag, "pickSuggestionManually: ")
        val infos = completions
        // The editor's own completion is committed only when composing is disabled and index is
        // within the completions array.
        if (composingDisabled && infos != null && index >= 0 && index < infos.size) {
            val info = completions!![index]
            currentInputConnection.commitCompletion(info)
            updateShiftState(currentInputEditorInfo)
        } else {
            var length: Int
            // The length source depends on the layout. Non-text layouts use typedBuffer when not
            // suggesting and composingText when suggesting. Text layouts use the word at the
            // cursor.
            if (!isTextKeyboard(mCurKeyboard) && !isSuggesting) {
                length = typedBuffer.length
            } else if (isTextKeyboard(mCurKeyboard) || !isSuggesting) {
                var wordLength = getCurrentWord(false).length
                // On the English layout, an empty current word falls back to the length of the
                // last picked suggestion.
                if (wordLength == 0 && mCurKeyboard.t == R.xml.eng) wordLength = lastSuggestion.length
                length = wordLength
            } else {
                length = composingText.length
            }

            Log.e(logTag, "pickSuggestionManually: length=$length")
            // Nothing is committed when the length is 0.
            if (length > 0) {
                if (!isTextKeyboard(mCurKeyboard)) {
                    candidateContainer?.visibility = View.GONE
                    setCandidatesViewShown(false)
                    candidatesLayout?.visibility = View.VISIBLE
                }
                val options = currentInputEditorInfo.imeOptions
                composingText.setLength(index)
                // A picked entry replaces the composing text. A trailing space is added only when
                // selection1 equals the full text length, so picking "hello" with the cursor at
                // the end gives "hello ". Index must be within list.
                if (list!!.isNotEmpty()) {
                    lastSuggestion = list!![index]
                    candidatePicked = true
                    val lastSelection = list!![index]
                    composingText = StringBuilder(
                        lastSelection + if (selection1 == getFullText().length) " " else ""
                    )
                }
                // In every branch, the fourth argument of commitTyped is -1 whenever selection1 is
                // past the end of the full text.
                if (rightLimit() != 0 || lettLimit() != 0) {
                    if (rightLimit() == 0 && lettLimit() > 0 && selection1 == getFullText().length) {
                        Log.e(logTag, "pickSuggestionManually: lettLimit()>0 && selection1==")
                        commitTyped(
                            currentInputConnection,
                            " ",
                            index,
                            if (selection1 > getFullText().length) -1 else 2
                        )
                    } else if (rightLimit() != 0 || lettLimit() <= 0 || selection1 >= getFullText().length) {
                        if (rightLimit() != 0 || lettLimit() <= 0) {
                            val word = getCurrentWord(false)

                            if (word.length > 0) {
                                // When the current word matches nothing, the commit passes true
                                // and 1 instead of 0.
                                val matches = queryWords(
                                    db,
                                    word[0],
                                    word
                                )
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
                            Log.e(logTag, "pickSuggestionManually: lettLimit()>0")
                            if (selection1 > getFullText().length) {
                                i = -1
                                commitTyped(currentInputConnection, " ", index, i)
                            } else {
                                i = 0
                                commitTyped(currentInputConnection, " ", index, i)
                            }
                        }
                    } else {
                        Log.e(logTag, "pickSuggestionManually: lettLimit()>0 && selection1 << ")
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
        // Prediction is refreshed only on the English layout and only while not suggesting.
        if (mCurKeyboard.t == R.xml.eng && !isSuggesting) updatePrediction()
        vibrateOnKeyPress()
    }

    fun updateShiftState(attribute: EditorInfo?) {
        // When keyboardView is null, the comparison is against false and shift stays off.
        val shift = mCurKeyboard.t == R.xml.eng && mCurKeyboard == (keyboardView?.keyboard ?: false)
        if (attribute != null && keyboardView != null && shift) {
            val editorInfo = currentInputEditorInfo
            val caps = if (editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
                currentInputConnection?.getCursorCapsMode(attribute.inputType)!!
            } else {
                0
            }
            // autoCapsPending turns shift on even when the editor reports no caps mode at the
            // cursor.
            keyboardView?.o(autoCapsPending || caps != 0)
            updateShiftIcon()
        }
    }

    private var backgroundImage: ImageView? = null
    private var rootLayout: ConstraintLayout? = null
    private var candidatesLayout: LinearLayout? = null
    private var backIcon: ImageView? = null
    private var deleteIcon: ImageView? = null
    private var extraIcon: ImageView? = null
    private var candidateLayout: LinearLayout? = null
    private var close1Container: LinearLayout? = null

    override fun e(primaryCode: Int) {
        Log.e(logTag, "onRelease: $composingText")
        if (keyboardView!!.O) {
            keyboardView!!.setPreviewEnabled(false)
        }
        // Runs on every key release, so the action key is refreshed from ActionKeyboard.imeAction
        // each time.
        mCurKeyboard.applyImeOptions(resources, ActionKeyboard.imeAction, themeIndex)
    }

    private var composingState = 0
    override fun f(primaryCode: Int) {
        deleteCount = 0
        var player: MediaPlayer? = null
        if (CurrentSounds > 0) {
            // CurrentSounds is 1-based and 0 means no sound, so a value of 3 plays
            // soundRawList[2].
            val soundResId = prefernceViewModel.soundRawList[CurrentSounds - 1]
            val created = MediaPlayer.create(this, soundResId)
            player = created
            created.start()
        }
        // The player releases itself when playback finishes.
        player?.setOnCompletionListener { player?.release() }
        soundDisabled = false
        vibrateOnKeyPress()
        Log.e(logTag, "onPress $primaryCode")
        when (primaryCode) {
            -300, -200, -5, -1, 10, 32 -> keyboardView!!.setPreviewEnabled(false)
            -108, -107, -106, -105, -104, -103, -102 -> keyboardView!!.setPreviewEnabled(false)
            else -> if (previewEnabled) {
                keyboardView!!.setPreviewEnabled(true)
            } else return
        }
    }

    override fun shareImage(name: String, path: String) {
        val file = File(cacheDir, "temp.png")
        when {
            // PNG is tried before GIF. Both commit the file at path, not the temp file.
            supportsMimeType(pngMimeType) -> commitStickerImage("A droid logo", pngMimeType, File(path))
            supportsMimeType(gifMimeType) -> commitStickerImage("A droid logo", gifMimeType, File(path))
            else -> {
                val imageFile = File(path)
                Log.d("sticker", "initializing share image")
                try {
                    // If decoding fails with a NullPointerException, nothing is shared, but the
                    // sticker is still recorded as recent below.
                    val mBitmap = BitmapFactory.decodeFile(path)
                    shareImage(mBitmap)
                } catch (e: NullPointerException) {
                }
            }
        }
        val item = RecentItem(name, path)
        // The sticker is removed from the sticker table before it is inserted as a recent item, so
        // it ends up in one table only.
        if (prefernceViewModel.repository.database.stickerDao().hasSticker(path)) {
            val path1 = item.path
            prefernceViewModel.repository.database.stickerDao().deleteSticker(path1)
        }
        prefernceViewModel.repository.recentDao().insert(item)
    }

    override fun onCreate() {
        Log.e(logTag, "onCreate: " + App.getInstance()!!.darkMode)
        super.onCreate()
        db.markSeen("p")
        predictor = Predictor(this)
        // The predictor and the keyboard must exist before onStartInput, which reads mCurKeyboard.
        mCurKeyboard = ActionKeyboard(applicationContext, getFontXml())
        Log.e(logTag, "onCreate")
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // mkdirs does nothing if the directory already exists.
        File(filesDir, "images").mkdirs()
        wordSeparators = resources.getString(R.string.word_separators)
    }

    private var predictionEnabled = false
    private var composingDisabled = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.e(logTag, "onKeyDown = " + event.action)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.repeatCount == 0 && keyboardView != null) {
                // an open popup keyboard is closed first
                val handled = keyboardView?.let {
                    if (it.C.isShowing()) {
                        it.d()
                        true
                    } else {
                        false
                    }
                }
                if (handled!!) return true
            }
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter is left to the default handling and not consumed here.
                return false
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Backspace is consumed only while there is composing text. Otherwise the default
                // handling deletes in the editor.
                if (composingText.length > 0) {
                    c(Keyboard.KEYCODE_DELETE, null)
                    return true
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_SPACE && event.metaState and KeyEvent.META_ALT_ON != 0) {
                    val inputConnection = currentInputConnection
                    if (inputConnection != null) {
                        // Alt is cleared first so the key presses that follow are not sent as Alt
                        // combinations.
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
                    // handleKeyDown folds this key into the meta state. adjustMetaAfterKeypress
                    // then clears one-shot meta keys after they are used, while locked ones stay.
                    lastKeyCode2 = MetaKeyKeyListener.handleKeyDown(lastKeyCode2, keyCode, event)
                    var unicodeChar = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(lastKeyCode2))
                    lastKeyCode2 = MetaKeyKeyListener.adjustMetaAfterKeypress(lastKeyCode2)
                    val ic = currentInputConnection
                    var handled = false
                    if (unicodeChar != 0 && ic != null) {
                        if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                            // A combining accent flag is stripped, leaving the plain accent code.
                            unicodeChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        }
                        if (composingText.length > 0) {
                            val accent: Int = composingText[composingText.length - 1].code
                            // If the last composing char combines with this key, the composed char
                            // replaces it instead of being appended.
                            val composed = KeyEvent.getDeadChar(accent, unicodeChar)
                            if (composed != 0) {
                                unicodeChar = composed
                                composingText.setLength(composingText.length - 1)
                            }
                        }
                        c(unicodeChar, null)
                        handled = true
                    }
                    if (handled) return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        Log.e(logTag, "onStartInput " + composingText)
        pendingWord = null
        previewEnabled = prefernceViewModel.getBooleanPref(getString(R.string.preview_key), true)
        setInputView(onCreateInputView())
        // composingText and typedBuffer are shared across instances, so before Android S they
        // carry over from the previous field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            composingText.setLength(0)
            typedBuffer.setLength(0)
        }
        // Meta state is reset only for a new field, not when the same field is restarting.
        if (!restarting) {
            lastKeyCode2 = 0L
        }
        predictionEnabled = false
        composingDisabled = false
        completions = null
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
                mCurKeyboard = ActionKeyboard(
                    this, if (prefernceViewModel.getInputLanguage() != 0) {
                        if (prefernceViewModel.getInputLanguage() == 1) {
                            R.xml.urdu_keyboard
                        } else if (prefernceViewModel.getInputLanguage() == 2) {
                            R.xml.arabic_keyboard
                        } else {
                            getFontXml()
                        }
                    } else {
                        getFontXml()
                    }
                )
                applyKeyboard(mCurKeyboard)
                predictionEnabled = prefernceViewModel.getBooleanPref("2131886295", false)
                val variation = attribute.inputType and InputType.TYPE_MASK_VARIATION
                // These checks run in order, so a later one overrides an earlier one. Email turns
                // prediction on after password turns it off, and the auto-complete flag wins over
                // all of them.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    predictionEnabled = false
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    predictionEnabled = true
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    predictionEnabled = false
                }
                if (attribute.inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE != 0) {
                    predictionEnabled = false
                    // With auto-complete fields, editor completions are used only in fullscreen
                    // mode. pickSuggestion then commits them directly.
                    composingDisabled = isFullscreenMode
                }
                updateShiftState(attribute)
            }

            else -> {
                Log.e("ime", "else")
                Log.e("shift", "text else: ")
            }
        }
        // Runs after the input class switch, so these Urdu layouts never predict, whatever the
        // preference says.
        if (mCurKeyboard.t == R.xml.urdu_special_character) {
            predictionEnabled = false
        } else if (mCurKeyboard.t == R.xml.urdu_shift) {
            predictionEnabled = false
        }
        // Only search uses the masked action. Every other case passes the full imeOptions.
        val action = currentInputEditorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            mCurKeyboard.applyImeOptions(resources, action, themeIndex)
        } else {
            mCurKeyboard.applyImeOptions(resources, attribute.imeOptions, themeIndex)
        }
        // Kotlin binds && tighter than ||, so this branch runs when the action is neither search
        // nor go and the input type is none of the listed values, or when the cursor is past the
        // start, or when a non-default font is set.
        if (action != EditorInfo.IME_ACTION_SEARCH && action != EditorInfo.IME_ACTION_GO && 65713 != currentInputEditorInfo.inputType && 209 != currentInputEditorInfo.inputType && 225 != currentInputEditorInfo.inputType && 33 != currentInputEditorInfo.inputType || getCursorPosition() != 0 || prefernceViewModel.font != 0) {
            if (keyboardView != null) {
                // At the start of a field with the default font, shift is switched on, except on
                // the Urdu layout. The early return keeps the reset of shiftState further down
                // from undoing it.
                if (!keyboardView?.h()!! && !autoCapsPending && getCursorPosition() == 0 && prefernceViewModel.font == 0) {
                    if (mCurKeyboard.t != R.xml.urdu_keyboard) {
                        keyboardView?.o(true)
                        shiftState = 1
                        updateShiftIcon()
                        return
                    }
                }
            }
            if (keyboardView != null) {
                // This is the same start-of-field case when autoCapsPending is set. The pending
                // flag is used up here.
                if (keyboardView?.h()!! && autoCapsPending && getCursorPosition() == 0 && prefernceViewModel.font == 0) {
                    if (mCurKeyboard.t != R.xml.urdu_keyboard) {
                        keyboardView?.o(true)
                        autoCapsPending = false
                        shiftState = 1
                        updateShiftIcon()
                        return
                    }
                }
            }
            // When composingState is 0, the method returns here and leaves the shift state and
            // icon as they are.
            if (composingState == 0) {
                return
            }
            keyboardView?.o(false)
            autoCapsPending = false
        } else {
            keyboardView?.o(false)
        }
        shiftState = 0
        updateShiftIcon()
    }

    companion object {
        var soundDisabled = false
        private var shiftState = 0
        private var deleteCount = 0
        /**
         * These live in the companion object, so every instance of the service shares them.
         */
        private var composingText = StringBuilder()
        private var typedBuffer = StringBuilder()
        private var list: ArrayList<String>? = ArrayList()
    }
}
