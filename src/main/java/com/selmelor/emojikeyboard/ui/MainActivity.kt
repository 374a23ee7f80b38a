/*
 * Drives a two-step keyboard setup screen. One button shows whether this app's input method is
 * enabled, and the other shows whether it is the default input method; each is styled with the
 * enabled_kb or custom_button background, a text color, and a tick or label. onCreate applies the
 * night mode and fullscreen flags and draws the first state. onWindowFocusChanged re-reads both
 * states on each focus change, saves them through the view model and, once the input method is
 * default, replaces the task with FirstActivity. launchedFirst limits that hand-off to one time,
 * and the receiver is registered in onStart and unregistered in onStop as a pair.
 */
package com.selmelor.emojikeyboard.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.dialog.DialogClickListener
import app.emoji.fragments.ActionClickListener
import app.emoji.fragments.ViewActionClickListener
import app.util.AppUtils.isDefaultUserInputMethod
import app.util.AppUtils.isOwnInputMethodEnabled
import app.util.AppUtils.loadImageWithPlaceholder
import base.BaseActivity
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import receiver.InputMethodReceiver

class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Loaded once on first use; getEnabledBackground hands out copies built from it rather than
     * this instance.
     */
    private val enabledDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(this, R.drawable.enabled_kb)
    }
    private val customButtonDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(this, R.drawable.custom_button)
    }
    /**
     * Both animations load the same resource but as separate objects, so the enable and select
     * buttons never share one running Animation.
     */
    private val enableAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.button_animation)
    }
    private val selectAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.button_animation)
    }
    /**
     * Set just before FirstActivity is started. Afterwards, focus changes skip the select
     * animation and the hand-off, so a focus event arriving before finish takes effect cannot
     * start FirstActivity twice.
     */
    private var launchedFirst=false

    override fun onBackPressed() {
        Log.e("onBackPressed", "onWindowFocusChanged: " )
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e("MainActivity", "onCreate: " )
        // The navigation bar color is set before super.onCreate; the SDK check guards a property
        // that exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.tab_bg)
        }
        super.onCreate(savedInstanceState)
        // With no stored preference, the default false applies, so the mode comes from the app's
        // darkMode flag: true gives MODE_NIGHT_YES, false gives MODE_NIGHT_NO.
        if (stickerViewModel().getBooleanPref("isSystemDefault",false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (!App.getInstance()!!.darkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val window=window
        val decorView = window?.decorView
        // Sticky immersive fullscreen with hidden navigation bar
        decorView?.systemUiVisibility=View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, lets the window draw into display cutout areas on the short screen
            // edges, matching the fullscreen flags above.
            window?.attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        setContentView(R.layout.activity_main)

        val splashImage = findViewById<ImageView>(R.id.splash_top_image)
        loadImageWithPlaceholder(splashImage, null, R.drawable.splash_bg1)

        val terms = findViewById<TextView>(R.id.textView2)
        terms.setOnClickListener(DialogClickListener(this,0))
        val privacy = findViewById<TextView>(R.id.privacy)
        privacy.setOnClickListener(ActionClickListener(this, 3))
        // Initial enable-button state. The disabled branch also starts enableAnimation on the
        // button and leaves the label text as laid out; onWindowFocusChanged sets that text later.
        if (isOwnInputMethodEnabled(this)) {

            findViewById<TextView>(R.id.enable_txt).text =
                resources.getString(R.string.emoji_keyboard_enabled)
            findViewById<TextView>(R.id.enable_txt)
                .setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pure_white
                    )
                )
            findViewById<RelativeLayout>(R.id.enable_layout).background =
                getEnabledBackground()
            findViewById<TextView>(R.id.enable_tv).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.enable_tick).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.enable_txt).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.enablebtn_text_color
                )
            )
            findViewById<RelativeLayout>(R.id.enable_layout).startAnimation(
                enableAnimation
            )
            findViewById<RelativeLayout>(R.id.enable_layout).background =
                getDisabledBackground()
            findViewById<TextView>(R.id.enable_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.enable_tick).visibility = View.INVISIBLE
        }
        // Initial select-button state, decided only by whether this input method is the current
        // default.
        if (isDefaultUserInputMethod(this)) {
            findViewById<RelativeLayout>(R.id.select_layout).background =
                getEnabledBackground()
            findViewById<TextView>(R.id.select_txt)
                .setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pure_white
                    )
                )
            findViewById<TextView>(R.id.select_tv).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.select_tick).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.select_layout).background =
                getDisabledBackground()
            findViewById<TextView>(R.id.select_txt).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.enablebtn_text_color
                )
            )
            findViewById<TextView>(R.id.select_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.select_tick).visibility = View.INVISIBLE
        }
        // Click handling for both setup buttons is delegated to listener objects that receive this
        // activity.
        findViewById<RelativeLayout>(R.id.enable_layout).setOnClickListener(ViewActionClickListener(this,5))

        findViewById<RelativeLayout>(R.id.select_layout).setOnClickListener(
            DialogClickListener(this,1)
        )
    }

    /**
     * hasFocus is never read, so this runs on both gaining and losing focus. Each return from
     * another window therefore refreshes the theme, the stored prefs and both buttons.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.e("MainActivity", "onWindowFocusChanged: " )
        super.onWindowFocusChanged(hasFocus)
        // Keeps only the night bits of uiMode, such as UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // When not following the system, on Q and later the current configuration is copied back
        // into the app flag and the view model. A night configuration gives setDarkMode(true) with
        // MODE_NIGHT_YES; anything else gives false with MODE_NIGHT_NO.
        if (!stickerViewModel().getBooleanPref("isSystemDefault",false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mode == Configuration.UI_MODE_NIGHT_YES) {
                    App.getInstance()!!.setDarkMode(true)
                    stickerViewModel().setDayNight(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    stickerViewModel().setDayNight(AppCompatDelegate.MODE_NIGHT_NO)
                    App.getInstance()!!.setDarkMode(false)
                }

            }
        }

        // Persists both setup states on every call, so the stored values track changes made
        // outside the app.
        stickerViewModel().setEnablePref(isOwnInputMethodEnabled(this))
        stickerViewModel().setSelectPref(isDefaultUserInputMethod(this))

        // Enabled but not yet default means step two comes next, so the select button is animated
        // unless the hand-off already happened.
        if (isOwnInputMethodEnabled(this) && !isDefaultUserInputMethod(this)) {
            if (!launchedFirst) {
                findViewById<RelativeLayout>(R.id.select_layout).startAnimation(
                    selectAnimation
                )
            }
        }

        if (isOwnInputMethodEnabled(this)) {

            findViewById<TextView>(R.id.enable_txt).text =
                resources.getString(R.string.emoji_keyboard_enabled)
            findViewById<RelativeLayout>(R.id.enable_layout).background =
                getEnabledBackground()
            findViewById<TextView>(R.id.enable_txt).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pure_white
                )
            )
            findViewById<TextView>(R.id.enable_tv).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.enable_tick).visibility = View.VISIBLE
        } else {
            // Unlike onCreate, this branch also resets the label text, so the button reads as a
            // prompt after the keyboard is disabled elsewhere.
            findViewById<TextView>(R.id.enable_txt).text =
                resources.getString(R.string.enable_keyboard)
            findViewById<RelativeLayout>(R.id.enable_layout).background =
                getDisabledBackground()
            findViewById<TextView>(R.id.enable_txt).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.enablebtn_text_color
                )
            )
            findViewById<TextView>(R.id.enable_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.enable_tick).visibility = View.INVISIBLE
        }

        // The first time the input method is found to be default, the task is cleared and replaced
        // by FirstActivity and this activity finishes. Execution still falls through to style the
        // select button as enabled.
        if (isDefaultUserInputMethod(this) && !launchedFirst) {
            launchedFirst = true
            val first = Intent(this, FirstActivity::class.java)
            first.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(first)
            finish()

        } else if (!launchedFirst) {
            // Not default and no hand-off yet: the select button is shown as pending, and the
            // method returns before the enabled styling below.
            findViewById<RelativeLayout>(R.id.select_layout).background =
                getDisabledBackground()
            findViewById<TextView>(R.id.select_txt)
                .setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.enablebtn_text_color
                    )
                )
            findViewById<TextView>(R.id.select_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.select_tick).visibility = View.INVISIBLE
            return
        }
        // Reached right after the hand-off, or on any later call once launchedFirst is true.
        findViewById<RelativeLayout>(R.id.select_layout).background =
            getEnabledBackground()
        findViewById<TextView>(R.id.select_txt)
            .setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pure_white
                )
            )
        findViewById<TextView>(R.id.select_tv).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.select_tick).visibility = View.VISIBLE

    }

    /**
     * Returns a new drawable from the lazily loaded one's state, so no two buttons share one.
     */
    fun getEnabledBackground(): Drawable? {
        return enabledDrawable?.constantState?.newDrawable(resources)
    }

    /**
     * Same copying as getEnabledBackground, for the custom_button drawable; returns null when the
     * resource or its constant state is missing.
     */
    fun getDisabledBackground(): Drawable? {
        return customButtonDrawable?.constantState?.newDrawable(resources)
    }

    /**
     * Created with the activity and reused across each onStart and onStop pair.
     */
    private val inputMethodReceiver = InputMethodReceiver()

    override fun onStart() {
        // From Oreo, the flag-taking overload is used and the receiver is marked exported; older
        // versions use the two-argument form. The filter matches only
        // ACTION_INPUT_METHOD_SETTINGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                inputMethodReceiver,
                IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS),
                Context.RECEIVER_EXPORTED
            );
        }
        else{
            registerReceiver(
                inputMethodReceiver,
                IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS)
            );
        }
        super.onStart()
    }

    override fun onStop() {
        // Balances the registration in onStart; unregistering a receiver that is not registered
        // throws, so the two calls must stay paired.
        unregisterReceiver(inputMethodReceiver)
        super.onStop()
    }
}
