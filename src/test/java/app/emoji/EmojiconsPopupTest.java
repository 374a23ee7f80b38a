package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.selmelor.emojikeyboard.Keyboard_Service.KeyboardHarness;

import hani.momanii.supernova_emoji_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import emojis.Emojicon;

/** The keyboard's panels, opened from the keyboard's own tabs on a field. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsPopupTest {


    static View tapCell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.emojicon_icon).performClick();
        return cell;
    }

    // 1. The emoji tab opens the emoji page; a tapped emoji is typed and leads the recents, which
    // outlast the panel.
    @Test
    public void emojiPageTypesAnEmojiKeepsItInTheRecentsAndDeletes() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("hi ");
        String before = kb.text();
        kb.inputView().findViewById(com.selmelor.emojikeyboard.R.id.key_emoji1).performClick();
        kb.idle();
        EmojiconsPopup popup = kb.service.candidateManager;
        assertTrue(popup.isShowing());
        ViewPager pager = popup.emojisPager;
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(9, pager.getAdapter().getCount());
        EmojiconsPopup.EmojiPagerAdapter pages = (EmojiconsPopup.EmojiPagerAdapter) pager.getAdapter();
        GridView people = pages.getPages().get(1).view.findViewById(R.id.Emoji_GridView);
        Emojicon first = (Emojicon) people.getAdapter().getItem(0);
        tapCell(people, 0);
        kb.idle();
        assertEquals(before + first.emoji, kb.text());

        GridView food = pages.getPages().get(3).view.findViewById(R.id.Emoji_GridView);
        Emojicon pizza = (Emojicon) food.getAdapter().getItem(2);
        tapCell(food, 2);
        GridView recents = pages.getPages().get(0).view.findViewById(R.id.Emoji_GridView);
        assertEquals(pizza, recents.getAdapter().getItem(0));
        assertEquals(first, recents.getAdapter().getItem(1));
        assertEquals(before + first.emoji + pizza.emoji, kb.text());

        popup.dismiss();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(pizza.emoji + "~" + first.emoji,
                app.getSharedPreferences("emojicon", Context.MODE_PRIVATE).getString("recent_emojis", ""));

    }
}
