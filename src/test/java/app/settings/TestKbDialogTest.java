/*
 * Checks that both buttons of the keyboard test dialog close it and store "testkb" as true; the
 * shared helper shows the dialog in a fresh activity, stores false first and then clicks the given
 * button.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selmelor.emojikeyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestKbDialogTest {
    @After
    public void tearDown() {
        SettingsTestSupport.resetAppStatics();
    }

    private void closesAndMarksTried(int button) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestKbDialog testKb = new TestKbDialog();
        // The dialog is shown under an empty tag, and the idle that follows runs the show
        // transaction so that getDialog returns a showing dialog.
        testKb.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = testKb.getDialog();
        assertTrue(dialog.isShowing());
        // false is written first, so the final check proves that the click stored true rather than
        // reading an earlier value.
        SettingsTestSupport.prefs().edit().putBoolean("testkb", false).commit();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SettingsTestSupport.prefs().getBoolean("testkb", false));
    }

    @Test
    public void skipClosesTheDialogAndMarksTheKeyboardTried() {
        closesAndMarksTried(R.id.dialog_skip);
    }

    @Test
    public void thanksClosesTheDialogAndMarksTheKeyboardTried() {
        closesAndMarksTried(R.id.dialog_thanks);
    }
}
