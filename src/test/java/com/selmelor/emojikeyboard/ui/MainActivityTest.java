/*
 * Checks MainActivity's setup screen. The enable row opens the input method settings with
 * TransparentActivity on top, and the links open the privacy page and a terms dialog. While the
 * keyboard is off, select starts with enabling. Once the keyboard is enabled and the default, a
 * focus change moves on to FirstActivity exactly once. Started activities are drained from the
 * ShadowApplication queue.
 */
package com.selmelor.emojikeyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.Start;
import com.selmelor.emojikeyboard.TransparentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so this shadow belongs to that test's application.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void enableOpensInputMethodSettingsWithTheHintOverIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enable_tv).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.enable_tick).getVisibility());
        // TestApp resets the night mode before each test, so this value comes from opening this
        // screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        activity.findViewById(R.id.enable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Drains the queue; an intent with no component, such as the settings action, is recorded
        // by its action.
        for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
            started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        // Newest first: the hint laid over the settings the tap opened.
        assertEquals(Arrays.asList(TransparentActivity.class.getName(), Settings.ACTION_INPUT_METHOD_SETTINGS), started);
    }

    @Test
    public void linksOpenThePrivacyPageAndShowTheTerms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.privacy).performClick();
        // Only the action is checked, not the page the intent points at.
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());

        activity.findViewById(R.id.textView2).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // The dialog's message must match the terms string resource exactly.
        assertEquals(activity.getString(R.string.terms_text), ((TextView) terms.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void selectStartsWithEnablingWhileTheKeyboardIsOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.select_layout).performClick();
        // While the keyboard is not enabled, select opens the input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, app.getNextStartedActivity().getAction());
    }

    @Test
    public void goesOnToTheHubOnceTheKeyboardIsReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Enabled after setup, so the change is only noticed when focus arrives.
        Start.enableKeyboard(activity);
        activity.onWindowFocusChanged(true);
        // Focus is given twice, yet only one start of FirstActivity is queued, as the null check
        // below shows.
        activity.onWindowFocusChanged(true);
        assertEquals(FirstActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
        // The select tick and the enable row's text both change to show that the keyboard is
        // ready.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_tick).getVisibility());
        assertEquals(activity.getString(R.string.emoji_keyboard_enabled), ((TextView) activity.findViewById(R.id.enable_txt)).getText().toString());
    }
}
