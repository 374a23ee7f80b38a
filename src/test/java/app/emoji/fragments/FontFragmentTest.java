/*
 * Hosts FontFragment in a bare AppCompatActivity and checks the style list, the font preference
 * and the Applied label that a tap moves, and the enable prompt shown while the keyboard is not
 * set up.
 */
package app.emoji.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.R;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontFragmentTest {
    static View row(RecyclerView recycler, int position) {
        // scrollToPosition only requests a layout; the measure and layout at 1080 by 1800 carry it
        // out, so the holder for position exists and is attached before the lookup.
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fontsTabListsTheKeyboardStylesAndStoresTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FontFragment fragment = new FontFragment();
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView recycler = fragment.requireView().findViewById(R.id.recyclerView1);

        // Index 0 is plain text; each other index is the keyboard's styled alphabet for "font".
        assertEquals(10, recycler.getAdapter().getItemCount());
        assertEquals("Keyboard", text(row(recycler, 0), R.id.tf_head));
        assertEquals("\u24da\u24d4\u24e8\u24d1\u24de\u24d0\u24e1\u24d3", text(row(recycler, 6), R.id.tf_head));
        assertEquals("Applied", text(row(recycler, 0), R.id.theme_tv));

        row(recycler, 3).performClick();
        // Queued main-looper work is drained before the stored font is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("font", 0));
        // Rows are found through a fresh layout after the tap, so the labels show the new choice:
        // row 3 Applied, row 0 Apply.
        assertEquals("Applied", text(row(recycler, 3), R.id.theme_tv));
        assertEquals("Apply", text(row(recycler, 0), R.id.theme_tv));

        // The keyboard is not set up here, so the prompt shows and leads to the keyboard settings.
        View prompt = fragment.requireView().findViewById(R.id.enable_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(activity.getString(R.string.enable_emoji_keybaord_to_enable_more_nthemes_and_emojis),
                text(fragment.requireView(), R.id.enable_layout_tv));
        prompt.performClick();
        // The settings screen is started for a result, so it is read from the for-result queue
        // rather than from getNextStartedActivity.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This string is the value of Settings.ACTION_INPUT_METHOD_SETTINGS.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", settings.getAction());
    }
}
