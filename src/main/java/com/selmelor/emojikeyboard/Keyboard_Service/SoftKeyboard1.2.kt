package com.selmelor.emojikeyboard.Keyboard_Service

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.PopupPageListener
import app.emoji.EmojiconsPopup
import app.emoji.PopupLayoutListener
import com.selmelor.emojikeyboard.R

/**
 * The last lines of SoftKeyboard1's pieces that wait for classes other issues bring into the build:
 * the keyboard panel (app.emoji.EmojiconsPopup and its listeners, the keyboard panels issue), and a
 * call the panel's theme change was to make (the panels issue decides what it stands for). Each
 * block goes back into the SoftKeyboard1.kt member named above it; the file stays out of the build
 * (tools/excluded-sources.txt) until then.
 */
class SoftKeyboard1 {

    // The field, in place of SoftKeyboard1.kt's PopupWindow-typed one:
    private var candidateManager: EmojiconsPopup? = null

    // showEmojiPopup(gif), after candidatesLayout is shown:
     fun showEmojiPopup(gif: String): String {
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

    // applyBackground(pos, link), before the input view is inflated again:
    fun applyBackground(pos: Int, link: String?) {
        reloadKeyboardView()
    }
}
