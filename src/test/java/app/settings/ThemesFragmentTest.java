/*
 * Checks the Themes tab: the bundled themes are seeded once and grouped under headings, a tapped
 * theme is stored as the applied one, an uploaded background can be edited and deleted after
 * confirmation, and the upload tile picks an image, opens the crop screen and handles a refused
 * permission. Room and image loading answer on their own threads, so the static helpers poll the
 * looper until the grid has enough themes, then reach tiles by scrolling to and laying out their
 * adapter positions. The bundled rows are read straight from the theme DAO to compare with what
 * the grid shows.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.download.KeyboardResources;
import app.keyboard.views.ThemeGridItem;
import app.keyboard.views.ThemeGridAdapter;
import app.stickers.db.Theme;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.CropingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemesFragmentTest {
    /** Idles the main looper until [condition] holds (Room and Glide answer on their own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds; a last idle and assertTrue make a
        // timeout fail the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The Themes tab in a host activity, once its grid shows at least [count] themes. */
    static ThemesFragment showThemes(AppCompatActivity activity, int count) throws InterruptedException {
        ThemesFragment fragment = new ThemesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The adapter stays null until the first list arrives, so both it and the theme count are
        // awaited.
        waitFor(() -> fragment.getThemeAdapter() != null && themeCount(fragment) >= count);
        return fragment;
    }

    static int themeCount(ThemesFragment fragment) {
        int n = 0;
        // Counts the items whose viewType is 2; header items are gathered separately by headings.
        for (ThemeGridItem item : fragment.getThemeAdapter().getItems()) if (item.viewType() == 2) n++;
        return n;
    }

    static List<String> headings(ThemesFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (ThemeGridItem item : fragment.getThemeAdapter().getItems()) {
            if (item instanceof ThemeGridAdapter.HeaderItem) texts.add(((ThemeGridAdapter.HeaderItem) item).getText());
        }
        return texts;
    }

    /** The laid-out tile of the theme with [themeId], scrolled into view. */
    static View tile(ThemesFragment fragment, int themeId) {
        List<ThemeGridItem> items = fragment.getThemeAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ThemeGridAdapter.ThemeItem && ((ThemeGridAdapter.ThemeItem) items.get(i)).getTheme().themeId == themeId) {
                RecyclerView recycler = fragment.requireView().findViewById(R.id.recyclerView);
                recycler.scrollToPosition(i);
                // The recycler is measured and laid out at 1080 by 1800 right after the scroll, so
                // the holder for position i exists at once instead of after a later layout pass.
                recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
                recycler.layout(0, 0, 1080, 1800);
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no theme " + themeId);
    }

    static String label(View tile) {
        return ((TextView) tile.findViewById(R.id.theme_tv1)).getText().toString();
    }

    static Theme bundled(int name) {
        // The DAO is queried directly on the test thread, matching on the theme's int name field.
        for (Theme theme : KeyboardResources.instance.database.themeDao().getThemes()) if (theme.name == name) return theme;
        throw new AssertionError("no bundled theme " + name);
    }

    @Test
    public void themesTabSeedsTheBundledThemesOnceAndAppliesATappedOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The seeded set is 19 bundled themes under two headings.
        ThemesFragment fragment = showThemes(activity, 19);
        assertEquals(19, KeyboardResources.instance.database.themeDao().getThemes().size());
        assertEquals(List.of("Solid Colors", "Gradient Colors"), headings(fragment));
        // Fresh install: the stored theme is 1, the first bundled one.
        assertEquals("Applied", label(tile(fragment, 1)));

        // Bundled theme 11 is picked from the Gradient Colors group so that applying it changes
        // the stored theme away from 1.
        Theme gradient = bundled(11);
        tile(fragment, gradient.themeId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(gradient.themeId, prefs.getInt("theme", 1));
        // theme_path1 stores the theme's name, 11, while "theme" stores its themeId.
        assertEquals(11, prefs.getInt("theme_path1", 0));
        assertEquals(gradient.img, prefs.getString("img_path", ""));
        assertEquals("Applied", label(tile(fragment, gradient.themeId)));
        // Labels are read from freshly laid-out tiles, so the old theme shows Apply once the new
        // one is applied.
        assertEquals("Apply", label(tile(fragment, 1)));

        // Seeding again (the tab is shown anew) adds nothing.
        ThemesFragment again = showThemes(activity, 19);
        // The pause gives a duplicate insert time to land before the rows are counted.
        Thread.sleep(200);
        assertEquals(19, KeyboardResources.instance.database.themeDao().getThemes().size());
        assertEquals(19, themeCount(again));
    }

    @Test
    public void uploadedBackgroundIsEditedAndDeletedAfterAsking() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThemesFragment fragment = showThemes(activity, 19);
        // An upload saved as the crop screen saves one.
        int id = (int) fragment.getViewModel().insertTheme(new Theme("/data/none.jpeg", -1, 1, 0));
        waitFor(() -> themeCount(fragment) == 20);
        // Once an upload exists, its heading comes before the bundled ones.
        assertEquals(List.of("Uploaded Background", "Solid Colors", "Gradient Colors"), headings(fragment));

        RecyclerView recycler = fragment.requireView().findViewById(R.id.recyclerView);
        // The edit control sits on the item at adapter position 0.
        TextView edit = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_theme);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals("Cancel", edit.getText().toString());
        // While editing, the upload tile is disabled and the label reads Cancel.
        assertFalse(fragment.requireView().findViewById(R.id.upload_img_layout).isEnabled());
        View delete = tile(fragment, id).findViewById(R.id.delete_theme);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Only the upload shows a delete control; bundled theme 1 keeps it GONE.
        assertEquals(View.GONE, tile(fragment, 1).findViewById(R.id.delete_theme).getVisibility());

        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels the deletion, so the count stays at 20.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, KeyboardResources.instance.database.themeDao().getThemes().size());

        // The tile is looked up again, since the earlier view may have been rebound.
        tile(fragment, id).findViewById(R.id.delete_theme).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, KeyboardResources.instance.database.themeDao().getThemes().size());
        // The heading disappears only when the new list reaches the grid, so it is awaited.
        waitFor(() -> !headings(fragment).contains("Uploaded Background"));
    }

    @Test
    public void uploadTilePicksAnImageAndOpensTheCropScreen() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThemesFragment fragment = showThemes(activity, 19);
        fragment.requireView().findViewById(R.id.upload_img_layout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri image = Uri.parse("file:///sdcard/photo.png");
        // receiveResult delivers the picked image to the activity, and in answer the fragment
        // starts the crop screen.
        shadowOf(activity).receiveResult(pick, AppCompatActivity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropingActivity.class.getName(), crop.getComponent().getClassName());
        // The picked uri is handed to the crop screen under this extra key.
        assertEquals(image, crop.getParcelableExtra("com.google.android.gms.extras.uri"));

        // A refused permission leads, through a dialog, to the app's settings.
        fragment.onRequestPermissionsResult(fragment.getImagePermissionRequest(),
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Need Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent's data is a uri whose scheme-specific part is the app's package
        // name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void focusBeforeTheFirstListDoesNotCrash() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThemesFragment fragment = new ThemesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Focus arrives before any theme list has loaded, and the upload tile stays enabled.
        fragment.onWindowFocusChanged(true);
        assertTrue(fragment.requireView().findViewById(R.id.upload_img_layout).isEnabled());
    }
}
