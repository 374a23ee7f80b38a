/*
 * Hosts a four-tab screen (FONTS, THEMES, STICKERS, SETTINGS) and swaps one fragment into
 * frame_container for the chosen tab. The tab listener and the back handler both route through
 * selectTab, which clears the back stack, updates the tab icon and calls showFragment. Night mode
 * is applied in onCreate from stored preferences and written back in onWindowFocusChanged from the
 * live configuration. The back handler steps through theme edit mode, a return to tab 0, a
 * one-time rating dialog and a two-second double-tap-to-exit window.
 */
package com.selmelor.emojikeyboard.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import base.BaseActivity
import app.emoji.fragments.FontFragment
import app.emoji.fragments.StickersFragment
import app.settings.SettingsFragment
import app.settings.TestKbDialog
import app.settings.ThemesFragment
import common.WindowFocusAware
import app.util.AppUtils
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import rating.RatingDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FirstActivity : BaseActivity() {
    /**
     * One instance is kept for the activity's lifetime, so its themeAdapter and edit state survive
     * tab switches; the other tabs get a new fragment on every selection.
     */
    private var themesFragment: ThemesFragment? = ThemesFragment()
    lateinit var tabLayout: TabLayout
    private lateinit var currentTransaction: FragmentTransaction
    /**
     * Starting tab from the "position" extra; it is read once in onCreate and never updated, so
     * the back-press branches depend on where the screen was opened, not on the current tab.
     */
    private var initialPosition = 0
    var called = false
    var isLanguage = false
    private var currentFragment: Fragment? = null
    /**
     * Set by the first back press on tab 0, after rating has been decided, and cleared by a
     * coroutine two seconds later; a second press inside that window falls through to the default
     * back.
     */
    private var exitArmed = false



    override fun onBackPressed() {

        // 1. editing theme? exit edit
        if (initialPosition == 0) {
            // A null adapter skips edit handling; the non-null assertion still throws if
            // themesFragment itself is null.
            val adapter = themesFragment!!.themeAdapter
            if (adapter != null && adapter.editing) {
                adapter.exitEditMode()
                // Leaving edit mode re-enables the upload area and restores its green icon tint
                // and text colour.
                themesFragment?.requireView()?.findViewById<RelativeLayout>(R.id.upload_img_layout)?.isEnabled =
                    true
                AppUtils.tintImageView(
                    themesFragment!!.requireView().findViewById<ImageView>(R.id.gallery),
                    R.color.green_kb
                )
                themesFragment!!.requireView().findViewById<TextView>(R.id.upload_tv)
                    .setTextColor(ContextCompat.getColor(this, R.color.green_kb))
                return
            }
        }

        // 2. not on FONTS tab → go to FONTS
        if (initialPosition == 0 && !called) {
            if (tabLayout.selectedTabPosition != 0) {
                selectTab(0)
                return
            }

            // 3. on FONTS → intercept first
            val isRating = getSharedPreferences("share_preferences", MODE_PRIVATE)
                ?.getBoolean("rating_setting", false) ?: false

            // Until "rating_setting" is true, each back press on tab 0 opens the rating dialog
            // instead of counting toward exit.
            if (!isRating) {
                // show rating dialog; its callback performs the back press
                RatingDialog.show(this, true, this) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }

            // 4. rating already decided → now double-back exit
            if (exitArmed) {
                // second press → allow default back
            } else {
                exitArmed = true
                Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show()
                // Example: presses 1.5 s apart exit, because the flag is still set; presses 2.5 s
                // apart show the toast again.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(2000)
                    exitArmed = false
                }
                return
            }
        }

        // 5. everything else → allow default back
        onBackPressedDispatcher.onBackPressed()
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unless "isSystemDefault" is set, the app's own darkMode flag forces night on or off;
        // otherwise the system setting is followed.
        if (!stickerViewModel().getBooleanPref("isSystemDefault", false)) {
            if (App.getInstance()!!.darkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        window.navigationBarColor = ContextCompat.getColor(this, R.color.tab_bg)
        setContentView(R.layout.activity_first)
        initialPosition = intent.getIntExtra("position", 0)
        called = intent.getBooleanExtra("called", false)
        isLanguage = intent.getBooleanExtra("isLanguage", false)
        tabLayout = findViewById(R.id.tab)
        // Passing tabCount == 0 as the selected flag marks only the first tab added (FONTS) as
        // selected.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.font_unselected), tabLayout.tabCount == 0)
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_skin_unselected), tabLayout.tabCount == 0)
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.sticker_unselected), tabLayout.tabCount == 0)
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.setting_unselected), tabLayout.tabCount == 0)
        tabLayout.getTabAt(1)?.text = "THEMES"
        tabLayout.getTabAt(0)?.text = "FONTS"
        tabLayout.getTabAt(2)?.text = "STICKERS"
        tabLayout.getTabAt(3)?.text = "SETTINGS"
        // Called before the listener is attached, so the starting selection does not run
        // onTabSelected.
        selectTab(initialPosition)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> tab?.setIcon(R.drawable.font_unselected)
                    1 -> tab?.setIcon(R.drawable.ic_skin_unselected)
                    2 -> tab?.setIcon(R.drawable.sticker_unselected)
                    3 -> tab?.setIcon(R.drawable.setting_unselected)
                }
            }

            // The tab is already selected when this runs, so the tabLayout.selectTab inside
            // selectTab reselects it and reaches the empty onTabReselected instead of recursing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                clearBackStack()
                selectTab(tab?.position!!)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The test-keyboard dialog shows only while "testkb" is false and this app's input method
        // is both enabled and the default.
        if (!stickerViewModel().getBooleanPref("testkb", false)) {
            if (AppUtils.isOwnInputMethodEnabled(this) && AppUtils.isDefaultUserInputMethod(this)) {
                val testKbDialog = TestKbDialog()
                testKbDialog.show(supportFragmentManager, "")
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // UI_MODE_NIGHT_MASK keeps just the night bits of uiMode, so other mode flags do not
        // affect the comparison below.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // On API 28 and above, when not following the system, the current configuration's night
        // state is copied into the app flag and the stored day/night value.
        if (!stickerViewModel().getBooleanPref("isSystemDefault", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    App.getInstance()?.setDarkMode(true)
                    stickerViewModel().setDayNight(AppCompatDelegate.MODE_NIGHT_YES)
                }
                else -> {
                    stickerViewModel().setDayNight(AppCompatDelegate.MODE_NIGHT_NO)
                    App.getInstance()?.setDarkMode(false)
                }
            }
        }

        // Focus changes are forwarded only to the fragment last passed to showFragment.
        if (currentFragment is WindowFocusAware) {
            (currentFragment as WindowFocusAware).onWindowFocusChanged(hasFocus)
        }

        // This check runs on every focus change, so the dialog can show again each time the
        // conditions hold.
        if (!stickerViewModel().getBooleanPref("testkb", false)) {
            if (AppUtils.isOwnInputMethodEnabled(this) && AppUtils.isDefaultUserInputMethod(this)) {
                val testKbDialog = TestKbDialog()
                testKbDialog.show(supportFragmentManager, "")
            }
        }
    }


    fun clearBackStack() {
        val fragManager = supportFragmentManager
        // The count is read once, so one pop is queued per entry that exists at the start.
        val count = fragManager.backStackEntryCount
        for (each in 0 until count) {
            fragManager.popBackStack()
        }
    }



    fun showFragment(fragment: Fragment?) {
        currentFragment = fragment
        val fragmentManager = supportFragmentManager
        currentTransaction = supportFragmentManager.beginTransaction()
        // SettingsFragment receives the activity's current isLanguage value as an argument before
        // it is attached.
        if (fragment is SettingsFragment) {
            val bundle = Bundle()
            bundle.putBoolean("isLanguage", isLanguage)
            fragment.arguments = bundle
        }
        // A null fragment throws here; the replace is not added to the back stack.
        currentTransaction.replace(R.id.frame_container, fragment!!)
        currentTransaction.commit()
        fragmentManager.popBackStack()
    }


    /**
     * Positions 0–3 map to FONTS, THEMES, STICKERS and SETTINGS; any other value shows no
     * fragment.
     */
    fun selectTab(position: Int) {
        clearBackStack()


        if (position == 0) {
            // Theme edit mode is cancelled whenever a tab other than THEMES is shown.
            themesFragment?.themeAdapter?.exitEditMode()
            isLanguage = false
            tabLayout.getTabAt(position)?.setIcon(R.drawable.font_selected)
            showFragment(FontFragment())
        } else if (position == 1) {

            isLanguage = false
            tabLayout.getTabAt(position)?.setIcon(R.drawable.ic_skin_selected)
            showFragment(themesFragment)
        } else if (position == 2) {
            themesFragment?.themeAdapter?.exitEditMode()
            isLanguage = false
            tabLayout.getTabAt(position)?.setIcon(R.drawable.sticker_selected)
            showFragment(StickersFragment())
        } else if (position == 3) {
            themesFragment?.themeAdapter?.exitEditMode()
            // isLanguage is left unchanged only here; visiting any other tab first resets it, so
            // later SETTINGS visits pass false.
            tabLayout.getTabAt(position)?.setIcon(R.drawable.setting_selected)
            showFragment(SettingsFragment())
        }
        // Keeps the TabLayout in step when the call comes from code, such as onCreate or the back
        // handler.
        tabLayout.selectTab(tabLayout.getTabAt(position), true)
    }
}
