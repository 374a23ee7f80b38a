/*
 * Robolectric tests of Splash's delayed routing and of the night mode it applies. The routing
 * tests set up Splash, advance the main looper's clock past its delay, and then read the next
 * activity the application was asked to start. Any state set before a build is what that Splash
 * sees.
 */
package com.selmelor.emojikeyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.selmelor.emojikeyboard.App;
import com.selmelor.emojikeyboard.Start;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Three seconds of looper time must reach past Splash's delay. Otherwise no start is recorded,
     * the result is null, and the callers fail on getComponent.
     */
    private Intent routeAfterDelay() {
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void routesToSetupUntilTheKeyboardIsEnabledAndDefault() {
        assertEquals(MainActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void routesToTheHubWhenTheKeyboardIsReady() {
        Start.enableKeyboard(RuntimeEnvironment.getApplication());
        assertEquals(FirstActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void backingOutBeforeTheDelayGoesNowhere() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop();
        // Five seconds is more than routeAfterDelay's three, so a route still pending after back
        // and stop would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void followsTheSystemUnlessAModeWasChosen() {
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        App.getInstance().setDarkMode(true);
        // commit writes at once, so the Splash built next sees isSystemDefault as false. The file
        // name is the package's default preferences name.
        App.getInstance().getSharedPreferences(App.getInstance().getPackageName() + "_preferences", 0)
                .edit().putBoolean("isSystemDefault", false).commit();
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
