/*
 * Runs a keyboard's extra panel as a PopupWindow that switches one inflated layout between an
 * emoji pager, sticker groups, a font list, a theme list, a settings grid and clipboard history.
 * The constructor finds the views, colours them by the view model's theme path, opens the panel
 * named by initialTab through showPage, hooks the system clipboard and restores the last emoji
 * page. showClipboard and every showPage branch except "theme" call hideAll first, so one panel
 * shows at a time. Observers added through watch and the clipboard listener stay attached until
 * dismiss, which removes them and saves the recent emojis. Emoji taps return through
 * onEmojiconUsed; theme and font picks are written to preferences and passed on to
 * stickerSource.applyBackground.
 */
package app.emoji

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import app.emoji.data.Car
import app.emoji.data.Elec
import emojis.Emojicon
import app.emoji.data.Flags
import app.emoji.data.Food
import app.emoji.data.Nature
import app.emoji.data.People
import app.emoji.data.Sport
import app.emoji.data.Sym
import app.fab.PopupCallbacks
import managers.ClipboardHistoryAdapter
import app.fonts.FontAdapter
import app.fonts.ThemeClickListener
import app.stickers.StickerGroupAdapter
import app.stickers.StickerListener as StickerSourceListener
import app.stickers.db.ClipboardItem
import app.stickers.db.Theme
import app.themes.ThemeAdapter
import app.themes.ThemeSelectListener
import app.util.AppUtils
import app.viewmodel.StickerViewModel

import com.selmelor.emojikeyboard.ui.FirstActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import hani.momanii.supernova_emoji_library.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The popup is its own listener for pager changes, emoji use, theme and font picks and clipboard
 * rows. Property initializers run in source order before init, so popupView, settingsLazy, the
 * clip listener and tabIcons already exist when the init block starts using them.
 */
