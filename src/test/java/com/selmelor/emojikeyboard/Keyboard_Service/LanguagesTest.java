/*
 * Checks the keyboard's other alphabets through the harness. A setting written to the default
 * SharedPreferences before start() picks the layout. Taps on layout keys change the XML layout
 * that is loaded, and taps and long presses on letter keys put characters into the field.
 */
package com.selmelor.emojikeyboard.Keyboard_Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.keyboard.views.SuggestionAdapter;

/** Urdu and Arabic layouts, styled font alphabets, long-pressed characters. */
@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {
    /**
     * The same store the service reads; commit() writes synchronously, so the next start() sees
     * the value.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * A layout is identified by the XML resource its Keyboard was loaded from.
     */
    private static int layout(KeyboardHarness kb) {
        return kb.keys().getKeyboard().xmlLayoutResId;
    }

    // 1. The input language opens its layout; its keys switch pages and type its letters.
    @Test
    public void urduAndArabicOpenTheirLayoutsAndTypeTheirLetters() {
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        assertEquals(R.xml.urdu_keyboard, layout(kb));
        kb.tap(1602);
        kb.tap(-105);
        assertEquals(R.xml.urdu_shift, layout(kb));
        kb.tap(1589);
        kb.tap(-111);
        assertEquals(R.xml.urdu_keyboard, layout(kb));
        kb.tap(-104);
        assertEquals(R.xml.urdu_number, layout(kb));
        // Only the two letter taps add text; the layout-switch taps add none, and the letter
        // tapped on urdu_shift is typed like any other.
        assertEquals("\u0642\u0635", kb.text());

        // A new harness is started after the change, since the setting is read when input starts.
        prefs().edit().putInt("INPUT_LANGUAGE", 2).commit();
        KeyboardHarness ar = KeyboardHarness.start();
        assertEquals(R.xml.arabic_keyboard, layout(ar));
        ar.tap(1606);
        ar.tap(-108);
        assertEquals(R.xml.arabic_numbers, layout(ar));
        assertEquals("\u0646", ar.text());
    }

    // 2. A picked font gives its styled alphabet; typed letters come out in that style.
    @Test
    public void aStyledFontTypesItsAlphabet() {
        prefs().edit().putInt("font", 1).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        assertEquals(R.xml.eng_font4, layout(kb));
        kb.tap(5043);
        kb.tap(5036);
        kb.tap(' ');
        assertEquals("\u13b3\u13ac ", kb.text());
    }

    // 3. Holding a key types the character drawn as its hint.
    @Test
    public void holdingAKeyTypesItsHint() {
        KeyboardHarness kb = KeyboardHarness.start();
        // Held for 1000 ms, the key types its hint "1" and not its own letter.
        kb.hold(113, 1000);
        assertEquals("1", kb.text());
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        KeyboardHarness ur = KeyboardHarness.start();
        ur.hold(1608, 1000);
        assertEquals("\u0624", ur.text());
    }

    // Font 9's top row: held keys type 1 to 0 in order, as its hints and popups show.
    @Test
    public void font9TopRowHoldsTheDigitsInOrder() {
        prefs().edit().putInt("font", 9).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        // Each hold adds one character, so the string checks both each key's hint and their order.
        for (int code : new int[]{113, 7815, 7701, 7769, 7790, 7823, 7795, 7725, 7759, 7766}) kb.hold(code, 1000);
        assertEquals("1234567890", kb.text());
    }

    // Upper-case letters on a styled layout fold back to their plain letter (upper-case codes were
    // listed only for A, J, M, Q and V, so the others folded to 0 and a NUL went into the word).
    @Test
    public void upperCaseLettersFoldBackOnAStyledLayout() {
        prefs().edit().putInt("font", 1).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        for (char c = 'A'; c <= 'Z'; c++) {
            // The letter is the failure message; normalizeLetter is called directly with the
            // keyboard now loaded, so 'B' must give 'b'.
            assertEquals(String.valueOf(c), Character.toLowerCase(c), kb.service.normalizeLetter(c, kb.service.mCurKeyboard));
        }
    }
}
