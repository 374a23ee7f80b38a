package com.selmelor.emojikeyboard.Keyboard_Service

import android.content.ClipboardManager
import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.KeyboardCallback
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.selmelor.emojikeyboard.R
import com.hijamoya.keyboardview.KeyboardView
import app.stickers.db.ClipboardItem
import factory.ScopeFactory
import host.HostScopeProvider
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import app.keyboard.ui.ActionKeyboard
import keyboard.KeyClickListener
import keyboard.KeyTouchListener
import app.keyboard.ui.TabClickListener
import app.keyboard.ui.TabSelectListener
import scope.ServiceScope
import app.stickers.StickerListener
import suggestion.SuggestionListener
import app.util.AppUtils
import app.keyboard.views.AppSettings

class SoftKeyboard1 : InputMethodService(),
    KeyboardView.OnKeyboardActionListener,
    StickerListener,
    HostScopeProvider,
    SuggestionListener,
    KeyboardCallback,
    ServiceScope by ScopeFactory.create()
{
    /**
     * These are shared by every instance and outlive each rebuilt input view.
     */
    companion object {
        var soundDisabled = false
        var composingText = StringBuilder()
    }

    lateinit var keyboardView: LatinKeypadView_leading
    private var shiftIcon: ImageView? = null
    var backgroundImage: ImageView? = null
    var rootLayout: ConstraintLayout? = null
    private var candidatesLayout: LinearLayout? = null
    private var capsIcon: ImageView? = null
    private var backIcon: ImageView? = null
    private var deleteIcon: ImageView? = null
    var previewEnabled = false
    private var closeButton: ImageView? = null
    private var emojiIcon: ImageView? = null
    private var candidateBar: LinearLayout? = null
    private var bottomBar: LinearLayout? = null
    var candidateLayout: LinearLayout? = null
    private var panel: LinearLayout? = null
    private var close1Container: LinearLayout? = null
    private var emoji1Container: LinearLayout? = null
    var suggestionList: RecyclerView? = null
    private var candidateContainer: LinearLayout? = null
    var clipboardIcon: ImageView? = null
    private lateinit var currentKeyboard: ActionKeyboard
    private var candidateView1: View? = null
    private var shiftState = 0

    private var composingState = 0
    private var isShiftPressed = false
    private var themeIndex = 0
    private var settings: AppSettings? = null

    private var clipboardManager: ClipboardManager? =
        null
    private lateinit var clipListener: ClipboardListener
    val logTag: String

    private var predictionEnabled = false

    private var isSuggesting = false
    private val language: LanguageEnum = LanguageEnum.EN

    /**
     * Vibrates only when autoSpaceEnabled is set and soundDisabled is clear.
     */
    fun vibrateOnKeyPress() {
        if (autoSpaceEnabled && !soundDisabled) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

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

            // Cancelling first stops vibrations from queuing up during fast typing.
            vibrator.cancel()
            vibrator.vibrate(vibrationEffect)
        }
    }



    /**
     * A pos of -1 loads the image from link. Any other pos maps to a bundled resource. Either way
     * the input view is rebuilt so the theme is applied.
     */
    override fun applyBackground(pos: Int, link: String?) {
          if (pos == -1) {
              if(backgroundImage!=null)
                  AppUtils.loadImage(backgroundImage!!,link,R.drawable.bg1)
        } else {
            if(backgroundImage!=null) backgroundImage!!.setBackgroundResource(AppUtils.getBackgroundImageRes(pos))
        }
        fontConfig.getFont()
        reloadKeyboardView()
        // This inflates a fresh view tree and replaces the current input view with it.
        setInputView(
            onCreateInputView())

    }

    override fun onPaletteChanged(item: ClipboardItem?) {
    }

    private var autoSpaceEnabled = false


    override fun onText(text: CharSequence) {
        Log.e(logTag, "onText")
        val ic = currentInputConnection ?: return

        // The batch makes the editor apply the commits as one update. It is always closed below,
        // since nothing in between returns.
        ic.beginBatchEdit()

        when {
            // Pending composing text is committed first, so the new text lands after it rather
            // than replacing it.
            composingText.isNotEmpty() && composingState == 0 -> {
                commitTyped(ic)
                ic.commitText(text, 0)
            }else -> ic.commitText(text, 0)

        }


        ic.endBatchEdit()
        // Shift state is recomputed after the edit so it reflects the text just inserted.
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
     * Detaches the current keyboard view, along with any siblings, from its container before super
     * handles the change, because a View that still has a parent cannot be added to another.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        candidateView1?.let {
            (it.parent as? ViewGroup)?.removeAllViews()
        }
        super.onConfigurationChanged(newConfig)
        // On API 31 and up the current input is finished after the change.
        if (Build.VERSION.SDK_INT >= 31) {
            onFinishInput()
        }
        Log.e(logTag, "onConfigurationChanged " + composingText)
    }


    override fun onCreateInputView(): View {
        super.onCreateInputView()
        // This logs themeIndex before it is refreshed, so the value shown is the previous theme.
        Log.e(
            logTag, "onCreateInputView " + themeIndex + "  = 2131230841"
        )
        themeIndex = fontConfig.getThemePath()
        // Theme -1 is the transparent layout, and 0 and 1 are the plain and night layouts. From 2
        // up, index n maps to custom_keyboard(n-1), e.g. 5 gives custom_keyboard4. Anything
        // outside -1..18 falls back to custom_keyboard.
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

        // Inflated with no parent, the view is attached by setInputView or by the return value.
        candidateView1 = layoutInflater?.inflate(keyboardLayout, null)
        // Every lookup is cast to a non-null type, so each themed layout must contain all of these
        // ids with these view types or inflation fails here.
        backgroundImage = candidateView1?.findViewById(R.id.background_img) as ImageView
        shiftIcon = candidateView1?.findViewById(R.id.key_sticker) as ImageView
        rootLayout = candidateView1?.findViewById(R.id.kb_linear) as ConstraintLayout
        candidatesLayout = candidateView1?.findViewById(R.id.kb_menu) as LinearLayout
        capsIcon = candidateView1?.findViewById(R.id.key_theme) as ImageView
        backIcon = candidateView1?.findViewById(R.id.key_font) as ImageView
        deleteIcon = candidateView1?.findViewById(R.id.key_setting) as ImageView
        closeButton = candidateView1?.findViewById(R.id.key_close) as ImageView
        emoji1Container = candidateView1?.findViewById(R.id.key_emoji1) as LinearLayout
        bottomBar = candidateView1?.findViewById(R.id.key_theme1) as LinearLayout
        candidateLayout = candidateView1?.findViewById(R.id.key_font1) as LinearLayout
        panel = candidateView1?.findViewById(R.id.key_setting1) as LinearLayout
        close1Container = candidateView1?.findViewById(R.id.key_close1) as LinearLayout
        candidateBar = candidateView1?.findViewById(R.id.key_sticker1) as LinearLayout
        emojiIcon = candidateView1?.findViewById(R.id.key_emoji) as ImageView
        keyboardView = candidateView1?.findViewById(R.id.keyboard1) as LatinKeypadView_leading
        keyboardView.setColors(themeIndex)
        suggestionList = candidateView1?.findViewById(R.id.recycler_view_suggestion) as RecyclerView
        candidateContainer = candidateView1?.findViewById(R.id.suggestion_layout) as LinearLayout
        clipboardIcon = candidateView1?.findViewById(R.id.close_suggestion_img) as ImageView


        // All tabs are reset, then the keyboard tab is marked selected.
        resetTabIcons()
        closeButton?.setImageResource(R.drawable.keyboard_tab_keyboard_selected)
        // Themes 0 and 15..18 tint the selected tab with white_menu_icon. All others use
        // pure_white.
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
        close1Container?.setOnClickListener(
            TabClickListener(
                this,
                0
            )
        )
        emoji1Container?.setOnClickListener(
            TabSelectListener(
                this,
                0
            )
        )
        candidateBar?.setOnClickListener(
            KeyClickListener(
                this,
                1
            )
        )
        bottomBar?.setOnClickListener(
            TabClickListener(
                this,
                1
            )
        )
        candidateLayout?.setOnClickListener(
            TabSelectListener(
                this,
                1
            )
        )
        panel?.setOnClickListener(
            KeyClickListener(
                this,
                2
            )
        )

        clipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Removing before adding keeps one registration when this method runs again, as it does
        // from applyBackground. clipListener must be initialised before the first call.
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
        clipboardManager?.addPrimaryClipChangedListener(clipListener)
        // A new AppSettings is created on each call and serves as the suggestion list's adapter.
        settings = AppSettings(this)


        val layoutManager: LinearLayoutManager = LinearLayoutManager(
            getApplicationContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        suggestionList!!.setLayoutManager(layoutManager)
        // Each call inflates a new RecyclerView, so the divider is added once per list.
        suggestionList!!.addItemDecoration(
            DividerItemDecoration(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL
            )
        )

        suggestionList!!.setAdapter(settings)

        keyboardView.setOnKeyboardActionListener(this)
        keyboardView.setOnTouchListener(
            KeyTouchListener(
                this
            )
        )
        // Only language 0 builds a new keyboard. Any other language reuses the keyboard from an
        // earlier call, so currentKeyboard must already be set.
        if (fontConfig.inputLanguage == 0) {
            composingState = fontConfig.getFont()
            currentKeyboard = ActionKeyboard(this, fontXml)
        }
        currentKeyboard.applyImeOptions(
            resources,
            ActionKeyboard.imeAction,
            themeIndex
        )
        applyKeyboard(currentKeyboard)
        updateBackground()
        // Prediction and suggesting default to off, and key preview defaults to on.
        predictionEnabled = fontConfig.getBooleanPref("2131886295", false)
        isSuggesting = fontConfig.getBooleanPref("2131886127", false)
        previewEnabled =
            fontConfig.getBooleanPref(getString(R.string.preview_key), true)
        keyboardView.setPreviewEnabled(previewEnabled)

        return candidateView1!!
    }


}
