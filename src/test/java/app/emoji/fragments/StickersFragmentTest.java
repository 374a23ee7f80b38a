/*
 * Drives the Stickers tab under Robolectric against a local sticker server and checks the category
 * tabs and rows, the offline and empty states, pack downloads into the stickers folder and the
 * database, the preview dialog, and the network callbacks across view re-creation. Every test
 * starts a server on a free port and writes its base URL into the app's preferences before the tab
 * opens, so the order is always server, pointAt, network, open. The server's answers and the
 * thumbnails arrive off the main thread, so the tests idle the main looper in a polling loop:
 * waitFor polls a condition and settle only lets time pass. row reaches through the ViewPager2 to
 * a row of the page on screen, and record and packOf write and read the StickerPack and STICKERS
 * tables directly.
 */
package app.emoji.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selmelor.emojikeyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.KeyboardResources;
import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;
import prefs.PreferenceStore;
import server.StickerServer;

/** The Stickers tab against the sticker server stand-in, started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class StickersFragmentTest {
    private StickerServer server;
    private AppCompatActivity activity;
    private StickersFragment fragment;

    @Before
    public void startServer() throws Exception {
        server = new StickerServer();
        // Port 0 lets the system pick a free port, and getBaseUrl carries that port, which is why
        // pointAt has to run after start.
        server.start(0);
        pointAt(server);
        // The flag is static and outlives a test, and the preview tests count dialogs and check
        // it, so every test starts with it false.
        StickersFragment.isStickerDialogShown = false;
    }

    @After
    public void stop() {
        // Stops whichever server the field holds at the end, including a replacement started
        // during the test.
        server.stop();
    }

    // One tab per category, rows with name, size, four thumbnails and Add / Added.
    @Test
    public void browsesTheCatalogue() {
        // The network is set before the tab opens so that its first connectivity check finds it
        // online.
        network(true);
        // The pack is recorded before the tab opens, so row 1 of Popular, asserted below as Added,
        // is already marked as downloaded when the rows are bound.
        record("Berry", "Popular");
        open();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        // The tabs and both rows are laid out only after the catalogue arrives, so all three are
        // awaited before any is read.
        waitFor(() -> tabs.getTabCount() == 2 && row(0) != null && row(1) != null);
        assertEquals("Popular", tabs.getTabAt(0).getText().toString());
        assertEquals("Nature", tabs.getTabAt(1).getText().toString());
        View sunny = row(0);
        assertEquals("Sunny", text(sunny, R.id.sticker_pack_name));
        // sticker_downloads shows the pack's size string from the catalogue, here "2 KB".
        assertEquals("2 KB", text(sunny, R.id.sticker_downloads));
        assertEquals("Add", text(sunny, R.id.sticker_add_tv));
        assertEquals("Added", text(row(1), R.id.sticker_add_tv));
        // Thumbnails load after the row text does, and the row is looked up again on every poll
        // because a rebind can hand back a different view.
        waitFor(() -> thumbnailsLoaded(row(0)));
    }

    // Offline the empty state shows, Retry leads to the network settings, and the catalogue
    // replaces the empty state once the network is back.
    @Test
    public void offlineShowsTheEmptyStateUntilTheNetworkIsBack() throws Exception {
        // Offline, the server cannot be reached either.
        server.stop();
        // With no active network info, the tab opens straight into its empty state.
        network(false);
        open();
        View retry = fragment.requireView().findViewById(R.id.sticker_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.sticker_tv_no_net).getVisibility());
        // In the empty state the pager is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById(R.id.sticker_pack).getVisibility());
        retry.performClick();
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity takes the one the Retry click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());

        // The new server runs on a new port, so pointAt must update the preference before
        // network(true) tells the tab the network is back; otherwise the reload would ask the
        // stopped server.
        server = new StickerServer();
        server.start(0);
        pointAt(server);
        // network(true) calls onAvailable on every registered callback, and that alone makes the
        // open tab reload the catalogue without being reopened.
        network(true);
        waitFor(() -> row(0) != null);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.sticker_pack).getVisibility());
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }

    // An empty catalogue shows the empty state too.
    @Test
    public void emptyCatalogueShowsTheEmptyState() throws Exception {
        server.stop();
        // "[]" is a catalogue with no categories at all.
        server = serverWith("[]");
        network(true);
        open();
        View retry = fragment.requireView().findViewById(R.id.sticker_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.empty_sticker_image).getVisibility());
    }

    // Add downloads the zip into the stickers folder, records pack and sticker, row turns Added.
    @Test
    public void addDownloadsAndRecordsThePack() {
        network(true);
        open();
        waitFor(() -> row(0) != null);
        row(0).findViewById(R.id.sticker_add_button).performClick();
        waitFor(() -> "Added".equals(text(row(0), R.id.sticker_add_tv)));
        File folder = new File(KeyboardResources.instance.stickersDir(), "Sunny");
        // The Sunny zip unpacks to six files in a folder named after the pack.
        assertEquals(6, folder.listFiles().length);
        // The pack is recorded under the category of the tab it was added from.
        assertEquals("Popular", packOf("Sunny"));
        // The loading indicator is GONE once the download has finished.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.loading).getVisibility());
    }

    // A pack whose zip is missing shows the failure and stays Add.
    @Test
    public void failedDownloadShowsAndStaysAdd() {
        // Missing is the second row of the second category, and the server holds no zip for it.
        openSecondTabAt(1, "Missing");
        row(1).findViewById(R.id.sticker_add_button).performClick();
        // The failure can only be seen through the toast, so the test waits for its exact text.
        waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Add", text(row(1), R.id.sticker_add_tv));
        assertNull(packOf("Missing"));
        // A failed download records nothing and leaves no folder behind.
        assertFalse(new File(KeyboardResources.instance.stickersDir(), "Missing").exists());
    }

    // The tab's view made again (detached and attached, as on a back stack): a
    // catalogue load or a download that ends meanwhile leaves the tab working and the pack recorded,
    // the new view watches the network once, and leaving the tab releases the watch.
    @Test
    public void viewMadeAgainKeepsTheDownloadAndOneNetworkWatch() throws Exception {
        network(true);
        // The tab is opened by hand instead of through open(), which idles the looper; here the
        // detach must come while the catalogue request is still under way.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new StickersFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A coroutine's crash on the main thread ends the app; here it is recorded.
        List<Throwable> crashes = new ArrayList<>();
        // The handler is installed only around the detach and settle, when the catalogue answer
        // comes back with no view to fill.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            // settle gives the catalogue two seconds to arrive while the view is gone.
            settle();
        } finally {
            // Passing null puts back the default handling, so later failures surface as usual.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing with an empty list makes any recorded crash appear in the failure message.
        assertEquals(new ArrayList<>(), crashes);
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> row(0) != null);
        row(0).findViewById(R.id.sticker_add_button).performClick();
        // The detach follows the click at once, so the download finishes while the tab has no
        // view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        waitFor(() -> packOf("Sunny") != null);
        // The toast text is matched exactly, trailing space included.
        assertEquals("Successful Downloaded ", ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The re-created view reads the recorded pack and shows Added on its row.
        waitFor(() -> row(0) != null && "Added".equals(text(row(0), R.id.sticker_add_tv)));
        // After two detach and attach cycles only one callback is registered, so each view's watch
        // goes away with that view.
        assertEquals(1, networkCallbacks());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment leaves no callback registered.
        assertEquals(0, networkCallbacks());
    }

    // The preview downloads the pack, shows its grid, enlarges a sticker and closes it, adds
    // the pack, closes from its toolbar, and never opens twice.
    @Test
    public void previewShowsEnlargesAddsAndCloses() {
        openSecondTabAt(0, "Ocean");
        row(0).performClick();
        // Two clicks before any idling: only one dialog may open, guarded by isStickerDialogShown.
        row(0).performClick();
        // Showing the dialog is a posted fragment transaction, and idle runs it.
        idle();
        List<StickerDialogFragment> dialogs = new ArrayList<>();
        // Dialogs are collected by type rather than by tag, so a second dialog under any tag would
        // also be counted.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerDialogFragment) dialogs.add((StickerDialogFragment) f);
        }
        assertEquals(1, dialogs.size());
        StickerDialogFragment dialog = dialogs.get(0);
        View view = dialog.requireView();
        RecyclerView grid = view.findViewById(R.id.sticker_activity_recycler);
        // The grid gets its adapter only after the pack has downloaded, so the test waits for both
        // the adapter and its first cell.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        // The Ocean pack holds eight stickers, and the count label says the same.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("8 Stickers", text(view, R.id.sticker_count));
        assertEquals("Ocean", text(view, R.id.sticker_text));

        ImageView preview = view.findViewById(R.id.preview_img12);
        // Tapping a grid cell shows the enlarged preview_img12, and tapping the enlarged image
        // hides it again as INVISIBLE.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        assertEquals(View.INVISIBLE, preview.getVisibility());

        TextView add = view.findViewById(R.id.sticker_added);
        assertEquals(View.VISIBLE, add.getVisibility());
        // sticker_added is the dialog's Add button; the click downloads the pack and records it.
        add.performClick();
        waitFor(() -> packOf("Ocean") != null);
        // The pack is recorded under Nature, the category of the tab the preview was opened from.
        assertEquals("Nature", packOf("Ocean"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.sticker_add_tv).getVisibility());

        androidx.appcompat.widget.Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child with no id of its own, so it is
        // found by type and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The dismissal runs on the looper, and closing the dialog clears the static flag.
        idle();
        assertFalse(dialog.isAdded());
        assertFalse(StickersFragment.isStickerDialogShown);
        // The preview's network watch goes with it; the tab's own stays.
        assertEquals(1, networkCallbacks());
    }

    // A preview closed before its download fails closes quietly and records nothing.
    @Test
    public void previewClosedBeforeItsDownloadFails() throws Exception {
        openSecondTabAt(1, "Missing");
        row(1).performClick();
        // Running the pending transactions makes the dialog exist before it is looked up by its
        // tag and dismissed.
        activity.getSupportFragmentManager().executePendingTransactions();
        StickerDialogFragment dialog = (StickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sticker_dialog");
        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        // settle lets the failing download come back after the dialog has gone; the test passes if
        // that neither crashes nor records the pack.
        settle();
        assertFalse(dialog.isAdded());
        assertNull(packOf("Missing"));
    }

    // The catalogue as the database serves it: lists as objects keyed "0", "1", ...; the tabs are
    // titled by cat_name, as the adapter and the tab strategy read it, not by folderName.
    @Test
    public void readsKeyedListsAndTitlesTabsByCategoryName() throws Exception {
        server.stop();
        // Every list level here is a JSON object keyed "0", "1", ... in place of an array, and the
        // category carries both cat_name and a different folderName.
        server = serverWith("{\"0\": {\"cat_name\": \"Fun\", \"folderName\": \"fun_folder\", \"stickers_packs_list\": "
                + "{\"0\": {\"sticker_pack_name\": \"Sunny\", \"sticker_pack_size\": \"2 KB\", "
                + "\"sticker_pack_zip_url\": \"{base}/packs/Sunny.zip\", \"stickers\": {\"0\": \"{base}/thumbs/Sunny/1.png\"}, "
                + "\"offline\": false}}}}");
        network(true);
        open();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 1 && row(0) != null);
        // The tab title comes from cat_name ("Fun") and not from folderName.
        assertEquals("Fun", tabs.getTabAt(0).getText().toString());
        assertEquals("Sunny", text(row(0), R.id.sticker_pack_name));
    }

    /**
     * Builds a temporary folder holding the given catalogue text and only the Sunny zip from the
     * default folder, then starts a server there on a free port and points the app at it. Both
     * callers stop the old server first and assign the result to the server field; downloads of
     * any other pack from this server find no zip.
     */
    private StickerServer serverWith(String catalogue) throws Exception {
        File folder = Files.createTempDirectory("stickers").toFile();
        Files.write(new File(folder, StickerServer.CATALOGUE_FILE).toPath(), catalogue.getBytes(StandardCharsets.UTF_8));
        File packs = new File(folder, "packs");
        packs.mkdirs();
        Files.copy(new File(StickerServer.DEFAULT_FOLDER, "packs/Sunny.zip").toPath(), new File(packs, "Sunny.zip").toPath());
        StickerServer other = new StickerServer(folder);
        other.start(0);
        pointAt(other);
        return other;
    }

    private static void pointAt(StickerServer server) {
        // commit writes the preference synchronously, so it is in place before the fragment reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(KeyboardResources.STICKER_SERVER, server.getBaseUrl()).commit();
    }

    private void open() {
        // setup drives the activity to resumed and commitNow adds the fragment at once, while the
        // final idle runs only work that is already posted; the catalogue arrives later.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new StickersFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /** Sets the device online (Wi-Fi with internet) or offline, and tells the registered callbacks. */
    private static void network(boolean up) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // The active network is captured before the change, so that when going offline onLost is
        // given the network that was active.
        Network before = cm.getActiveNetwork();
        if (up) {
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            // The capabilities get INTERNET, so a check of the active network's capabilities finds
            // internet access.
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadow.setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        } else {
            // Clearing the active network info is what counts as offline here.
            shadow.setActiveNetworkInfo(null);
        }
        // The loop runs over a copy, so a callback that registers or unregisters while being
        // called does not disturb it.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            if (up) callback.onAvailable(cm.getActiveNetwork());
            else if (before != null) callback.onLost(before);
        }
    }

    /** Online, opens the tab and its second category, and waits for [name] at row [position]. */
    private void openSecondTabAt(int position, String name) {
        network(true);
        open();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // The wait is on the name as well, since just after select() the current page may not be
        // laid out yet, or may still show rows of the first category.
        waitFor(() -> row(position) != null && name.equals(text(row(position), R.id.sticker_pack_name)));
    }

    private static int networkCallbacks() {
        // Counts the network callbacks registered with the connectivity shadow at this moment.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size();
    }

    /** The row at [position] of the page shown, or null while it is not laid out. */
    private View row(int position) {
        ViewPager2 pager = fragment.requireView().findViewById(R.id.sticker_pack);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, and each page's
        // itemView is itself a RecyclerView of rows.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        if (page == null) return null;
        RecyclerView.ViewHolder row = ((RecyclerView) page.itemView).findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    private static boolean thumbnailsLoaded(View row) {
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            // Only a BitmapDrawable counts as loaded; any other drawable, or none, means that
            // thumbnail is still missing.
            if (!(((ImageView) row.findViewById(id)).getDrawable() instanceof BitmapDrawable)) return false;
        }
        return true;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Records the pack [name] under the category [heading], as a finished download does. */
    private static void record(String name, String heading) {
        KeyboardDatabase db = KeyboardResources.instance.database;
        // The category row is inserted first, so last_insert_rowid() in the next statement, run on
        // the same writable database, links the sticker to it.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO StickerPack (name) VALUES ('" + heading + "')");
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO STICKERS (name, path, pack_id) VALUES ('" + name + "', 'x', last_insert_rowid())");
    }

    /** The category the pack [name] is recorded under, or null when it is not recorded. */
    private static String packOf(String name) {
        try (Cursor c = KeyboardResources.instance.database.getOpenHelper().getReadableDatabase().query(
                "SELECT p.name FROM STICKERS s JOIN StickerPack p ON p.id = s.pack_id WHERE s.name = ?", new Object[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for two seconds, long enough for the server to answer what was asked. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 50 ms make the two seconds.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until [done] holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds; the condition is checked right after each idle, so one that
        // already holds returns after a single idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt becomes an assertion failure, so waitFor needs no throws clause
                // and the tests can call it freely.
                throw new AssertionError(e);
            }
        }
    }
}
