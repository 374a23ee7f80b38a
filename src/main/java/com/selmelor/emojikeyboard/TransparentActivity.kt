/*
 * Shows a full-screen layout that ignores all touches, asks for portrait orientation except on API
 * 26, and closes itself three seconds later.
 */
package com.selmelor.emojikeyboard

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class TransparentActivity : AppCompatActivity() {
    companion object {
        val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdk = Build.VERSION.SDK_INT
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        requestedOrientation =
            if (sdk == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_transparent)
        // The posted runnable keeps a reference to the activity until it fires.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 3000)
    }
}
