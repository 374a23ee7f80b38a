package com.selmelor.emojikeyboard.Keyboard_Service

import android.util.Log
import app.stickers.db.ClipboardItem
import kotlinx.coroutines.delay

// Logs the new primary clip, stores it in the clipboard history when it holds text, then waits a
// second.
suspend fun runClipChanged(kb: SoftKeyboard1) {
    // This is null when there is no clip or the first item has no text.
    val updated = kb.clipboardManager?.primaryClip?.getItemAt(0)?.text?.trim()
    Log.e("ClipChanged", "$updated")
    // Empty and non-text clips are not kept.
    if (updated.isNullOrEmpty()) return
    kb.viewModel.saveClipboard(
        ClipboardItem(
            kb.clipboardManager?.primaryClip?.getItemAt(0)?.text?.trim().toString()
        )
    )
    // delay suspends without blocking, so the caller resumes after one second.
    delay(1000)
}
