/*
 * Shows a splash image in immersive fullscreen after applying the stored night mode, then hands
 * off to DelayedLaunch after a 3-second wait on a main-thread handler. The pending launch is tied
 * to the foreground: onResume posts it, while onPause and the back press remove every queued
 * callback.
 */
package com.selmelor.emojikeyboard.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import app.callbacks.DelayedLaunch
import app.util.AppUtils.loadImageWithPlaceholder
import base.BaseActivity
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R

class Splash : BaseActivity() {

    /**
     * Main-looper handler, so DelayedLaunch runs on the UI thread;
     * removeCallbacksAndMessages(null) clears everything it has queued.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // Clears the pending launch so it does not run after the user backs out.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike MainActivity, the default here is true: with no stored preference, the app
        // follows the system night mode.
        if (stickerViewModel().getBooleanPref("isSystemDefault",true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (!App.getInstance()!!.darkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        setContentView(R.layout.activity_splash)

        val splashImage = findViewById<ImageView>(com.selmelor.emojikeyboard.R.id.splash_top_image)
        loadImageWithPlaceholder(splashImage, null, R.drawable.splash_bg1)
        val window=window
        val decorView = window?.decorView
        // Sticky immersive fullscreen with hidden navigation bar
        decorView?.systemUiVisibility=View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume. For example, pausing at 2 seconds and then resuming restarts a
        // full 3000 ms wait rather than the remaining 1 second.
        handler.postDelayed(DelayedLaunch(this),3000)
    }

}
