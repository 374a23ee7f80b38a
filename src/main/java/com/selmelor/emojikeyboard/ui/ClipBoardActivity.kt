/*
 * Shows a clipboard screen. It picks the app's night mode before the activity is created, then
 * lays out a toolbar and a two-column staggered grid. The toolbar's navigation, a delete-all icon
 * and the view model's clipboard data are each wired to a listener object that receives this
 * activity. A long press on an item opens a delete confirmation whose positive button passes that
 * item to ClipItemDeleteListener. On each window focus change, the current system night setting is
 * copied into the App dark-mode flag and the view model's day/night setting.
 */
package com.selmelor.emojikeyboard.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseActivity
import app.callbacks.ActionDispatcher
import app.clipboard.ClipboardActionListener
import app.dialog.ClipItemDeleteListener
import app.dialog.DismissListener
import app.emoji.fragments.ActionClickListener
import app.emoji.fragments.ViewActionClickListener
import app.keyboard.views.ClipboardAdapter
import app.stickers.db.ClipboardItem
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import org.koin.android.ext.android.get
import prefs.PreferenceStore

class ClipBoardActivity : BaseActivity(), ClipboardActionListener {
    var toolbar: Toolbar? = null
    @JvmField
    var adapter: ClipboardAdapter? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    /**
     * A tap does nothing; only a long press acts on an item.
     */
    override fun onItemClick(clipTextItem: ClipboardItem) {
    }

    /**
     * Builds a new confirmation dialog on each long press. The inflated view replaces the whole
     * title area, so the title and question are set on that view rather than through the builder.
     * The chosen item is held by the positive-button listener until the user confirms.
     */
    override fun onItemLongClick(clipTextItem: ClipboardItem) {
        val layoutInflater = this.baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_layout, null)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val dialogDescription = view.findViewById<TextView>(R.id.dialog_desciption)
        dialogTitle.text="Delete"
        dialogDescription.text="Do you want to Delete?"
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("Delete", ClipItemDeleteListener(this, clipTextItem))
        builder.setNegativeButton("Cancel", DismissListener.INSTANCE)
        val dialog = builder.create()
        dialog.setCustomTitle(view)
        // The dialog's window only exists after create(), so the background drawable is applied
        // between create() and show().
        dialog.window?.setBackgroundDrawableResource(R.drawable.test_kb_bg)
        dialog.show()
    }

    @SuppressLint("ResourceAsColor")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is chosen before super.onCreate, so AppCompat applies it before the first
        // layout is inflated. The view model cannot be made before super.onCreate, so the store is
        // read directly.
        if(get<PreferenceStore>().getBoolean("isSystemDefault",false)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }else {
            // Reached only when the user has not chosen to follow the system; getInstance() must
            // already return the App instance or the !! throws here.
            val app = App.getInstance()!!
            if (app.darkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        window.navigationBarColor = ContextCompat.getColor(this, R.color.tab_bg)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clip_board)
        toolbar = findViewById(keyboard.emoji.stickers.fonts.style.R.id.toolbar)
        toolbar?.setNavigationOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )
        toolbar?.title = "ClipBoard"
        recyclerView = findViewById(R.id.sticker_activity_recycler)
        adapter = ClipboardAdapter(this)
        val layoutManager = StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.setLayoutManager(layoutManager)
        val deleteAll = findViewById<ImageView>(R.id.delete_menu_clipboard)
        deleteAll.setOnClickListener(
            ViewActionClickListener(
                this,
                3
            )
        )
        // The view model's clipboard data is observed with this activity as owner, and whatever
        // arrives is handed to ActionDispatcher together with this activity.
        viewModel.clipboardData.observe(this, ActionDispatcher(this, 2))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain and loss, but stores something only when the user has not
        // chosen the system default and the device runs API 28 or later. With UI_MODE_NIGHT_YES
        // the App flag becomes true and the view model gets MODE_NIGHT_YES; any other value stores
        // false and MODE_NIGHT_NO. Below API 28 nothing is stored.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (!viewModel.getBooleanPref("isSystemDefault", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                App.getInstance()?.setDarkMode(true)
                viewModel.setDayNight(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                viewModel.setDayNight(AppCompatDelegate.MODE_NIGHT_NO)
                App.getInstance()?.setDarkMode(false)
            }
        }
    }
}
