/*
 * Checks the settings screen: the on/off rows and the preference keys they write, the rows that
 * first send the user to enable the keyboard, and the clipboard, share, privacy and rate rows.
 * start sets the system's keyboard state through SettingsTestSupport before the fragment is added,
 * click idles the main looper so that posted work has run before the assertions, and icon compares
 * drawables by the resource they were built from. Started activities are read from the activity
 * shadow, which records them in order, and the static options-dialog flag is reset after every
 * test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.ClipBoardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private AppCompatActivity activity;
    private SettingsFragment fragment;

    private void start(boolean keyboardReady) {
        SettingsTestSupport.setKeyboardReady(keyboardReady);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void click(int id) {
        fragment.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(int id) {
        // The shadow's created-from resource id lets the enabled and disabled icons be compared as
        // resource ids.
        return shadowOf(((ImageView) fragment.requireView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The input method settings open with the app's hint screen over them: both are started. */
    private List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        // Each getNextStartedActivity call takes one recorded intent, so this loop drains the
        // queue and a second call returns only what was started after it.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    @After
    public void tearDown() {
        SettingsTestSupport.resetAppStatics();
    }

    @Test
    public void togglesStoreTheKeysTheKeyboardReadsAndIconsFollow() {
        start(true);
        assertEquals(R.drawable.disabled, icon(R.id.prediction_enable));
        click(R.id.prediction);
        click(R.id.autocorrect);
        click(R.id.vibrate);
        // The keyboard names these keys both as numbers and as string ids: one key each.
        assertTrue(SettingsTestSupport.prefs().getBoolean("2131886295", false));
        // This key is the resource id written as decimal digits, not the string's text, unlike
        // preview_key below, which is read through getString.
        assertTrue(SettingsTestSupport.prefs().getBoolean(String.valueOf(R.string.prediction_key), false));
        assertTrue(SettingsTestSupport.prefs().getBoolean(String.valueOf(R.string.autocomplete_key), false));
        assertTrue(SettingsTestSupport.prefs().getBoolean(String.valueOf(R.string.vibrate_key), false));
        assertEquals(R.drawable.enabled, icon(R.id.prediction_enable));
        assertEquals(R.drawable.enabled, icon(R.id.vibrate_enable));
        click(R.id.prediction);
        // The default is true, so a missing key would fail this check as well as a stored true.
        assertFalse(SettingsTestSupport.prefs().getBoolean("2131886295", true));
        assertEquals(R.drawable.disabled, icon(R.id.prediction_enable));
    }

    @Test
    public void keyPreviewStartsOnAndTheFirstTapTurnsItOff() {
        start(true);
        assertEquals(R.drawable.enabled, icon(R.id.preview_enable));
        click(R.id.preview);
        // With nothing stored the preview starts on, and the first tap stores false under the key
        // named by the string's text.
        assertFalse(SettingsTestSupport.prefs().getBoolean(activity.getString(R.string.preview_key), true));
        assertEquals(R.drawable.disabled, icon(R.id.preview_enable));
    }

    @Test
    public void rowsThatNeedTheKeyboardSendTheUserToSetUpFirst() {
        start(false);
        click(R.id.prediction);
        assertTrue(startedActions().contains(Settings.ACTION_INPUT_METHOD_SETTINGS));
        // contains() proves the key was not written at all, not even as false.
        assertFalse(SettingsTestSupport.prefs().contains("2131886295"));
        click(R.id.sound);
        assertTrue(startedActions().contains(Settings.ACTION_INPUT_METHOD_SETTINGS));
        // Without the keyboard set up, the sound row opens no fragment tagged "sound".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sound"));
    }

    @Test
    public void clipboardRowOpensTheClipboardManager() {
        start(false);
        click(R.id.clipboard);
        assertEquals(ClipBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareRateAndPrivacy() {
        start(false);
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and the actual intent travels in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this emoji keyboard with stickers and fonts: https://play.google.com/store/apps/details?id=keyboard.emoji.stickers.fonts.style",
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());
        click(R.id.rateus);
        // The rate row shows a dialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
