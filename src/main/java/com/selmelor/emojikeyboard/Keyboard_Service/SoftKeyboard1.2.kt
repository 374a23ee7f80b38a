package com.selmelor.emojikeyboard.Keyboard_Service

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedTextRequest
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import app.callbacks.PopupPageListener
import app.emoji.EmojiconsPopup
import app.emoji.PopupLayoutListener
import app.input.InputListener
import app.keyboard.ui.ActionKeyboard
import app.keyboard.views.AppSettings
import app.popup.PopupListener
import app.stickers.StickerListener
import app.suggestions.SuggestionListener
import app.util.AppUtils
import app.words.selectWords
import com.selmelor.emojikeyboard.R
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.hijamoya.keyboardview.KeyboardView
import ir.ayhansalami.wordprediction.Predictor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Locale

class  SoftKeyboard1: InputMethodService(), KeyboardView.c_2, StickerListener,
    InputListener,
    SuggestionListener,
    PopupListener, CoroutineScope by MainScope() {

    /**
     * Shared by every instance and exposed as plain static fields, so other classes read and write
     * them directly.
     */
    companion object {
        @JvmField
        var keyboardSwitchCount: Int = 0
        @JvmField
        var deleteCount: Int = 0
        @JvmField
        var composingText: StringBuilder = StringBuilder()
        @JvmField
        var committedText: StringBuilder = StringBuilder()
        @JvmField
        var candidateList: ArrayList<String>? = ArrayList()
    }

    private var keyboardView: LatinKeypadView_leading? = null
    private var lastKeyTime: Long = 0
    private var currentText: String? = null
    private var candidateManager: EmojiconsPopup? = null
    private var backgroundImage: ImageView?=null
    private var candidatesLayout: LinearLayout?=null
    private var backIcon: ImageView?= null
    private var toolbarIcon : ImageView?=null ;
    private var candidateBar: LinearLayout?=null
    private var bottomBar: LinearLayout?=null
    private var candidateLayout: LinearLayout?=null
    private var panel: LinearLayout?=null
    private var close1Container: LinearLayout?=null
    private var emoji1Container: LinearLayout?=null
    private var pendingWord: String? = null
    private var candidateContainer: LinearLayout?=null
    private lateinit var currentKeyboard: ActionKeyboard
    private var candidateView: View?=null
    private var themeIndex:Int= 0

    private var updateJob: Job? = null
    private var currentWordLength:Int=  0
    private var lastKeyCode2:Int= 0
    private var predictor: Predictor? = null
    private var settings: AppSettings? = null
    private var imeOptions:Int=  0
    private var predictionEnabled:Boolean= false
    private var fullText: String? = null
    private var composingDisabled: Boolean = false
    private var isSuggesting: Boolean = false
    private val appPackage: String = "com.selmelor.emojikeyboard"

    private val logTag: String = "SoftKeyboard1"
    @SuppressLint("InflateParams")
    override fun onInitializeInterface() {

        // This can run before onCreateInputView, so it does nothing until a keyboard has been
        // built.
        if (::currentKeyboard.isInitialized) {
            val displayWidth = maxWidth
            if (displayWidth != currentKeyboard.f) {
                currentKeyboard.j(displayWidth, resources)
            }
        }
    }

    override fun onCreateInputView(): View? {
        // create Entire candidate container
        val systemService = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE)
        // Throws IllegalArgumentException if the service is not a LayoutInflater.
        require(systemService is LayoutInflater)
        val inflatedView: View =
            systemService.inflate(
                R.layout.candidate,
                null
            )
        candidateContainer = inflatedView.findViewById<View?>(R.id.candidateContainer) as LinearLayout

        keyboardView =
            inflatedView.findViewById<View?>(R.id.newKeyboardView) as LatinKeypadView_leading
        keyboardView!!.setKeyboardActionListener(this)

        panel=inflatedView.findViewById(R.id.panel) as LinearLayout?
        emoji1Container=inflatedView.findViewById(R.id.emoji1Container) as LinearLayout?
        close1Container=inflatedView.findViewById(R.id.close1Container) as LinearLayout?
        candidatesLayout=inflatedView.findViewById(R.id.candidatesLayout) as LinearLayout?
        backgroundImage=inflatedView.findViewById(R.id.backgroundImage) as ImageView?
         backIcon = inflatedView.findViewById(R.id.backIcon) as ImageView?
         toolbarIcon = inflatedView.findViewById(R.id.toolbarIcon) as ImageView?
        bottomBar=inflatedView.findViewById(R.id.bottomBar) as LinearLayout?
        candidateBar=inflatedView.findViewById(R.id.candidateBar) as LinearLayout?
        candidateLayout=inflatedView.findViewById(R.id.candidatesLayout) as LinearLayout?




        candidateView = MenuItem.SuggestionItem(this)


        // Index 0 places the suggestion item before the container's other children.
        candidateContainer!!.addView(candidateView, 0)

        initKeys()


        // The view receives the keyboard before currentKeyboard is assigned. setSuggestions reads
        // currentKeyboard, so it must not run earlier.
        val k0 = ActionKeyboard(this, R.xml.norm)
        this.keyboardView?.setKeyboard(k0)
        this.currentKeyboard = k0
        applyKeynoardTheme()


        emoji1Container!!.setOnClickListener(View.OnClickListener {})

        backIcon!!.setOnClickListener({


            onCloseKeyboard()
        })

        updateBackground()


        themeIndex = getThemeConfig().themeIndex
        return inflatedView
    }



    private var autoCapsPending:Boolean = false





    fun applyKeynoardTheme() {

        // Builds a new Predictor and loads its default words each time the input view is created.
        predictor =Predictor(getApplicationContext())
        predictor!!.setupDefaultWords(false)

    }

     fun selectCandidates(str: String): ArrayList<String>? {

        Log.e(logTag, "selectData: "+str)

       // An empty string is looked up with a space as its first character.
       val c = if (str.isNotEmpty()) str[0] else ' '
        // With deleteCount nonzero the shared list is left as is and the previous candidates are
        // returned.
        if (deleteCount == 0) {
            candidateList = selectWords(getThemeConfig(), c, str)
        }
        return candidateList

    }
     fun updateBackground() {
        // A themeIndex of -1 selects the user image stored under "img_path", with bg_default as
        // fallback. Other values pick a preset background.
        if (themeIndex == -1) {
            val imgTheme = backgroundImage
            if (imgTheme != null) {
                AppUtils.loadImage(
                    imgTheme,
                    getFontConfig().repository.storage.prefs.getString("img_path", "")!!,
                    R.drawable.bg_default
                )
            }
        } else {
            val imgTheme = backgroundImage
            if (imgTheme != null) {
                imgTheme.setBackgroundResource(AppUtils.getDefaultNightBackground(themeIndex))
            }
        }
    }


    fun applyKeyboard(keyboard: ActionKeyboard) {
        if (keyboard.t == R.xml.qwerty_numbers || keyboard.t == R.xml.qwerty_special_character || keyboard.t == R.xml.arabic_numbers || keyboard.t == R.xml.arabic_special_character || keyboard.t == R.xml.urdu_number || keyboard.t == R.xml.urdu_special_character) {
            candidateContainer?.setVisibility(View.GONE)
        }
        candidatesLayout?.setVisibility(View.VISIBLE)
        // The separate candidates view is kept hidden; suggestions are shown inside the input view
        // instead.
        setCandidatesViewShown(false)



        if (keyboard.t == R.xml.phone || currentKeyboard.t == R.xml.phone1) {
            candidateContainer?.setVisibility(View.GONE)
            candidatesLayout?.setVisibility(View.GONE)
        } else {
            candidateContainer?.setVisibility(View.GONE)
            candidatesLayout?.setVisibility(View.VISIBLE)
        }
        setCandidatesViewShown(false)


        keyboardView?.setKeyboard(keyboard)
        // Only counts 1 and 2 change state; 2 also marks auto-capitalisation as pending.
        when (keyboardSwitchCount) {
            1 -> {

                keyboardView?.o(true)
                updateShiftIcon()
            }

            2 -> {
                autoCapsPending = true

                keyboardView?.o(true)
                updateShiftIcon()
            }
        }

        keyboardView?.invalidate()
        keyboardView?.f()
    }


    fun setSuggestions(suggestions: ArrayList<String>?, completions: Boolean, typedWordValid: Boolean) {

        when (currentKeyboard.t) {
            R.xml.phone, R.xml.phone1 -> {
                // Arguments are View visibility values: 8 is GONE, 0 VISIBLE, 4 INVISIBLE.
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

            val safeSuggestions = ArrayList<String>()
            safeSuggestions.addAll(suggestions)
            // Removal goes through the copy while iterating the original list, so the loop never
            // modifies the list it walks. Any suggestion equal to the composing text, ignoring
            // case, is dropped so the typed text appears once.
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

            // An empty result still clears candidateList and pushes an empty list with one column.
            // Any non-empty result uses three columns.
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
                // Unless suggesting, the first suggestion moves ahead of the typed text. Example:
                // composing "hel", suggestions ["Hel", "hello"] gives ["hel", "hello"], then
                // ["hello", "hel"].
                if (finalList.size >= 2 && !isSuggesting) {

                    Collections.swap(finalList, 0, 1)

                }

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
    fun shareImage(img: Bitmap?) {
        val imagePath = File(cacheDir, "images")
        var uri: Uri? = null
        try {
            imagePath.mkdirs()
            // One fixed file name, so each share overwrites the previous image.
            val newFile = File(imagePath, "shared_image.png")
            val fileOutputStream = FileOutputStream(newFile)
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            img!!.compress(Bitmap.CompressFormat.PNG, 90,fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            // The authority must match a FileProvider declared for this app, and the images cache
            // folder must be in its paths. Otherwise the exception is toasted and the share goes
            // out with a null stream.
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

     fun showEmojiPopup(gif: String): String {
        pendingWord = gif
        candidateContainer?.setVisibility(View.GONE)
        setCandidatesViewShown(false)
        candidatesLayout?.setVisibility(View.VISIBLE)
        val inflater = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.nova_emoji, null)
        candidateManager = EmojiconsPopup(v, applicationContext, true,
            this,
            gif,
            this)
        candidateManager!!.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(candidateManager!!))
        candidateManager!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup takes the keyboard's current height and covers it from the bottom.
        // keyboardView must already exist and be laid out.
        candidateManager!!.height = keyboardView?.height!!
        candidateManager!!.showAtLocation(keyboardView!!.rootView, Gravity.BOTTOM, 0, 0)
        candidateManager!!.stickerListener = object : EmojiconsPopup.EmojiconListener {
            override fun onEmojiconClicked(i: Int) {
            }

            override fun onBackspaceClicked() {
                if (candidateManager!!.isShowing) {
                    candidateManager!!.dismiss()
                }
            }
        }
        candidateManager!!.pageListener = PopupPageListener(this)
        candidateManager!!.clipListener = object : EmojiconsPopup.ViewClickListener {
            override fun onClick(clipboardItem: View) {

                handleBackspace()
            }
        }

        return gif
    }

    fun getCurrentWord(): String {


        try {
            val inputConnection = getCurrentInputConnection()
            val result = runCatching {if (inputConnection != null) {
                inputConnection.getExtractedText(ExtractedTextRequest(), 0)
            } }


            if (result.isSuccess) {

                    val extractedText = inputConnection!!.getExtractedText(ExtractedTextRequest(), 0)
                    val text = extractedText.text.toString()
                    // fullText changes only when the field text contains a space. Otherwise the
                    // previous value is returned.
                    if (text.split(" ").size>1) {
                        fullText = text
                    }



            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // If fullText was never set, this returns the string "null".
        return ("" + fullText)
    }


    fun updateCandidates() {
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (committedText.isNotEmpty()) {
                Log.e(logTag, "updateCandidates1: $committedText.toString()")
                // candidateList holds just the committed text until the background lookup replaces
                // it.
                candidateList = ArrayList<String>()
                candidateList?.add(committedText.toString())
                // Only the latest lookup may post results; any earlier job is cancelled first.
                if (updateJob != null) {
                    updateJob!!.cancel(null)
                }
                updateJob = null
                // The lookup runs on the IO dispatcher. The Main-thread update is a child of
                // updateJob, so cancelling updateJob also drops a pending update from an older
                // lookup.
                updateJob = CoroutineScope(Dispatchers.IO).launch {
                    val list = selectCandidates(committedText.toString())
                    if (isSuggesting) {
                        // Nothing is shown after a key code of 32 (the space character) while
                        // suggesting.
                        if (lastKeyCode2 != 32) {
                            // While deleteCount is nonzero, lookups still run but their results
                            // are never posted.
                            if (deleteCount == 0) {
                                launch(Dispatchers.Main) {
                                    UpdateCandidatesFirst(list)
                                }
                            }
                        }
                    } else {
                        if (deleteCount == 0) {
                            launch(Dispatchers.Main) {
                                UpdateCandidatesSecond(list)
                            }
                        }
                    }
                }
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

}