class EmojiconsPopup(
    @JvmField val anchorView: View,
    @JvmField val context: Context,
    private val useSystemDefault: Boolean,
    @JvmField val stickerSource: StickerSourceListener,
    private val initialTab: String,
    private val clipItemListener: PopupCallbacks
) : PopupWindow(context), ViewPager.OnPageChangeListener, OnEmojiconUsedListener,
    KoinComponent, ThemeClickListener, ThemeSelectListener, PopupCallbacks {
    /**
     * Inflated with no parent, so the layout's root LayoutParams are ignored. The popup's own
     * width and height, set at the end of init, decide its size.
     */
    private val popupView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.emojicons, null, false)
    /** The view the keyboard hangs PopupLayoutListener on: the anchor, as the library's rootView. */
    val rootLayout: View get() = anchorView
    /**
     * The StickerViewModel is fetched from Koin on the first getSettings call and reused
     * afterwards. The first such call happens inside init, while the tab icons are tinted.
     * SYNCHRONIZED makes concurrent first calls share one instance.
     */
    private val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<StickerViewModel>() }
    private lateinit var pagerAdapter: EmojiPagerAdapter

    /**
     * -1 means no tab has been selected yet. Because of this, the first onPageSelected call has no
     * earlier tab to clear, and its early return never fires on that call.
     */
    private var selectedPage = -1
    /**
     * The page name showPage matches for the sticker panel. Any other string passed to showPage
     * that matches no branch changes nothing.
     */
    private val STICKER_MODE = "sticker"
    @JvmField var keyboardHeight = 0
    @JvmField var pendingOpen = false
    var isKeyboardOpen = false
    @JvmField var pageListener: EmojiconGridView.OnEmojiconClickListener? = null
    @JvmField var backspaceListener: ViewClickListener? = null
    var keyboardListener: OnSoftKeyboardOpenCloseListener? = null
    /**
     * Read by clipChangeListener on every primary-clip change. While it is false, new clips do not
     * switch the panel.
     */
    @JvmField var autoShowClip = false
    /**
     * Replaced with a new adapter on every showClipboard call.
     */
    @JvmField var clipboardAdapter: ClipboardHistoryAdapter? = null
    @JvmField var clipboardTouchHelper: ItemTouchHelper? = null
    /**
     * Applied to the emoji pager in init; nothing else in this class changes it.
     */
    private var backgroundColor = Color.parseColor("#00000000")
    private var clipboardManager: ClipboardManager? = null

    /**
     * Set in init from RecentEmojicons.getInstance, so it is non-null by the time any pager
     * callback runs.
     */
    private var recentEmojis: RecentEmojicons? = null

    /** The database lists the open pages follow; the panel stops following them when it closes. */
    private val watched = ArrayList<Pair<LiveData<Any?>, Observer<Any?>>>()

    // Opens the clipboard page on a new clip when enabled; the keyboard's own clip listener stores
    // the entry.
    private val clipChangeListener = ClipboardManager.OnPrimaryClipChangedListener {
        if (autoShowClip) {
            showClipboard()
        }
    }

    private var vibrationLayout: RelativeLayout? = null
    private var autoCorrectionLayout: RelativeLayout? = null
    private var suggestionLayout: RelativeLayout? = null
    private var rateUsLayout: LinearLayout? = null
    private var languageLayout: LinearLayout? = null
    private var clipboardKey: LinearLayout? = null
    private var settingsLayout: LinearLayout? = null
    private var clipboardLayout: RelativeLayout? = null
    private var settingViews: View? = null
    @JvmField var autoCorrectionIcon: ImageView? = null
    @JvmField var vibrationIcon: ImageView? = null
    private var langIcon: ImageView? = null
    private var rateIcon: ImageView? = null
    private var settingIcon: ImageView? = null
    private var clipIcon: ImageView? = null
    @JvmField var suggestionIcon: ImageView? = null
    private var autoCorrectionText: TextView? = null
    private var vibrationText: TextView? = null
    private var langText: TextView? = null
    private var rateText: TextView? = null
    private var settingText: TextView? = null
    private var clipText: TextView? = null
    private var suggestionText: TextView? = null

    @JvmField var themeRecycler: RecyclerView? = null
    private var fontRecycler: RecyclerView? = null
    private var topLayout: View? = null
    private var stickerTabs: TabLayout? = null
    private var tabsLayout: LinearLayout? = null
    private var stickerPager: ViewPager2? = null
    @JvmField var emojisPager: ViewPager? = null
    @JvmField var clipboardRecycler: RecyclerView? = null
    @JvmField var emptyButton: Button? = null
    private var noRecentText: TextView? = null
    private var emptyEmojiImage: ImageView? = null
    @JvmField var noRecentStickerText: TextView? = null
    @JvmField var emptyStickerImage: ImageView? = null
    @JvmField var addMoreStickerIcon: ImageView? = null
    private var emojiHead: ConstraintLayout? = null

    /**
     * The order here fixes the page numbers. Index 0 is the recents grid and 1 to 8 are the
     * categories, and the "emoji" branch of showPage builds its nine grids in the same order, so a
     * tab's index is also its pager page.
     */
    private val tabIcons: Array<View> = arrayOf(
        popupView.findViewById(R.id.emojis_tab_0_recents),
        popupView.findViewById(R.id.emojis_tab_1_people),
        popupView.findViewById(R.id.emojis_tab_2_nature),
        popupView.findViewById(R.id.emojis_tab_3_food),
        popupView.findViewById(R.id.emojis_tab_4_sport),
        popupView.findViewById(R.id.emojis_tab_5_cars),
        popupView.findViewById(R.id.emojis_tab_6_elec),
        popupView.findViewById(R.id.emojis_tab_7_sym),
        popupView.findViewById(R.id.emojis_tab_8_flags),
    )

    /**
     * Looks up every view once. Later methods use the fields with ?. or !!, and hideAll depends on
     * topLayout, emojisPager, settingViews, fontRecycler and themeRecycler having been set here.
     */
    init {
        clipboardRecycler = popupView.findViewById<View>(R.id.clipboard_recycler) as RecyclerView
        clipboardLayout = popupView.findViewById<View>(R.id.clipboard_rl) as RelativeLayout
        emptyButton = popupView.findViewById<View>(R.id.empty_tv) as Button
        noRecentText = popupView.findViewById<View>(R.id.no_recent) as TextView
        emptyEmojiImage = popupView.findViewById<View>(R.id.empty_emoji_image) as ImageView
        noRecentStickerText = popupView.findViewById<View>(R.id.no_recent_sticker) as TextView
        emptyStickerImage = popupView.findViewById<View>(R.id.empty_sticker_image) as ImageView
        vibrationIcon = popupView.findViewById<View>(R.id.viration_key_kb) as ImageView
        suggestionIcon = popupView.findViewById<View>(R.id.suggestion_key_kb) as ImageView
        autoCorrectionIcon = popupView.findViewById<View>(R.id.auto_correction_img) as ImageView
        langIcon = popupView.findViewById<View>(R.id.lang_img) as ImageView
        rateIcon = popupView.findViewById<View>(R.id.rate_img) as ImageView
        clipIcon = popupView.findViewById<View>(R.id.clip_img) as ImageView
        settingIcon = popupView.findViewById<View>(R.id.setting_img) as ImageView
        autoCorrectionText = popupView.findViewById<View>(R.id.auto_correction_txt) as TextView
        suggestionText = popupView.findViewById<View>(R.id.key_suggestion_txt) as TextView
        langText = popupView.findViewById<View>(R.id.lang_text) as TextView
        rateText = popupView.findViewById<View>(R.id.rate_text) as TextView
        clipText = popupView.findViewById<View>(R.id.clip_text) as TextView
        settingText = popupView.findViewById<View>(R.id.setting_text) as TextView
        vibrationText = popupView.findViewById<View>(R.id.key_vibration_txt) as TextView
        rateUsLayout = popupView.findViewById<View>(R.id.key_rateus_kb) as LinearLayout
        vibrationLayout = popupView.findViewById<View>(R.id.key_vibration_kb) as RelativeLayout
        settingsLayout = popupView.findViewById<View>(R.id.key_settings_kb) as LinearLayout
        languageLayout = popupView.findViewById<View>(R.id.key_language_kb) as LinearLayout
        clipboardKey = popupView.findViewById<View>(R.id.key_clipboard) as LinearLayout
        autoCorrectionLayout = popupView.findViewById<View>(R.id.key_auto_correction) as RelativeLayout
        suggestionLayout = popupView.findViewById<View>(R.id.key_suggestion_kb) as RelativeLayout
        stickerPager = popupView.findViewById<View>(R.id.sticker_pager) as ViewPager2
        stickerTabs = popupView.findViewById(R.id.sticker_scroll)
        addMoreStickerIcon = popupView.findViewById(R.id.add_more_sticker)
        tabsLayout = popupView.findViewById(R.id.tabs_linear)
        emojisPager = popupView.findViewById<View>(R.id.emojis_pager) as ViewPager
        topLayout = popupView.findViewById<View>(R.id.topLayout) as View
        settingViews = popupView.findViewById<View>(R.id.setting_views) as View
        emojiHead = popupView.findViewById<View>(R.id.emoji_head) as ConstraintLayout
        themeRecycler = popupView.findViewById<View>(R.id.theme_recycler) as RecyclerView
        fontRecycler = popupView.findViewById<View>(R.id.font_recycler) as RecyclerView
        topLayout = popupView.findViewById<View>(R.id.topLayout) as View

        // Every emoji tab starts with the theme's icon colour. onPageSelected later recolours the
        // current tab.
        tabIcons.forEach { tab ->
            AppUtils.tintImageView(
                tab as ImageView,
                AppUtils.getThemeIconColor(getSettings().getThemePath())
            )
        }
        // Theme path 0 gets black text and icons on the empty-state views; every other path gets
        // white.
        val textColor = context.resources.getColor(
            if (getSettings().getThemePath() == 0) R.color.pure_black else R.color.pure_white
        )
        val iconColor = if (getSettings().getThemePath() == 0) R.color.pure_black
        else R.color.pure_white
        emptyEmojiImage?.let { AppUtils.tintImageView(it, iconColor) }
        emptyStickerImage?.let { AppUtils.tintImageView(it, iconColor) }
        noRecentText?.let { it.setTextColor(textColor) }
        noRecentStickerText?.let { it.setTextColor(textColor) }
        emptyButton?.let { it.setTextColor(textColor) }
        AppUtils.tintImageView(
            popupView.findViewById<View>(R.id.emojis_backspace) as ImageView,
            AppUtils.getThemeIconColor(getSettings().getThemePath())
        )

        // Each tab's click listener is given its own index, which is its page number in the pager.
        tabIcons.forEachIndexed { index, view ->
            view.setOnClickListener(PageClickListener(this, index))
        }
        // Colours the settings rows by theme path. Paths 1 to 10 each pick one shared background
        // drawable for all seven rows; for example, path 7 gives every row key_main_pressed6. Path
        // -1 also recolours the emoji header. Path 0 and any unlisted path use key_main_pressed
        // and also set white_text_color labels and white_menu_icon_dark icons.
        when (getSettings().getThemePath()) {
            -1 -> {
                emojiHead?.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.bg_transparent
                    )
                )
                autoCorrectionLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
                suggestionLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
                vibrationLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
                languageLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
                rateUsLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
                clipboardKey?.setBackgroundResource(R.drawable.setting_bg_transparent)
                settingsLayout?.setBackgroundResource(R.drawable.setting_bg_transparent)
            }
            6 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed5)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed5)
            }
            7 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed6)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed6)
            }
            8 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed7)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed7)
            }
            9 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed8)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed8)
            }
            10 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed9)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed9)
            }
            0 -> {
                autoCorrectionText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                suggestionText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )

                vibrationText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )

                langText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                rateText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                clipText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                settingText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                langIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                rateIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                clipIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                settingIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed)
            }
            1 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed_night)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed_night)
            }
            2 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed1)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed1)
            }
            3 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed2)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed2)
            }
            4 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed3)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed3)
            }
            5 -> {
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed4)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed4)
            }
            else -> {
                langIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                rateIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                clipIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                settingIcon?.let { AppUtils.tintImageView(it, R.color.white_menu_icon_dark) }
                autoCorrectionText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                suggestionText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                vibrationText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )

                langText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                rateText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                clipText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                settingText?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white_text_color
                    )
                )
                autoCorrectionLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                suggestionLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                vibrationLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                languageLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                rateUsLayout?.setBackgroundResource(R.drawable.key_main_pressed)
                clipboardKey?.setBackgroundResource(R.drawable.key_main_pressed)
                settingsLayout?.setBackgroundResource(R.drawable.key_main_pressed)
            }
        }

        // Opens the first panel. The init steps after this, including the emoji page restore, run
        // whichever page was named.
        showPage(initialTab)

        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Removing before adding keeps exactly one registration of this listener, even if this
        // code runs again for the same manager.
        clipboardManager?.removePrimaryClipChangedListener(clipChangeListener)
        clipboardManager?.addPrimaryClipChangedListener(clipChangeListener)

        emptyButton?.setOnClickListener(ActionClickListener(this, 0))
        // Holding backspace fires the listener at once, again after 500 ms, then every 50 ms until
        // the finger lifts. See RepeatTouchListener.
        popupView.findViewById<View>(R.id.emojis_backspace)
            .setOnTouchListener(RepeatTouchListener(500, 50, SettingsClickListener(this, 0)))
        emojisPager!!.setBackgroundColor(backgroundColor)

        recentEmojis = RecentEmojicons.getInstance(popupView.context)
        // Restores the last emoji page. When that page is the recents page (0) and there are no
        // recents yet, the pager opens on People (1) instead.
        var initialPage = recentEmojis!!.prefs.getInt("recent_page", 0)
        if (initialPage == 0 && recentEmojis!!.size == 0) {
            initialPage = 1
        }
        // A ViewPager asked to move to the item it is already on does not report a selection. Page
        // 0 therefore goes straight through onPageSelected, so the tab highlight and the
        // empty-recents hint are still applied.
        if (initialPage == 0) {
            onPageSelected(initialPage)
        } else {
            emojisPager!!.setCurrentItem(initialPage, false)
        }

        // The popup shows popupView across the full width. Its height is 255 pixels, the unit
        // PopupWindow uses. The soft input is asked to stay visible while the popup is up.
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = 255
        setBackgroundDrawable(null)
    }

    /**
     * Hides the other panels and shows the clipboard area as a two-column vertical staggered grid.
     * A new adapter is made each time, and the clipboard list is observed through
     * PanelListObserver index 0 until dismiss.
     */
    fun showClipboard(clip: ClipboardItem? = null) {
        hideAll()
        clipboardLayout?.visibility = View.VISIBLE
        clipboardAdapter = ClipboardHistoryAdapter(this)

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        clipboardRecycler?.layoutManager = layoutManager

        watch(getSettings().clipboardData, PanelListObserver(this, 0))
    }

    /**
     * Casting both sides to Any? lets LiveData of different element types share one list.
     * observeForever is not tied to a lifecycle, so each entry stays active until dismiss removes
     * it. Repeated calls add one more observer each.
     */
    @Suppress("UNCHECKED_CAST")
    private fun watch(data: LiveData<*>, observer: PanelListObserver) {
        val pair = (data as LiveData<Any?>) to (observer as Observer<Any?>)
        watched.add(pair)
        data.observeForever(pair.second)
    }

    // Saves the recent emojis as one '~'-separated string.
    override fun dismiss() {
        // After closing, the popup detaches every watched observer and the clip listener, so no
        // callback reaches the panel once it is gone.
        super.dismiss()
        watched.forEach { (data, observer) -> data.removeObserver(observer) }
        watched.clear()
        clipboardManager?.removePrimaryClipChangedListener(clipChangeListener)
        val recents = RecentEmojicons.getInstance(context)
        val builder = StringBuilder()
        // Items are joined in list order with a '~' between neighbours and none at the end. For
        // example, three recents A, B and C become "A~B~C", and a single recent is stored alone.
        val size = recents.size
        for (i in 0 until size) {
            builder.append((recents[i] as Emojicon).emoji)
            if (i < size - 1) {
                builder.append('~')
            }
        }
        // commit writes synchronously, so the string is on disk before dismiss returns.
        recents.prefs.edit().putString("recent_emojis", builder.toString()).commit()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Tints run before the early return, so selecting the current page again still refreshes the
     * colours. Every tab gets the theme colour, then the chosen one gets green_kb on path 0 or
     * paths 11 to 14, and pure_white on any other path.
     */
    override fun onPageSelected(page: Int) {
        tabIcons.forEach { tab ->
            AppUtils.tintImageView(
                tab as ImageView,
                AppUtils.getThemeIconColor(getSettings().getThemePath())
            )
        }
        val themePath = getSettings().getThemePath()
        val iconColor = when {
            themePath == 0 || themePath in 11..14 -> R.color.green_kb
            else -> R.color.pure_white
        }
        AppUtils.tintImageView(tabIcons[page] as ImageView, iconColor)

        // Visibility and the stored page only change when the page actually changes.
        if (selectedPage == page) return
        // The empty-recents hint shows only on page 0 with no saved recents. Every other case
        // hides it.
        if (page == 0 && recentEmojis!!.size == 0) {
            noRecentText?.visibility = VISIBLE
            emptyEmojiImage?.visibility = VISIBLE
        } else {
            noRecentText?.visibility = INVISIBLE
            emptyEmojiImage?.visibility = INVISIBLE
        }
        // Moves the selected state from the old tab to the new one and stores the page under
        // "recent_page" for the next init. For example, going from page 2 to page 5 clears tab 2,
        // selects tab 5 and stores 5.
        if (page in 0..8) {
            if (selectedPage >= 0 && selectedPage < tabIcons.size) {
                tabIcons[selectedPage].isSelected = false
            }
            tabIcons[page].isSelected = true
            selectedPage = page
            recentEmojis!!.prefs.edit().putInt("recent_page", page).commit()
        }
    }

    /**
     * Needs the emoji pager's adapter with its RecentEmojiconGridView page, which the "emoji"
     * branch of showPage creates. Without it, the !! checks throw. The emoji is added to the
     * shared recents, and that grid's adapter is told to redraw.
     */
    override fun onEmojiconUsed(context: Context, emojicon: Emojicon) {
        val pagerAdapter = emojisPager!!.adapter as EmojiPagerAdapter?
        val item = pagerAdapter!!.pages
            .firstOrNull { it is RecentEmojiconGridView } as RecentEmojiconGridView?
        item!!
        val emojicons = RecentEmojicons.getInstance(context)
        emojicons.addRecent(emojicon)

        item.adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the chosen font index under "font". It then reapplies the current theme path and
     * stored image path through stickerSource, with "" used when no image path is stored.
     */
    override fun onItemSelected(font: Int) {
        getSettings().repository.preferenceStore.preferences.edit().putInt("font", font).apply()
        // The keyboard builds its keys from the stored font when its view is made again.
        stickerSource.applyBackground(getSettings().getThemePath(), getSettings().repository.preferenceStore.preferences.getString("img_path", ""))
    }

    /**
     * Saves the theme id, path index and image path, then has stickerSource apply the new
     * background with the same path and image the user picked.
     */
    override fun onThemeSelected(position: Int, pathIndex: Int, imgPath: String, themeId: Int) {
        getSettings().repository.preferenceStore.setInt("theme", themeId)
        getSettings().repository.preferenceStore.setInt("theme_path1", pathIndex)
        getSettings().setImagePath(imgPath)
        stickerSource.applyBackground(pathIndex, imgPath)
    }

    interface ViewClickListener {
        fun onClick(view: View)
    }

    /**
     * The single access point for the lazily resolved view model. Every preference and database
     * read in this class goes through it.
     */
    fun getSettings(): StickerViewModel {
        return settingsLazy.value
    }

    /**
     * Switches the visible panel by name: "setting", the sticker mode name, "font", "emoji" or
     * "theme". A name matching none of these does nothing.
     */
    fun showPage(page: String) {
        when (page) {
            "setting" -> {
                hideAll()
                this.settingViews?.visibility = View.VISIBLE
                // Each toggle icon shows the stored boolean preference, with false used when the
                // value is missing.
                if (getSettings().getBooleanPref(R.string.autocomplete_key.toString(), false)) {
                    this.autoCorrectionIcon?.setImageResource(R.drawable.ic_setting_toggle_enabled)
                } else {
                    this.autoCorrectionIcon?.setImageResource(R.drawable.ic_setting_toggle_disabled)
                }
                if (getSettings().getBooleanPref(R.string.vibrate_key.toString(), false)) {
                    this.vibrationIcon?.setImageResource(R.drawable.ic_setting_toggle_enabled)
                } else {
                    this.vibrationIcon?.setImageResource(R.drawable.ic_setting_toggle_disabled)
                }
                if (getSettings().getBooleanPref(R.string.prediction_key.toString(), false)) {
                    this.suggestionIcon?.setImageResource(R.drawable.ic_setting_toggle_enabled)
                } else {
                    this.suggestionIcon?.setImageResource(R.drawable.ic_setting_toggle_disabled)
                }
                // Each settings row gets a listener built from this popup and a fixed index.
                // Moving a row to a different listener or index changes what that row does.
                rateUsLayout?.setOnClickListener(SettingsClickListener(this, 1))
                vibrationLayout?.setOnClickListener(ToggleClickListener(this, 0))
                suggestionLayout?.setOnClickListener(ActionClickListener(this, 2))
                settingsLayout?.setOnClickListener(SettingsClickListener(this, 2))
                languageLayout?.setOnClickListener(ToggleClickListener(this, 1))
                clipboardKey?.setOnClickListener(ActionClickListener(this, 3))
                autoCorrectionLayout?.setOnClickListener(SettingsClickListener(this, 3))
            }
            STICKER_MODE -> {
                hideAll()

                // Group 0 is always "Recent", followed by the sticker group names from the
                // database. So a size of 1 means no groups are stored, and only then is the empty
                // button shown.
                var groupNames = ArrayList<String>()
                groupNames.add("Recent")
                groupNames.addAll(getSettings().repository.database.stickerDao().getStickerNames())

                if (groupNames.size == 1) {
                    emptyButton?.visibility = View.VISIBLE
                } else {
                    emptyButton?.visibility = View.INVISIBLE
                }

                // The adapter is filled with the group names and the paths of recent stickers in
                // the order getRecentItems returns them, then refreshed before it is attached to
                // the pager.
                val adapter = StickerGroupAdapter(stickerSource)

                val recentList = getSettings().getRecentItems()
                adapter.groupNames.clear()
                adapter.groupNames.addAll(groupNames)
                adapter.recentPaths.clear()
                adapter.recentPaths.addAll(recentList.map { it.path })
                adapter.notifyDataSetChanged()

                stickerPager?.adapter = adapter

                // Jumps to the stored "tab" without animation. The sticker_page check below may
                // move the pager again.
                stickerPager?.setCurrentItem(getSettings().repository.preferenceStore.preferences.getInt("tab", 0), false)

                // Each tab is labelled with the group name at the same index, so tabs and pages
                // stay in step with groupNames.
                TabLayoutMediator(stickerTabs!!, stickerPager!!) { tab, pos ->
                    tab.text = groupNames[pos]
                }.attach()

                // With a stored sticker_page of 0 and no recent ids, the pager moves to the first
                // real group and the empty-recent hint stays hidden. Otherwise it returns to the
                // stored page. For example, a stored tab of 2 with sticker_page 0 and three recent
                // ids ends on page 0.
                if (getSettings().repository.preferenceStore.preferences.getInt("sticker_page", 0) == 0 && getSettings().getRecentIds().size == 0) {
                    stickerPager?.setCurrentItem(1)
                    noRecentStickerText?.visibility = INVISIBLE
                    emptyStickerImage?.visibility = INVISIBLE
                } else {
                    stickerPager?.setCurrentItem(getSettings().repository.preferenceStore.preferences.getInt("sticker_page", 0))
                }

                // Each visit to this panel registers another StickerPageListener on the same
                // pager.
                stickerPager!!.registerOnPageChangeCallback(StickerPageListener(this, adapter))
                stickerPager?.visibility = VISIBLE
                tabsLayout?.visibility = View.VISIBLE

                addMoreStickerIcon?.setOnClickListener(ActionClickListener(this, 1))
            }
            "font" -> {
                hideAll()
                this.fontRecycler?.visibility = VISIBLE
                // The font list is built from the view model's fonts, with the stored font marked
                // as selected before setupRecycler attaches the adapter.
                fontRecycler?.let { view ->
                    val fonts = getSettings().fonts
                    val adapter = FontAdapter(fonts, this)
                    adapter.selectedPosition = getSettings().getFont()
                    setupRecycler(view, adapter)
                }
            }
            "emoji" -> {
                hideAll()
                // Each visit to this panel adds the popup again as a page-change listener.
                emojisPager!!.addOnPageChangeListener(this@EmojiconsPopup)

                // The nine grids follow the tabIcons order: recents first, then the eight
                // categories. The recents grid is built without category data, and every other
                // grid is given its category's DATA. Because all nine slots are filled,
                // filterNotNull keeps all of them.
                val views = arrayOfNulls<EmojiconGridView>(9)
                views[0] = RecentEmojiconGridView(context, null, null, this@EmojiconsPopup, useSystemDefault)
                views[1] = EmojiconGridView(context, People.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[2] = EmojiconGridView(context, Nature.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[3] = EmojiconGridView(context, Food.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[4] = EmojiconGridView(context, Sport.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[5] = EmojiconGridView(context, Car.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[6] = EmojiconGridView(context, Elec.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[7] = EmojiconGridView(context, Sym.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)
                views[8] = EmojiconGridView(context, Flags.DATA, this@EmojiconsPopup, this@EmojiconsPopup, useSystemDefault)

                pagerAdapter = EmojiPagerAdapter(views.filterNotNull())
                emojisPager!!.adapter = this.pagerAdapter
                topLayout!!.visibility = VISIBLE
                emojisPager!!.visibility = VISIBLE
            }
            "theme" -> watch(getSettings().repository.database.themeDao().observeThemes(), PanelListObserver(this, 1))
        }
    }

    /**
     * Closes the keyboard and then opens FirstActivity with "position" 1 and "called" true.
     * NEW_TASK is needed to start an activity from a context that is not an Activity, and
     * CLEAR_TASK drops any activities already in that task. Any exception thrown by these steps is
     * caught and ignored.
     */
    override fun onAddItemClicked() {
        try {
            stickerSource.closeKeyboard()
            val intent = Intent(context, FirstActivity::class.java)
            intent.putExtra("position", 1)
            intent.putExtra("called", true)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun onItemClicked(item: ClipboardItem) {

    }

    /**
     * Only a FontAdapter or ThemeAdapter is attached. Any other adapter type leaves the list's
     * adapter unchanged, but the animator and fixed-size flag are still set.
     */
    fun setupRecycler(recyclerView: RecyclerView, adapter: Any) {
        recyclerView.itemAnimator = DefaultItemAnimator()
        when (adapter) {
            is FontAdapter -> {
                recyclerView.adapter = adapter
            }
            is ThemeAdapter -> {
                recyclerView.adapter = adapter
            }
        }
        recyclerView.setHasFixedSize(true)
    }

    override fun onEditModeChanged(editing: Boolean) {
    }

    /**
     * INVISIBLE keeps each view's layout space, so switching panels does not resize the popup.
     * Every show path calls this first, then makes only its own views visible.
     */
    fun hideAll() {

        topLayout!!.visibility = INVISIBLE
        emojisPager!!.visibility = INVISIBLE
        settingViews!!.visibility = INVISIBLE
        clipboardLayout?.visibility = INVISIBLE
        fontRecycler!!.visibility = INVISIBLE
        themeRecycler!!.visibility = INVISIBLE

        emptyButton?.visibility = INVISIBLE
        noRecentText?.visibility = INVISIBLE
        emptyEmojiImage?.visibility = INVISIBLE
        noRecentStickerText?.visibility = INVISIBLE
        emptyStickerImage?.visibility = INVISIBLE
        tabsLayout?.visibility = INVISIBLE
        stickerPager?.visibility = INVISIBLE
    }

    /**
     * Pages are the grid objects built in showPage. Each page's view is used as its own key, so
     * isViewFromObject compares by identity and destroyItem removes the same view that
     * instantiateItem added.
     */
    class EmojiPagerAdapter(val pages: List<EmojiconGridView>) : PagerAdapter() {
        override fun isViewFromObject(view: View, key: Any) = key === view
        override fun getCount() = pages.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position].view
            (container as ViewPager).addView(view, 0)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            (container as ViewPager).removeView(view as View)
        }
    }

    interface OnSoftKeyboardOpenCloseListener {
        fun onKeyboardOpen(position: Int)
        fun onKeyboardClose()
    }

    /**
     * Turns a held touch into repeated clicks. The first click fires on press, the second after
     * initialDelayMs, and later ones every intervalMs until release. For example, with 500 and 50,
     * a hold of 620 ms fires at 0, 500, 550 and 600 ms.
     */
    class RepeatTouchListener(
        private val initialDelayMs: Int,
        private val intervalMs: Int,
        private val clickListener: View.OnClickListener
    ) : View.OnTouchListener {
        /**
         * Runs on the main looper, so repeated clicks reach the listener on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var currentView: View? = null

        /**
         * Each run clears anything still queued under the view token and then re-posts itself, so
         * only one repeat is ever pending. It stops once currentView is cleared.
         */
        private val repeatRunnable: Runnable = object : Runnable {
            override fun run() {
                val view = currentView ?: return
                handler.removeCallbacksAndMessages(view)
                handler.postAtTime(this, view, SystemClock.uptimeMillis() + intervalMs)
                clickListener.onClick(view)
            }
        }

        init {
            // Both delays must be zero or more; a negative value makes construction throw
            // IllegalArgumentException.
            require(!(initialDelayMs < 0 || intervalMs < 0)) { "negative interval" }
        }


        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            return when (motionEvent.action) {
                // Clears any repeat left over from an earlier press, then queues the first repeat
                // with the view as token and fires one click at once. Returning true keeps the
                // following move and up events coming to this listener.
                MotionEvent.ACTION_DOWN -> {
                    currentView = view
                    handler.removeCallbacks(repeatRunnable)
                    handler.postAtTime(
                        repeatRunnable,
                        currentView,
                        SystemClock.uptimeMillis() + initialDelayMs
                    )
                    clickListener.onClick(view)
                    true
                }
                // Cancelling by the view token removes the pending repeat. Nulling currentView
                // makes a repeat that has already started stop on its next run.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_OUTSIDE -> {
                    handler.removeCallbacksAndMessages(currentView)
                    currentView = null
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Clipboard row taps are passed straight to the PopupCallbacks given to the constructor.
     */
    override fun onClipItemClicked(item: ClipboardItem) {
        clipItemListener.onClipItemClicked(item)
    }

    override fun onDeleteClick(theme: Theme) {
    }



}
