/*
 * Exercises CropingActivity on a generated two-colour PNG. Next crops the photo and moves to a
 * brightness step whose button reads Done, and the seek bar darkens a filtered copy. Done saves
 * the image as a theme, applies it in preferences and finishes, and the saved theme then appears
 * selected on a newly hosted ThemesFragment. Other tests cover a crop-view error and going back
 * from the brightness step. Results arrive later, so tests wait with waitFor on the button's
 * label. Native graphics mode gives real pixel values to compare.
 */
package com.selmelor.emojikeyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.download.KeyboardResources;
import app.settings.ThemesFragment;
import app.stickers.db.Theme;

import com.selmelor.emojikeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import org.junit.After;
import static app.settings.ThemesFragmentTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropingActivityTest {
    /** A 200 x 100 photo, left half red and right half blue, written as a PNG file. */
    static Uri photo() throws Exception {
        // Red for x below 100, blue from 100 up, with a red channel of 200 in the red half.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 100; y++) bitmap.setPixel(x, y, x < 100 ? Color.rgb(200, 40, 40) : Color.rgb(40, 40, 200));
        // Same file name on each call, so a later photo overwrites the earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static CropingActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropingActivity.class)
                .putExtra("com.google.android.gms.extras.uri", uri);
        ActivityController<CropingActivity> controller = Robolectric.buildActivity(CropingActivity.class, intent).setup();
        // Runs the work that setup posted before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static Button next(CropingActivity activity) {
        return activity.findViewById(R.id.crop_next);
    }

    @Test
    public void photoIsCroppedBrightenedAndSavedAsTheAppliedTheme() throws Exception {
        CropingActivity activity = open(photo());
        next(activity).performClick();
        waitFor(() -> next(activity).getText().toString().equals("Done"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.crop_loading).getVisibility());
        // The frame starts a tenth in from each side.
        assertEquals(160, activity.getOriginalBitmap().getWidth());
        assertEquals(80, activity.getOriginalBitmap().getHeight());

        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(50);
        // x 10 in the crop is x 30 in the photo, inside the red half, so before is 200 and after
        // must come below 120.
        int before = Color.red(activity.getOriginalBitmap().getPixel(10, 40));
        int after = Color.red(activity.filteredBitmap.getPixel(10, 40));
        assertTrue(after + " < " + before, after < before * 0.6);

        next(activity).performClick();
        assertTrue(activity.isFinishing());
        // get(0) expects the upload to be the first theme the DAO returns.
        Theme saved = KeyboardResources.instance.database.themeDao().getThemes().get(0);
        assertEquals(-1, saved.name);
        assertEquals(1, saved.imgDefault);
        assertTrue(new File(saved.img).length() > 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing theme key reads as 1, so this fails unless the key was written or the id
        // happens to be 1.
        assertEquals(saved.themeId, prefs.getInt("theme", 1));
        assertEquals(-1, prefs.getInt("theme_path1", 0));
        assertEquals(saved.img, prefs.getString("img_path", ""));

        // Back on the Themes tab the upload heads the grid, applied.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThemesFragment themes = new ThemesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, themes).commitNow();
        // Waits for more than two items, so the grid has loaded beyond its first cells.
        waitFor(() -> themes.getThemeAdapter() != null && themes.getThemeAdapter().getItems().size() > 2);
        assertEquals(saved.themeId, themes.getThemeAdapter().selectedThemeId);
        // Position 1 is expected, so the upload sits right after the grid's first cell.
        assertEquals(1, themes.getThemeAdapter().selectedPosition);
    }

    @Test
    public void cropErrorShowsItsMessageAndStopsTheSpinner() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        // The activity opens on a valid photo first, so it starts normally; the broken file then
        // goes straight into the crop view.
        CropingActivity activity = open(photo());
        // The crop view fails while the spinner runs, as when the picked photo cannot be read.
        activity.findViewById(R.id.crop_loading).setVisibility(View.VISIBLE);
        activity.cropView.setImageUri(Uri.fromFile(broken));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Corrupted Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.crop_loading).getVisibility());
        // Next stays disabled after the error, so no crop of an unreadable image can start.
        assertFalse(next(activity).isEnabled());
    }

    @Test
    public void nextCropsAgainAfterBackFromTheBrightnessStep() throws Exception {
        CropingActivity activity = open(photo());
        next(activity).performClick();
        waitFor(() -> next(activity).getText().toString().equals("Done"));
        // Back from the brightness step stays in the activity and returns to the crop step with
        // the label Next.
        activity.onBackPressed();
        assertEquals("Next", next(activity).getText().toString());
        next(activity).performClick();
        // The spinner shows again right after the click, so the photo is cropped once more rather
        // than the earlier result being reused.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crop_loading).getVisibility());
        waitFor(() -> next(activity).getText().toString().equals("Done"));
    }
}
