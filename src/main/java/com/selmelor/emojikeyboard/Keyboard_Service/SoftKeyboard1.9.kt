package com.selmelor.emojikeyboard.Keyboard_Service

import android.inputmethodservice.InputMethodService
import android.text.InputType
import android.text.method.MetaKeyKeyListener
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selmelor.emojikeyboard.Keyboard_Service.ClipboardListener
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import app.emoji.EmojiconsPopup
import ir.ayhansalami.wordprediction.Predictor
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import app.keyboard.ui.ActionKeyboard
import keys.KeyListener
import org.koin.android.ext.android.inject
import app.stickers.StickerListener
import swipe.SwipeListener
import theme.ThemeListener
import app.util.AppUtils
import app.viewmodel.StickerViewModel

// The keyboard input service.
class SoftKeyboard1 : InputMethodService() , KeyboardView.c_2 , StickerListener,
    KeyListener, ClipboardListener, SwipeListener, ThemeListener {

    private val logTag = "Emoji_keypad:SoftKeyboard1"
    var keyboardView: LatinKeypadView_leading? = null
    var rootLayout: ConstraintLayout? = null
    var candidatesLayout: LinearLayout? = null
    var bottomBar: LinearLayout? = null
    var panel: LinearLayout? = null
    var closeButton: ImageView? = null
    var backgroundImage: ImageView? = null
    var candidateContainer: LinearLayout? = null
    private var candidateManager: EmojiconsPopup? = null
    private var candidateLayout: LinearLayout? = null
    private var pendingWord: String? = null

    private var autoSpaceEnabled: Boolean = false
    private var capsLock: Boolean = false

    private var lastKeyTime: Long = 0
    var previewEnabled: Boolean = false
    var isSuggesting: Boolean = false
    private var predictionEnabled: Boolean = false

    private var composingDisabled: Boolean = false

    private var completions: Array<CompletionInfo>? = null

    lateinit var mCurKeyboard: ActionKeyboard

    val language: LanguageEnum = LanguageEnum.EN
    private var predictor: Predictor? = null
    var themeIndex : Int = 0
    var capsState = 0
    var capsMode = 0
    var composingState = 0
    private  val themeConfig : StickerViewModel by inject()

    override  fun onDisplayCompletions(completions: Array<CompletionInfo>?) {

        Log.e(logTag, "onDisplayCompletions")

        // Completions from the editor are used only while composing is disabled; otherwise they
        // are ignored. A null array clears the suggestion strip, and null entries are skipped.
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

    override fun onFinishInput() {
        super.onFinishInput()
        Log.e(logTag, "onFinishInput ")
        updateCandidatesVisibility()
        // These builders live in the companion object, so clearing them here keeps text from one
        // field out of the next field, whichever instance reads them.
        sharedComposing.setLength(0)
        sharedTyped.setLength(0)
        candidateContainer?.visibility = View.GONE
        setCandidatesViewShown(false)
        candidatesLayout?.visibility = View.VISIBLE
        if (keyboardView != null) {
            keyboardView!!.b()
        }

        if (candidateManager  != null  && candidateManager?.isShowing == true) {
            candidateManager?.dismiss()
        }

    }

    override fun onInitializeInterface() {
        Log.e(logTag, "onInitializeInterface")
        if (mCurKeyboard != null) {
            val keyboardHeightPercent = getMaxWidth()
            if (capsMode != keyboardHeightPercent) {
                capsMode = keyboardHeightPercent
            }
        }
    }

    override  fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Log.e(logTag, "onKeyUp")
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // these keys are left to the system
        } else {
            setInputView(onCreateInputView())
            if (predictionEnabled) {
                // lastKeyTime holds the meta-key state returned by MetaKeyKeyListener, and it is
                // updated only while prediction is enabled.
                lastKeyTime =
                    MetaKeyKeyListener.handleKeyUp(lastKeyTime, keyCode, event)
            }
        }
        // Super is always called, so every key, including the ones left to the system, still gets
        // the default handling.
        return super.onKeyUp(keyCode, event)
    }

    override fun onViewClicked(focusChanged: Boolean) {
        super.onViewClicked(focusChanged)
        Log.e(logTag, "onViewClicked =$focusChanged")
        showMainPanel()
        if (keyboardView != null) {
            keyboardView!!.b()
        }
        pendingWord = null
        closeButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)
        // themes 0 and 15..18 use the menu icon color, all others plain white
        closeButton?.let {
            AppUtils.setImageTint(
                it,
                if (themeIndex == 0 || themeIndex in 15..18) R.color.white_menu_icon else R.color.pure_white
            )
        }

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE
        keyboardView?.visibility = View.VISIBLE

        updateBackground()

       // Preferences are read again on every click, so a changed setting applies the next time a
       // field is tapped.
       var preview: Boolean =
            getFontConfig().getBooleanPref(
                "2131886347",
                false
            )
        previewEnabled = preview
        predictionEnabled =
            getFontConfig().getBooleanPref(
                "2131886295",
                false
            )
        isSuggesting = getFontConfig().getBooleanPref(
            "2131886127",
            false
        )
        if (getFontConfig().getInputLanguage() == 0) {
            mCurKeyboard = ActionKeyboard(
                this, getFontXml()
            )
        }
        // This check runs after the language choice, so number and phone fields always get the
        // phone layout. For example, a signed number field with inputType 0x1002 masks to 0x2,
        // which is TYPE_CLASS_NUMBER.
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
        val font = getFontConfig().getFont()
        composingState = font
        applyKeyboard(mCurKeyboard)
        // Keeps only the action bits. For example, IME_ACTION_SEARCH (3) combined with
        // IME_FLAG_NO_EXTRACT_UI (0x10000000) gives 3.
        val m = getCurrentInputEditorInfo().imeOptions and EditorInfo.IME_MASK_ACTION
        mCurKeyboard.applyImeOptions(getResources(), ActionKeyboard.imeAction, themeIndex)

        val curImeAction = getCurrentInputEditorInfo()

        // turn shift off for search/go actions and these input types when the cursor is at the start
        if (curImeAction != null && (EditorInfo.IME_ACTION_SEARCH == m || EditorInfo.IME_ACTION_GO == m || 65713 == curImeAction.inputType || 209 == curImeAction.inputType || 225 == curImeAction.inputType || 33 == curImeAction.inputType) && getCursorPosition() == 0 &&
            getFontConfig().getFont() == 0
        ) {
            keyboardView?.o(false)
            capsLockState = 0
            updateShiftIcon()
        }
    }

    override fun q() {
        Log.e(logTag, "swipeUp")
    }

    fun resetPanel() {
        if (candidateManager  != null  && candidateManager?.isShowing == true) {
            candidateManager?.dismiss()
        }

        rootLayout?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE
        keyboardView?.visibility = View.VISIBLE
        pendingWord = null
    }

    override fun requestHideSelf(flags: Int) {
        super.requestHideSelf(flags)
        // The window is hidden and the service stopped only when flags equals exactly 1. Any other
        // value, including 1 combined with other bits, gets only the super call.
        if (flags == 1) {
            hideWindow()
            stopSelf()
        }
    }

     /**
      * Both arguments are View visibility constants such as View.VISIBLE or View.GONE.
      */
     fun setPanelVisibility(mainVisibility: Int, candidateVisibility: Int) {
        candidatesLayout?.visibility = mainVisibility
        candidateContainer?.visibility = candidateVisibility
    }

    /**
     * State here is shared by every instance of the service and lasts as long as the process.
     */
    companion object {
        var sharedComposing = StringBuilder()
         var sharedTyped = StringBuilder()

        var capsLockState = 0
    }
}
