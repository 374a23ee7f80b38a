package com.selmelor.emojikeyboard.Keyboard_Service

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputContentInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ResultDispatcher
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading
import com.hijamoya.keyboardview.KeyboardView
import content.ContentListener
import app.emoji.EmojiconsPopup
import input.InputHelper
import ir.ayhansalami.wordprediction.Predictor
import ir.ayhansalami.wordprediction.enums.LanguageEnum
import java.io.File
import app.keyboard.ui.ActionKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import panel.PanelListener
import r9.f_2
import app.dict.SettingsStore
import app.stickers.StickerListener
import tabs.TabListener
import app.util.AppUtils
import vb.g0_2
import vb.z_2
import app.viewmodel.StickerViewModel

class SoftKeyboard1 : InputMethodService(), KeyboardView.c_2, StickerListener, PanelListener, ContentListener, TabListener, z_2 {

    companion object {
        @JvmField
        var currentPanel = 0

        @JvmField
        var candidateList: ArrayList<String>? = ArrayList()
    }

    var previewEnabled = false
    var keyboardView: LatinKeypadView_leading? = null
    var completions: Array<CompletionInfo>? = null
    var completionOn = false
    var wordSeparators: String? = null
    var candidateManager: EmojiconsPopup? = null
    var shiftIcon: ImageView? = null
    var secondaryIcon: ImageView? = null
    var rootLayout: ConstraintLayout? = null
    var capsIcon: ImageView? = null
    var backIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var closeButton: ImageView? = null
    var emojiIcon: ImageView? = null
    var bottomBar: LinearLayout? = null
    var panel: LinearLayout? = null
    var tabBar: LinearLayout? = null
    var suggestionList: RecyclerView? = null
    var actionIcon: ImageView? = null
    var themeIndex = 0
    var imeOptions = 0
    var predictor: Predictor? = null
    var inputHelper: InputHelper? = null
    var selectedTab = 0
    var clipboardManager: ClipboardManager? = null
    var predictionEnabled = false
    var composingDisabled = false
    var isSuggesting = false
    var isPanelOpen = false
    /**
     * lazy defers reading applicationContext until first use. During construction the service has
     * no base context yet, and that call would fail.
     */
    val fontConfig: StickerViewModel by lazy { StickerViewModel(applicationContext) }
    val themeConfig: SettingsStore by lazy { SettingsStore(applicationContext) }

    val language: LanguageEnum = LanguageEnum.EN

