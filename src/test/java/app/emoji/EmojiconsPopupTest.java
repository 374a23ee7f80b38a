/*
 * Robolectric tests that start the input method through KeyboardHarness, press a tab key on its
 * input view and drive the EmojiconsPopup found on kb.service. They check typed text, stored
 * preferences, database rows and the next started activity. Work that lands later, such as
 * LiveData lists and clipboard saves, is awaited by helpers that idle the harness and sleep in a
 * loop. Rows are reached either by binding a holder by hand, which needs no layout, or by
 * measuring and laying out the popup content so the RecyclerView attaches real holders.
 * RecentEmojicons.instance is cleared before each test.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import androidx.recyclerview.widget.ItemTouchHelper;
import managers.ClipboardHistoryAdapter;
import app.stickers.db.ClipboardItem;
import java.util.List;
import java.io.File;
import java.io.FileOutputStream;
import android.graphics.Bitmap;
import androidx.viewpager2.widget.ViewPager2;
import app.stickers.StickerGroupAdapter;
import hani.momanii.supernova_emoji_library.Database.Sticker;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelor.emojikeyboard.ui.FirstActivity;
import app.util.AppUtils;
import app.stickers.db.Theme;
import app.themes.ThemeAdapter;
import app.fonts.FontAdapter;

import com.selmelor.emojikeyboard.Keyboard_Service.KeyboardHarness;

import hani.momanii.supernova_emoji_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import emojis.Emojicon;

/** The keyboard's panels, opened from the keyboard's own tabs on a field. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsPopupTest {

    @org.junit.Before
    public void freshRecents() {
        // The recents are one per process; each test has its own application.
        RecentEmojicons.instance = null;
    }


    /**
     * The test application's default preferences, where the theme, font and quick-setting taps are
     * checked.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Waits for the database's LiveData, which answers from a background thread. */
    static RecyclerView.Adapter<?> waitFor(KeyboardHarness kb, RecyclerView list, int count) throws InterruptedException {
        // Up to 200 rounds of 20 ms sleep, at least 4 seconds in all, before failing; each round
        // idles the harness first so queued main-thread work runs.
        for (int i = 0; i < 200; i++) {
            kb.idle();
            // Any list with at least count items passes, so a longer list also passes; callers
            // assert exact sizes themselves.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= count) return list.getAdapter();
            Thread.sleep(20);
        }
        throw new AssertionError("list never filled: " + list.getAdapter());
    }

    /** Binds row [position] as the list would and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type comes from the position, so an adapter with several row kinds gets the
        // matching holder; the view is bound but never attached or laid out, and a click still
        // runs its listener.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static View tapCell(GridView grid, int position) {
        // With no convert view, getView builds a new cell on each call, so the tap runs the
        // adapter's click listener on a cell separate from any the grid shows.
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.emojicon_icon).performClick();
        return cell;
    }

    // 1. The emoji tab opens the emoji page; a tapped emoji is typed and leads the recents, which
    // outlast the panel.
    @Test
    public void emojiPageTypesAnEmojiKeepsItInTheRecentsAndDeletes() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("hi ");
        String before = kb.text();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_emoji1).performClick();
        kb.idle();
        EmojiconsPopup popup = kb.service.emojiPopup;
        assertTrue(popup.isShowing());
        ViewPager pager = popup.emojisPager;
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Nine pages; page 0 holds the recents, so the first emoji is taken from page 1.
        assertEquals(9, pager.getAdapter().getCount());
        EmojiconsPopup.EmojiPagerAdapter pages = (EmojiconsPopup.EmojiPagerAdapter) pager.getAdapter();
        // Page views come from the adapter's page list, so no pager scrolling is needed to reach
        // them.
        GridView people = pages.getPages().get(1).view.findViewById(R.id.Emoji_GridView);
        Emojicon first = (Emojicon) people.getAdapter().getItem(0);
        tapCell(people, 0);
        kb.idle();
        assertEquals(before + first.emoji, kb.text());

        GridView food = pages.getPages().get(3).view.findViewById(R.id.Emoji_GridView);
        Emojicon pizza = (Emojicon) food.getAdapter().getItem(2);
        tapCell(food, 2);
        GridView recents = pages.getPages().get(0).view.findViewById(R.id.Emoji_GridView);
        // Newest first: the second tap takes slot 0 and moves the earlier emoji to slot 1.
        assertEquals(pizza, recents.getAdapter().getItem(0));
        assertEquals(first, recents.getAdapter().getItem(1));
        assertEquals(before + first.emoji + pizza.emoji, kb.text());

        View backspace = popup.getContentView().findViewById(R.id.emojis_backspace);
        // Each pass is a down, then an up 10 ms later, and removes one unit. With before as "hi ",
        // the four passes leave "hi " plus the first emoji, then "hi ", "hi" and "h", so each
        // emoji goes in one press whatever its char length.
        for (String left : new String[]{before + first.emoji, before, before.trim(), before.substring(0, 1)}) {
            backspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            backspace.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
            kb.idle();
            assertEquals(left, kb.text());   // an emoji goes whole, a letter or a space alone
        }

        popup.dismiss();
        Context app = RuntimeEnvironment.getApplication();
        // The recents are read from the private emojicon file under recent_emojis after dismiss,
        // newest first and joined by ~, as in pizza.emoji~first.emoji.
        assertEquals(pizza.emoji + "~" + first.emoji,
                app.getSharedPreferences("emojicon", Context.MODE_PRIVATE).getString("recent_emojis", ""));

    }

    // 2. The theme tab lists the themes with the applied one marked; a tap re-themes the keyboard
    // and stores it; the last tile opens the app's Themes tab.
    @Test
    public void themePageAppliesATheme() throws Exception {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_theme1).performClick();
        EmojiconsPopup popup = kb.service.emojiPopup;
        // getPickerIds() sizes the seeded themes; the list has one extra tile at the end, the one
        // that opens the hub.
        int seeded = popup.getSettings().getPickerIds().size();
        RecyclerView list = popup.themeRecycler;
        ThemeAdapter adapter = (ThemeAdapter) waitFor(kb, list, seeded + 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        Theme second = adapter.themes.get(1);
        assertEquals(1, second.name);
        // A tap stores the tile's name, 1, under theme_path1 and its themeId under theme, then
        // closes the popup and shows the keys with background bg2.
        row(list, 1).performClick();
        assertEquals(1, prefs().getInt("theme_path1", 0));
        assertEquals(second.themeId, prefs().getInt("theme", 0));
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, kb.keys().getVisibility());
        assertEquals(R.drawable.bg2, shadowOf(((ImageView) kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.background_img)).getBackground()).getCreatedFromResId());

        // Reopening gives a new popup and list, so both are read again from the service.
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_theme1).performClick();
        popup = kb.service.emojiPopup;
        list = popup.themeRecycler;
        adapter = (ThemeAdapter) waitFor(kb, list, seeded + 1);
        // Rows are bound fresh, so their labels reflect the stored theme: row 1 Applied, row 0
        // Apply.
        assertEquals("Applied", ((TextView) row(list, 1).findViewById(R.id.theme_tv1)).getText().toString());
        assertEquals("Apply", ((TextView) row(list, 0).findViewById(R.id.theme_tv1)).getText().toString());
        row(list, adapter.getItemCount() - 1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), started.getComponent().getClassName());
        // The position extra selects the hub tab: 1 here, 2 in the sticker test and 3 for language
        // and settings.
        assertEquals(1, started.getIntExtra("position", 0));
    }

    // 3. The font tab lists the same styles as the Fonts tab, the applied one marked; a tap stores
    // it and the keys change to that style.
    @Test
    public void fontPageChangesTheKeys() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_font1).performClick();
        kb.idle();
        EmojiconsPopup popup = kb.service.emojiPopup;
        RecyclerView list = popup.getContentView().findViewById(R.id.font_recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row per entry in the settings' fonts list.
        assertEquals(popup.getSettings().getFonts().size(), list.getAdapter().getItemCount());
        // Nothing is stored yet, so row 0 is the applied one.
        assertEquals("Applied", ((TextView) row(list, 0).findViewById(R.id.theme_tv2)).getText().toString());
        row(list, 2).performClick();
        kb.idle();
        assertEquals(2, prefs().getInt("font", 0));
        // After font 2 is chosen, the keys' keyboard is built from eng_font7.
        assertEquals(com.selmelor.emojikeyboard.R.xml.eng_font7, kb.keys().getKeyboard().xmlLayoutResId);
    }

    static List<ClipboardItem> waitForClips(KeyboardHarness kb, EmojiconsPopup popup, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            kb.idle();
            // Reads the DAO synchronously on the test thread, unlike waitFor, which watches an
            // adapter.
            List<ClipboardItem> clips = popup.getSettings().repository.database.stickerDao().getClipboardItems();
            if (clips.size() >= count) return clips;
            Thread.sleep(20);
        }
        throw new AssertionError("clips never saved");
    }

    static void layOut(EmojiconsPopup popup) {
        View content = popup.getContentView();
        // Exact 1080 by 900 specs make the RecyclerViews in the content create and attach holders,
        // which findViewHolderForAdapterPosition needs.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 900);
    }

    // 6. Text copied while the keyboard runs is saved once (not empty or non-text clips); the
    // clipboard page lists it newest first; a tap types it; a swipe deletes it.
    @Test
    public void clipboardPageKeepsCopiedTextTypesItAndSwipesItAway() throws Exception {
        KeyboardHarness kb = KeyboardHarness.start();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The settings tab key only opens the popup here; the clipboard page is reached later from
        // inside it.
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_setting1).performClick();
        EmojiconsPopup popup = kb.service.emojiPopup;
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "first clip"));
        // Awaited so its row is saved before the later clips are set.
        waitForClips(kb, popup, 1);
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "  "));
        clipboard.setPrimaryClip(ClipData.newRawUri("a", Uri.parse("content://x/1")));
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "second clip"));
        List<ClipboardItem> saved = waitForClips(kb, popup, 2);
        // The extra wait and a fresh read give a saved blank or URI clip time to show up, so a
        // count of 2 shows both were skipped.
        Thread.sleep(200);
        kb.idle();
        saved = popup.getSettings().repository.database.stickerDao().getClipboardItems();
        assertEquals(2, saved.size());

        popup.getContentView().findViewById(R.id.key_clipboard).performClick();
        RecyclerView list = popup.clipboardRecycler;
        ClipboardHistoryAdapter adapter = (ClipboardHistoryAdapter) waitFor(kb, list, 2);
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.clipboard_rl).getVisibility());
        assertEquals("second clip", adapter.items.get(0).name);
        assertEquals("first clip", adapter.items.get(1).name);
        // Layout attaches real holders, so the click goes through the list's own bound row.
        layOut(popup);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(kb.text().endsWith("first clip"));

        // onSwiped is called directly with no gesture; position 0 is the newer "second clip", so
        // "first clip" is the one that stays.
        new ClipboardSwipeCallback(popup, popup.context).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        kb.idle();
        assertEquals(1, adapter.getItemCount());
        List<ClipboardItem> left = popup.getSettings().repository.database.stickerDao().getClipboardItems();
        assertEquals(1, left.size());
        assertEquals("first clip", left.get(0).name);

        // Each new list keeps the one swipe helper on the page.
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "third clip"));
        waitFor(kb, list, 2);
        // ItemTouchHelper attaches itself as an item decoration, so a count of 1 after the list
        // reloads shows no second helper was added.
        assertEquals(1, list.getItemDecorationCount());
    }

    // 4. The sticker tab shows a tab per downloaded pack and one for recents; a tapped sticker is
    // shared (this field takes no images) and joins the recents; with no packs the empty page's
    // button opens the app's Stickers tab.
    @Test
    public void stickerPageSendsAStickerAndKeepsItInTheRecents() throws Exception {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_sticker1).performClick();
        EmojiconsPopup popup = kb.service.emojiPopup;
        assertEquals(View.VISIBLE, popup.emptyButton.getVisibility());
        popup.emptyButton.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", 0));

        // Writes one 8x8 PNG into a cats folder under stickersDir() and inserts a Sticker row that
        // also names cats.
        File pack = new File(popup.getSettings().repository.stickersDir(), "cats");
        pack.mkdirs();
        File png = new File(pack, "cat1.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // insertSticker is a suspend function, so Java passes a Continuation; this one uses the
        // empty context and ignores the result.
        popup.getSettings().repository.database.stickerDao().insertSticker(new Sticker("cats", "1", 1), new kotlin.coroutines.Continuation<kotlin.Unit>() {
            public kotlin.coroutines.CoroutineContext getContext() { return kotlin.coroutines.EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) { }
        });
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_sticker1).performClick();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_sticker1).performClick();
        popup = kb.service.emojiPopup;
        ViewPager2 pager = popup.getContentView().findViewById(R.id.sticker_pager);
        StickerGroupAdapter groups = (StickerGroupAdapter) pager.getAdapter();
        assertEquals(2, groups.getItemCount());
        // The pager opens on the pack tab at 1, not on the recents tab.
        assertEquals(1, pager.getCurrentItem());
        // Layout, idle, layout: work posted by the first layout runs while idling, and the second
        // pass lays out what it added.
        layOut(popup);
        kb.idle();
        layOut(popup);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView grid = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sticker_grid_recycler);
        assertEquals(1, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        // The recents keep the file path of the sticker just sent, at index 0.
        assertEquals(png.getPath(), popup.getSettings().getRecentItems().get(0).path);
    }

    // 5. The settings tab's page: the three toggles write the Settings tab's keys; language and
    // settings open the hub on Settings; rate opens the store.
    @Test
    public void quickSettingsToggleAndOpenTheHub() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_setting1).performClick();
        EmojiconsPopup popup = kb.service.emojiPopup;
        View page = popup.getContentView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_views).getVisibility());
        // Preference keys as given, in the same order as the toggle and icon ids below.
        String[] keys = {"2131886127", "2131886295", "2131886347"};
        int[] toggles = {R.id.key_auto_correction, R.id.key_suggestion_kb, R.id.key_vibration_kb};
        int[] icons = {R.id.auto_correction_img, R.id.suggestion_key_kb, R.id.viration_key_kb};
        // Each toggle is clicked on, then off: true is read with default false and false with
        // default true, so a key that was never written fails both checks.
        for (int i = 0; i < 3; i++) {
            page.findViewById(toggles[i]).performClick();
            assertTrue(keys[i], prefs().getBoolean(keys[i], false));
            assertEquals(R.drawable.ic_setting_toggle_enabled, shadowOf(((ImageView) page.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
            page.findViewById(toggles[i]).performClick();
            assertFalse(keys[i], prefs().getBoolean(keys[i], true));
        }
        page.findViewById(R.id.key_language_kb).performClick();
        Intent language = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), language.getComponent().getClassName());
        // Language opens the hub at position 3 with isLanguage set; the settings button is checked
        // only for the same position.
        assertEquals(3, language.getIntExtra("position", 0));
        assertTrue(language.getBooleanExtra("isLanguage", false));
        page.findViewById(R.id.key_settings_kb).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, settings.getIntExtra("position", 0));
        page.findViewById(R.id.key_rateus_kb).performClick();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store intent is started at once on tap, with the app's package in its data.
        assertEquals("https://play.google.com/store/apps/details?id=keyboard.emoji.stickers.fonts.style", rate.getDataString());
    }
}
