/*
 * Checks ClipBoardActivity against rows written straight into the CLIPBOARD table before it
 * starts. The tests cover newest-first order, deleting one clip by long press, deleting all from
 * the menu, and the empty state. A delete is confirmed with the latest AlertDialog's positive
 * button. The database is then checked at once, while the list is waited for with idleUntil.
 * tearDown resets the app's statics, so one test's clips and database do not carry into the next.
 */
package com.selmelor.emojikeyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.download.KeyboardResources;
import app.settings.SettingsTestSupport;
import app.stickers.db.ClipboardItem;

@RunWith(RobolectricTestRunner.class)
public class ClipBoardActivityTest {
    /**
     * Kept in a field so that shown can read its adapter.
     */
    private ClipBoardActivity activity;

    private ClipBoardActivity launch(String... clips) throws InterruptedException {
        for (String clip : clips) {
            // Raw SQL with a bound argument, one row per clip in argument order, so the last
            // argument gets the newest row.
            KeyboardResources.instance.database.getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO CLIPBOARD (name) VALUES (?)", new Object[] {clip});
        }
        activity = Robolectric.buildActivity(ClipBoardActivity.class).setup().get();
        // Waits until the adapter is attached, which marks the first load as done.
        SettingsTestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the rows, so no layout is needed.
        for (ClipboardItem item : activity.adapter.items) names.add(item.name);
        return names;
    }

    private List<String> stored() {
        List<String> names = new ArrayList<>();
        for (ClipboardItem item : KeyboardResources.instance.database.stickerDao().getClipboardItems()) names.add(item.name);
        return names;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.resetAppStatics();
    }

    @Test
    public void clipsShowNewestFirstAndOneIsDeletedAfterConfirming() throws InterruptedException {
        launch("first", "second");
        assertEquals(List.of("second", "first"), shown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_tv1).getVisibility());
        RecyclerView list = activity.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs; layout then creates the rows, so
        // findViewHolderForAdapterPosition(0) returns the newest clip's holder and not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The long press is consumed, so the row's click does not follow it on release.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        confirm();
        // The store is checked straight after confirming, while the list below is only read once
        // it has reloaded.
        assertEquals(List.of("first"), stored());
        SettingsTestSupport.idleUntil(() -> shown().size() == 1);
        assertEquals(List.of("first"), shown());
    }

    @Test
    public void deleteAllEmptiesTheListAfterConfirming() throws InterruptedException {
        launch("first", "second");
        activity.findViewById(R.id.delete_menu_clipboard).performClick();
        confirm();
        assertEquals(List.of(), stored());
        SettingsTestSupport.idleUntil(() -> shown().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tv1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_menu_clipboard).getVisibility());
    }

    @Test
    public void withNoClipsTheEmptyTextShows() throws InterruptedException {
        // With no arguments nothing is inserted, so the table starts empty.
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tv1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_menu_clipboard).getVisibility());
    }
}
