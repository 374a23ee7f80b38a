/*
 * Static helpers for the settings tests: they make the system report the keyboard as enabled and
 * default or as neither, reach the default shared preferences, poll the main looper, and reset a
 * static flag. setKeyboardReady must run before the fragment under test is added, and
 * resetAppStatics runs from each test class's @After.
 */
package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import org.koin.core.context.GlobalContext;
import prefs.PreferenceStore;
import org.robolectric.RuntimeEnvironment;

/** What the settings tests share: the keyboard's system state, the store, waiting, clean-up. */
public final class SettingsTestSupport {
    private SettingsTestSupport() {}

    /** Makes the system report this keyboard as enabled and the default input method, or as neither. */
    public static void setKeyboardReady(boolean ready) {
        Application app = RuntimeEnvironment.getApplication();
        // This service name is used for both the enabled-method entry and the default-method
        // setting, so the two always describe the same keyboard.
        String service = "com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1";
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The enabled list is either this one keyboard or empty.
        shadowOf(imm).setEnabledInputMethodInfoList(ready ? Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), service, "Emoji Keyboard", null)) : Collections.emptyList());
        // The secure default input method is set to the flattened component name when ready and
        // cleared to null otherwise, so it agrees with the enabled list.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                ready ? new ComponentName(app, service).flattenToShortString() : null);
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds; Room answers LiveData queries on its own threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Unlike the other waits, this one returns silently after five seconds, so the caller's
        // own assertion reports the timeout.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            Thread.sleep(10);
        }
    }

    /** Each test gets a new App (TestApp drops the app's statics); the options dialog's flag too. */
    public static void resetAppStatics() {
        // The flag is static on SettingsFragment, so it would otherwise carry a shown dialog into
        // the next test.
        SettingsFragment.optionsDialogShown = false;
    }
}
