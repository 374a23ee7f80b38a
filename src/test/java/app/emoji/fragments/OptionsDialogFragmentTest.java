/*
 * Runs SettingsFragment in a bare activity with the keyboard marked ready. Each test opens an
 * option row, taps a choice in the OptionsDialogFragment shown under that row's tag, and checks
 * the stored preference and side effects. Every start, row click and pick drains the main looper
 * so dialogs and lists exist before use, and tearDown resets app statics after each test.
 */
package app.emoji.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.App;
import com.selmelor.emojikeyboard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.settings.SettingsFragment;
import app.settings.SettingsTestSupport;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogFragmentTest {
    private AppCompatActivity activity;
    private SettingsFragment fragment;

    private void start(Bundle args) {
        // Set first, before the activity and fragment exist.
        SettingsTestSupport.setKeyboardReady(true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new SettingsFragment();
        // args may be null; the language test passes isLanguage so its dialog opens without a row
        // click.
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickRow(int id) {
        fragment.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the given choice of the dialog shown under tag. */
    private OptionsDialogFragment pick(String tag, int position) {
        OptionsDialogFragment dialog = (OptionsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view_dialog);
        // measure(0, 0) gives both dimensions UNSPECIFIED; the 1000 by 2000 layout then attaches
        // enough rows for the picked position to be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @After
    public void tearDown() {
        SettingsTestSupport.resetAppStatics();
    }

    @Test
    public void keySoundPlaysThePickedSoundOnceAndStoresIt() {
        List<DataSource> played = new ArrayList<>();
        // Records every data source the MediaPlayer shadow is given and reports it as 60 ms long
        // with no preparation delay, so played counts the sounds loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60, 0);
        });
        start(null);
        clickRow(R.id.sound);
        OptionsDialogFragment dialog = pick("sound", 2);
        assertTrue(dialog.requireArguments().getBoolean("fullScreen"));
        assertEquals(1, played.size());
        assertEquals(2, SettingsTestSupport.prefs().getInt("sound", 0));
    }

    @Test
    public void dayNightStoresAppliesAndRestartsTheScreen() {
        start(null);
        clickRow(R.id.theme);
        pick("theme", 2);
        // Choice 2 stores day_night 2; isSystemDefault is read with default true, so a false
        // result proves it was written.
        assertEquals(2, SettingsTestSupport.prefs().getInt("day_night", 0));
        assertFalse(SettingsTestSupport.prefs().getBoolean("isSystemDefault", true));
        assertTrue(App.getInstance().darkMode);
        // Applying the mode finishes the activity and starts it again with the same component.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent().getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void languageDialogOpensAtOnceAndStoresTheInputLanguage() {
        Bundle args = new Bundle();
        args.putBoolean("isLanguage", true);
        start(args);
        // No row click is made: isLanguage makes the language dialog show as soon as the fragment
        // starts.
        pick("language", 1);
        assertEquals(1, SettingsTestSupport.prefs().getInt("INPUT_LANGUAGE", 0));
    }
}
