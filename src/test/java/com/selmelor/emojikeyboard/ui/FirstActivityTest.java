/*
 * Checks FirstActivity's tabbed hub. The position extra picks the tab whose fragment fills
 * frame_container. Back returns to the fonts tab and then exits, asking for a rating only while
 * rating_setting in share_preferences is unset. TestKbDialog is added once the keyboard is
 * enabled. shown idles the main looper before it reads, since tab changes post their fragment
 * transactions.
 */
package com.selmelor.emojikeyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.emoji.fragments.FontFragment;
import app.settings.SettingsFragment;
import app.settings.TestKbDialog;
import app.settings.ThemesFragment;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private FirstActivity open(int position) {
        // Position 3 opens SettingsFragment, 1 ThemesFragment and 0 FontFragment, as these tests
        // expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class).putExtra("position", position);
        FirstActivity hub = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private Fragment shown(FirstActivity hub) {
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void opensOnTheTabItsIntentNamesAndSwitchesAsTabsArePicked() {
        FirstActivity hub = open(3);
        assertTrue(shown(hub) instanceof SettingsFragment);
        hub.tabLayout.getTabAt(1).select();
        assertTrue(shown(hub) instanceof ThemesFragment);
    }

    @Test
    public void backReturnsToFontsThenAsksOnceForARatingThenExits() {
        FirstActivity hub = open(0);
        hub.tabLayout.getTabAt(1).select();
        // Back on any tab other than 0 selects tab 0 rather than leaving.
        hub.onBackPressed();
        assertEquals(0, hub.tabLayout.getSelectedTabPosition());
        assertTrue(shown(hub) instanceof FontFragment);

        // Back on the fonts tab with no rating stored shows the dialog, and the activity stays
        // open.
        hub.onBackPressed();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(hub.isFinishing());
        // Even declining stores rating_setting as true, so the dialog is not offered again, and
        // the activity then finishes.
        rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.getSharedPreferences("share_preferences", Context.MODE_PRIVATE).getBoolean("rating_setting", false));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void onceRatedASecondBackPressExits() {
        // Stored before opening, so the hub starts with the rating already given.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("rating_setting", true).commit();
        FirstActivity hub = open(0);
        // On the fonts tab the first back still does not finish; only the second one does.
        hub.onBackPressed();
        assertFalse(hub.isFinishing());
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void offersToTryTheKeyboardOnceItIsReady() {
        // Enabled before the hub opens, so the keyboard is ready when the hub is created.
        Start.enableKeyboard(RuntimeEnvironment.getApplication());
        FragmentManager fragments = open(0).getSupportFragmentManager();
        boolean shown = false;
        // Every fragment in the manager is searched, since the dialog does not live in
        // frame_container.
        for (Fragment fragment : fragments.getFragments()) shown |= fragment instanceof TestKbDialog;
        assertTrue(shown);
    }
}