    val androidLogoPath = "image/webp.wasticker"
    val droidLogoName = "image/png"
    val appPackage = "com.selmelor.emojikeyboard"
    val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
        CoroutineScope(g0_2.b).launch {
        }
    }
    var lastSuggestion = ""
    val logTag = "method"
    /**
     * Bound to the main looper so candidateUpdater runs on the UI thread, where suggestion views
     * can be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper 100 ms after the last keystroke. updateCandidates removes any
     * pending run before posting, so a burst of typing triggers only one candidate lookup, for the
     * latest composing text.
     */
    val candidateUpdater = Runnable {
        candidateList = selectCandidates(lastComposingText)
        Log.e(logTag, "hihi1111 ${candidateList?.size}  ${lastComposingText.length}")
        // While suggesting, a last key of 32 keeps the candidates hidden
        if (if (isSuggesting) imeOptions != 32 && currentPanel == 0 else currentPanel == 0) {
            setSuggestions(candidateList, true, true)
        }
    }
    var lastComposingText = ""

    fun normalizeLetter(code: Int, a: ActionKeyboard): Int {
        // With the English layout active, every code returns 0 and no folding is applied.
        val backToEnglish = (a.xmlLayoutResId == com.selmelor.emojikeyboard.R.xml.eng)
        if (backToEnglish) return 0 // Honor English letters; do not map

        // Each listed code point folds to a lowercase ASCII letter, and plain ASCII is included,
        // e.g. 65 and 97 both give 'a'. Any unlisted code returns 0, so callers must treat 0 as
        // "no mapping".
        return when (code) {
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
     * Every tab icon goes back to its unselected drawable first, then takes the icon colour for
     * themeIndex. Views that are null are skipped.
     */
    fun resetTabIcons() {
        val b: ImageView? = this.emojiIcon
        if (b != null) {
            b.setImageResource(com.selmelor.emojikeyboard.R.drawable.ic_emoticon_key)
        }
        val s: ImageView? = this.shiftIcon
        if (s != null) {
            s.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_sticker_unselected)
        }
        val c: ImageView? = this.capsIcon
        if (c != null) {
            c.setImageResource(com.selmelor.emojikeyboard.R.drawable.ic_skin_kb_icon)
        }
        val a: ImageView? = this.backIcon
        if (a != null) {
            a.setImageResource(com.selmelor.emojikeyboard.R.drawable.keyboard_tab_font_unselected)
        }
        val d: ImageView? = this.deleteIcon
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
        val w: ImageView? = this.shiftIcon
        if (w != null) {
            AppUtils.tintImageView(w, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val bb: ImageView? = this.closeButton
        if (bb != null) {
            AppUtils.tintImageView(bb, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val xx: ImageView? = this.capsIcon
        if (xx != null) {
            AppUtils.tintImageView(xx, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val zz: ImageView? = this.backIcon
        if (zz != null) {
            AppUtils.tintImageView(zz, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val dd: ImageView? = this.deleteIcon
        if (dd != null) {
            AppUtils.tintImageView(dd, AppUtils.getThemeIconColor(this.themeIndex))
        }
        val kk: ImageView? = this.closeButton
        if (kk != null) {
            AppUtils.tintImageView(kk, AppUtils.getThemeIconColor(this.themeIndex))
        }
    }

    fun commitStickerImage(label: String, mimeType: String, file: File) {
        // Nothing is sent without an editor, or when its package name is unknown, because the
        // grant needs that package.
        val editorInfo = currentInputEditorInfo ?: return
        val packageName = editorInfo.packageName

        if (packageName == null) {
            return
        }

        // Get content URI
        val contentUri = FileProvider.getUriForFile(this, appPackage, file)
        var flags = 0

        // Grant permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags = flags or InputContentInfoCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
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
                    val hasV4 = currentEditorInfo.extras!!.containsKey("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES")
                    val hasV13 = currentEditorInfo.extras!!.containsKey("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES")
                    // Older editors announce support through EditorInfo extras, and the key prefix
                    // tells which library they listen with.
                    option = when {
                        hasV4 && hasV13 -> 4  // Both keys
                        hasV4 -> 3            // V4 key
                        hasV13 -> 2           // V13 key
                        else -> 0             // Neither key
                    }
                }

                // Options 3 and 4 use the androidx keys. Only 2, the old v13 key alone, uses the
                // support prefix, and 0 sends nothing.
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
                    // The command name carries the same prefix as the bundle keys above, so both
                    // halves match what the editor registered.
                    val commandType =
                        if (isForced) "android.support.v13.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT" else "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT"
                    inputConnection.performPrivateCommand(commandType, bundle)
                }
            }
        }
    }

        /**
         * Maps the stored font index 1–9 to a layout. Any other value, including 0, falls back to
         * the plain English layout.
         */
        fun getFontXml(): Int {
            return when (this.fontConfig.getFont()) {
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

    fun getWordBeforeCursor(): String {
        // Looks back at most 50 characters, so a longer word comes back cut to its tail. With no
        // space, lastIndexOf gives -1 and the whole text is returned. Only a space counts as a
        // boundary here, not wordSeparators.
        val text = this.currentInputConnection.getTextBeforeCursor(50, 0).toString()
        val prevSpacePos = text.lastIndexOf(" ")
        return text.substring(prevSpacePos + 1)
    }

    fun closeKeyboard() {
        commitTyped(currentInputConnection)
        requestHideSelf(0)
        // Typed text is committed before the window hides. keyboardView must already exist, or the
        // assertion throws.
        this.keyboardView!!.b()
    }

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

    fun isSeparatorChar(i: Int): Boolean {
        // wordSeparators must be set before the first call, or this throws.
        return this.wordSeparators!!.contains(i.toChar().toString())
    }

    fun sendKeyPress(i: Int) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Both are sent so the editor sees a complete
        // press of key i.
        this.currentInputConnection.sendKeyEvent(KeyEvent(0, i))
        this.currentInputConnection.sendKeyEvent(KeyEvent(1, i))
    }

    fun countCharsBeforeCursor(): Int {
        var localBuffer: CharSequence? = ""
        try {
            @Suppress("SENSELESS_COMPARISON")
            while (this.currentInputConnection != null) {
                val connection = this.currentInputConnection
                // Each pass asks for one more character than it already has. The loop stops on
                // empty text, on a separator in the first position, or when the editor returns no
                // more than last time. For "foo bar|" it reads "r", "ar", "bar", then " bar",
                // stops at the space and returns 3.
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
        // Returns the length collected so far, so a NullPointerException from the connection
        // yields a partial count, and 0 at the start of the text.
        return localBuffer!!.length
    }

    /**
     * rootLayout becomes visible while the keyboard view turns INVISIBLE rather than GONE, so it
     * keeps its space. Five tab icons are re-enabled and an open popup is dismissed.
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
        val ic = this.shiftIcon
        if (ic != null) {
            ic.isEnabled = true
        }
        val cics = this.capsIcon
        if (cics != null) {
            cics.isEnabled = true
        }
        val dfsd = this.backIcon
        if (dfsd != null) {
            dfsd.isEnabled = true
        }
        val fdg = this.deleteIcon
        if (fdg != null) {
            fdg.isEnabled = true
        }
        val popup = this.candidateManager
        if (popup != null && popup.isShowing) {
            val em = this.candidateManager
            if (em != null) {
                em.dismiss()
            }
        }
    }

    fun countCharsAfterCursor(): Int {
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
                // grows to the right, and also stops when f_2.n0 rejects the text.
                if (isSeparatorChar(localBuffer2[localBuffer2.length - 1].code)) {
                    break
                }
                if (localBuffer2.length == localBuffer.length) {
                    break
                }
                if (!f_2.n0(localBuffer2.toString())) {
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

    fun updateCandidates(composingText: String) {
        lastComposingText = composingText
        // Nothing is scheduled when composing is disabled, when both prediction and suggesting are
        // off, or when the text is empty.
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (composingText.isNotEmpty()) {
                Log.e(logTag, "updateCandidates: ${lastComposingText.length}")
                // The shared list is emptied at once so it holds no candidates from the previous
                // word until candidateUpdater refills it.
                candidateList = ArrayList()
                handler.removeCallbacks(candidateUpdater)
                // Removing before posting keeps at most one pending candidateUpdater, and each new
                // keystroke restarts the 100 ms delay.
                handler.postDelayed(candidateUpdater, 100)
            }
        }
    }

    /**
     * Implements the view callback a() by closing the keyboard.
     */
    override fun a() {
        closeKeyboard()
    }

    fun updatePrediction() {
        Log.e(logTag, "updatePrediction: legth = ${lastSuggestion.length}")
        // Uses the same gate as updateCandidates. A non-empty lastSuggestion requests 5 next-word
        // predictions asynchronously, delivered through ResultDispatcher with code 3. An empty one
        // clears the suggestions.
        if (!composingDisabled && (predictionEnabled || isSuggesting)) {
            if (lastSuggestion.isNotEmpty()) {
                candidateList = ArrayList()
                candidateList?.clear()
                // predictor must be set whenever prediction or suggesting is on, or this throws.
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
}
