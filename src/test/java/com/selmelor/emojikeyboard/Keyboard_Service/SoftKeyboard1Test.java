/*
 * Checks the keyboard service end to end. Each test writes settings to the default
 * SharedPreferences and starts a KeyboardHarness on a configured EditText. It then taps keys,
 * clicks top-bar views or sends hardware KeyEvents, and asserts on the field's text, the loaded
 * layout, key labels and icons, and the calls in systemCalls. Settings are committed before
 * start(), or are followed by onViewClicked, so the service reads them when input starts. Several
 * harnesses may run in one test, each with its own activity and service.
 */
package com.selmelor.emojikeyboard.Keyboard_Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selmelor.emojikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The keyboard service's jobs, with the keyboard brought up on a field as the system does it. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboard1Test {
    /**
     * Settings keys for prediction and vibration, stored as the text of numbers; the preview key
     * is read from its string resource instead.
     */
    private static final String PREDICTION = "2131886295";
    private static final String VIBRATE = "2131886347";
    private static final String PREVIEW = RuntimeEnvironment.getApplication().getString(R.string.preview_key);

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The resource ID Robolectric recorded when the drawable was loaded, so icons and backgrounds
     * are compared by resource and not by pixels.
     */
    private static int drawableRes(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    // 1. The keyboard shows: the applied theme's input view, its top bar, the field's action on enter.
    @Test
    public void showsTheAppliedThemeTheTopBarAndTheFieldsAction() {
        prefs().edit().putInt("theme_path1", 1).commit();
        KeyboardHarness kb = KeyboardHarness.start(f -> {
            f.setSingleLine();
            f.setImeOptions(EditorInfo.IME_ACTION_SEND);
        });
        assertTrue(kb.service.isInputViewShown());
        View view = kb.inputView();
        assertEquals(R.drawable.bg2, drawableRes(((ImageView) view.findViewById(R.id.background_img)).getBackground()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.kb_menu).getVisibility());
        assertEquals(R.drawable.keyboard_tab_keyboard_selected, drawableRes(((ImageView) view.findViewById(R.id.key_close)).getDrawable()));
        assertEquals(View.VISIBLE, kb.keys().getVisibility());
        assertEquals(R.xml.eng, kb.keys().getKeyboard().xmlLayoutResId);
        // Key code 10 is the enter key; IME_ACTION_SEND gives it the label "Send".
        assertEquals("Send", kb.key(10).label.toString());

        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH};
        // The null entry: search leaves the enter key with no label.
        String[] labels = {"Go", "Next", "Done", null};
        for (int i = 0; i < actions.length; i++) {
            // Copied to a local so the lambda below can capture it while i changes.
            int action = actions[i];
            KeyboardHarness other = KeyboardHarness.start(f -> {
                f.setSingleLine();
                f.setImeOptions(action);
            });
            assertEquals(labels[i], other.key(10).label == null ? null : other.key(10).label.toString());
        }
        // A multi-line text field gets the enter icon and no label.
        KeyboardHarness multiLine = KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        assertNull(multiLine.key(10).label);
        assertEquals(R.drawable.enter, drawableRes(multiLine.key(10).icon));
    }

    // 2. Typing: letters composed and committed at a separator, enter, backspace, shift, caps mode.
    @Test
    public void lettersAreComposedAndCommittedAtASeparator() {
        // With prediction on, typed letters stay composing until a separator.
        prefs().edit().putBoolean(PREDICTION, true).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("hi");
        assertEquals("Hi", kb.text());
        // A composing span starting at 0 means "Hi" is still being composed; -1 after the space
        // means no span is left, so the word was committed.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(kb.field.getText()));
        kb.tap(' ');
        assertEquals("Hi ", kb.text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(kb.field.getText()));
    }

    @Test
    public void enterRunsTheFieldsActionOrBreaksTheLine() {
        List<Integer> done = new ArrayList<>();
        KeyboardHarness action = KeyboardHarness.start(f -> {
            f.setSingleLine();
            f.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Records the action id the field receives, showing that enter ran the action instead
            // of inserting text.
            f.setOnEditorActionListener((v, id, event) -> done.add(id));
        });
        action.tap(10);
        assertEquals(List.of(EditorInfo.IME_ACTION_DONE), done);

        KeyboardHarness lines = KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        lines.type("a");
        lines.tap(10);
        lines.type("b");
        // Case is ignored, so only the line break between the two letters is checked; the message
        // shows the actual text.
        assertTrue(lines.text(), "A\nB".equalsIgnoreCase(lines.text()));
    }

    @Test
    public void backspaceDeletesAndHeldDeletesFaster() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("abc");
        // -5 removes the last letter of "Abc".
        kb.tap(-5);
        assertEquals("Ab", kb.text());

        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 60; i++) words.append("word ");
        // 60 times "word " is 300 characters; startInput() again lets the service see the new text
        // with the cursor at its end.
        kb.field.setText(words);
        kb.field.setSelection(words.length());
        kb.startInput();
        // A plain repeat deletes one character per repeat: about 70 in the 4 s held here.
        kb.hold(-5, 4000);
        int deleted = words.length() - kb.text().length();
        System.out.println("held delete removed " + deleted);
        // More than 90 deleted means the held key sped up past one character per repeat; the
        // printed count shows in the test log.
        assertTrue("deleted " + deleted, deleted > 90);
    }

    @Test
    public void shiftGivesOneCapitalThenLocksThenReleases() {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("a");                       // shifted at the start of the field
        // shiftState is static and read from the class; the automatic shift at the field's start
        // is used up by the first letter.
        assertEquals(0, SoftKeyboard1.shiftState);
        kb.tap(-1);
        // One tap of -1 is a one-shot shift (1) with the caps-on icon.
        assertEquals(1, SoftKeyboard1.shiftState);
        assertEquals(R.drawable.ic_kb_caps_on, drawableRes(kb.key(-1).icon));
        kb.type("b");
        assertEquals(0, SoftKeyboard1.shiftState);
        assertEquals(R.drawable.ic_kb_caps_default_black, drawableRes(kb.key(-1).icon));
        kb.tap(-1);
        kb.tap(-1);
        // Two taps in a row lock it (2); the lock lasts through typed letters until one more tap
        // clears it to 0.
        assertEquals(2, SoftKeyboard1.shiftState);
        assertEquals(R.drawable.ic_kb_caps_locked, drawableRes(kb.key(-1).icon));
        kb.type("cd");
        assertEquals(2, SoftKeyboard1.shiftState);
        kb.tap(-1);
        assertEquals(0, SoftKeyboard1.shiftState);
        kb.type("e");
        // Traced: A from the start-of-field shift, B from the one-shot, C and D from the lock, e
        // after the release.
        assertEquals("ABCDe", kb.text());
    }

    @Test
    public void theFieldsCapsModeShiftsTheFirstLetter() {
        // With TYPE_TEXT_FLAG_CAP_WORDS every word's first letter is shifted; without it only the
        // field's first letter is.
        KeyboardHarness words = KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS));
        words.type("ab cd");
        assertEquals("Ab Cd", words.text());
        KeyboardHarness plain = KeyboardHarness.start();
        plain.type("ab cd");
        assertEquals("Ab cd", plain.text());
    }

    // 3. Layouts: the keys switch as onKey's codes say, and the field's class picks the first one.
    @Test
    public void keysSwitchLayoutsAndFieldsOpenTheirs() {
        KeyboardHarness kb = KeyboardHarness.start();
        // -300 opens numbers, -200 symbols, -500 phone, -400 the second phone page and -103
        // returns to letters, each checked by its layout.
        kb.tap(-300);
        assertEquals(R.xml.qwerty_numbers, kb.keys().getKeyboard().xmlLayoutResId);
        kb.tap('1');
        kb.tap(-200);
        assertEquals(R.xml.qwerty_special_character, kb.keys().getKeyboard().xmlLayoutResId);
        kb.tap(-500);
        assertEquals(R.xml.phone, kb.keys().getKeyboard().xmlLayoutResId);
        kb.tap(-400);
        assertEquals(R.xml.phone1, kb.keys().getKeyboard().xmlLayoutResId);
        kb.tap(-103);
        assertEquals(R.xml.eng, kb.keys().getKeyboard().xmlLayoutResId);
        kb.type("x");
        // The '1' typed on the numbers page and the x typed after the return both reach the field.
        assertEquals("1x", kb.text());

        // The field's input class alone picks the first layout.
        assertEquals(R.xml.phone, KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_NUMBER)).keys().getKeyboard().xmlLayoutResId);
        assertEquals(R.xml.phone, KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_PHONE)).keys().getKeyboard().xmlLayoutResId);
        assertEquals(R.xml.qwerty_special_character, KeyboardHarness.start(f -> f.setInputType(InputType.TYPE_CLASS_DATETIME)).keys().getKeyboard().xmlLayoutResId);
    }

    // 4. Key feedback follows the settings store: sound, vibration, key preview.
    @Test
    public void keySoundVibrationAndPreviewFollowTheSettings() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each fake media file reports a 60 ms duration so players can be prepared; every created
        // player's shadow is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        // All three off: the preview is disabled, no player is created and no vibration is
        // recorded.
        prefs().edit().putInt("sound", 0).putBoolean(VIBRATE, false).putBoolean(PREVIEW, false).commit();
        KeyboardHarness quiet = KeyboardHarness.start();
        quiet.down('a');
        assertFalse(quiet.keys().isPreviewEnabled());
        quiet.up();
        assertTrue(players.isEmpty());
        assertNull(shadowOf(vibrator).getVibrationAttributesFromLastVibration());

        prefs().edit().putInt("sound", 2).putBoolean(VIBRATE, true).putBoolean(PREVIEW, true).commit();
        KeyboardHarness loud = KeyboardHarness.start();
        loud.down('a');
        assertTrue(loud.keys().isPreviewEnabled());
        loud.up();
        // Only the loud harness created a player, and sound setting 2 picked key_sound_2.
        assertEquals(1, players.size());
        assertEquals(R.raw.key_sound_2, players.get(0).getSourceResId());
        assertTrue(shadowOf(vibrator).getVibrationAttributesFromLastVibration() != null);
    }

    // 5. Closing: the close key, the globe key, a hardware keyboard and Back.
    @Test
    public void closeKeyHidesTheKeyboardAndGlobeSwitchesInputMethod() {
        KeyboardHarness kb = KeyboardHarness.start();
        // The harness proxy records the service's requests to the system by method name.
        kb.tap(-101);
        assertTrue(kb.systemCalls.contains("switchToNextInputMethod"));
        kb.tap(-3);
        assertTrue(kb.systemCalls.contains("hideMySoftInput"));
    }

    @Test
    public void hardwareKeysReachTheFieldAndBackClosesAKeyPopup() {
        prefs().edit().putBoolean(PREDICTION, true).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        KeyEvent x = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X);
        // With prediction on, the service handles the hardware key itself and types into the
        // field.
        assertTrue(kb.service.onKeyDown(KeyEvent.KEYCODE_X, x));
        assertEquals("X", kb.text());
        prefs().edit().putBoolean(PREDICTION, false).commit();
        KeyboardHarness plain = KeyboardHarness.start();
        assertFalse(plain.service.onKeyDown(KeyEvent.KEYCODE_X, x));   // left for the system to hand to the field

        kb.hold('a', 1000);                  // a long press opens the key's accents
        // The key view's popup, read by reflection.
        PopupWindow popup = ReflectionHelpers.getField(kb.keys(), "mPopupKeyboard");
        assertTrue(popup.isShowing());
        // Back is consumed (true) while a key popup is open, and it closes the popup.
        assertTrue(kb.service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(popup.isShowing());
    }

    // A hardware keyboard with prediction on: repeated letters and a space are typed, a dead key's accent combines.
    @Test
    public void hardwareKeysTypeRepeatsAndSpacesAndDeadKeysCombine() {
        prefs().edit().putBoolean(PREDICTION, true).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        // Sent straight to the service as hardware events; A is capital from the start-of-field
        // shift.
        for (int code : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_SPACE}) {
            kb.service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        assertEquals("All ", kb.text());
        // Reports the acute accent as a dead key: the COMBINING_ACCENT bit marks the char as a
        // combining accent.
        KeyEvent acute = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_APOSTROPHE) {
            @Override
            public int getUnicodeChar(int metaState) {
                return android.view.KeyCharacterMap.COMBINING_ACCENT | '\u00b4';
            }
        };
        kb.service.onKeyDown(KeyEvent.KEYCODE_APOSTROPHE, acute);
        kb.service.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        // The accent combined with the next e into one character.
        assertEquals("All \u00e9", kb.text());
    }

    // 6. The top bar: the keyboard tab returns from a panel's tab to the keys.
    @Test
    public void keyboardTabReturnsFromAPanelToTheKeys() {
        KeyboardHarness kb = KeyboardHarness.start();
        // Opening the font tab sets pendingWord to "font" and hides the keys; the keyboard tab
        // clears it and shows them again.
        kb.inputView().findViewById(R.id.key_font1).performClick();
        assertEquals("font", kb.service.pendingWord);
        assertNotEquals(View.VISIBLE, kb.keys().getVisibility());
        kb.inputView().findViewById(R.id.key_close1).performClick();
        assertNull(kb.service.pendingWord);
        assertEquals(View.VISIBLE, kb.keys().getVisibility());
        assertEquals(R.drawable.keyboard_tab_keyboard_selected, drawableRes(((ImageView) kb.inputView().findViewById(R.id.key_close)).getDrawable()));
        kb.type("ok");
        assertEquals("Ok", kb.text());

        View stickers = kb.inputView().findViewById(R.id.key_sticker1);
        // Clicking the sticker tab twice toggles it, and the second click returns to the keys.
        stickers.performClick();
        assertEquals("sticker", kb.service.pendingWord);
        stickers.performClick();
        assertNull(kb.service.pendingWord);
        assertEquals(View.VISIBLE, kb.keys().getVisibility());
    }

    // 6. The top bar also holds the suggestion strip; its close mark brings the tabs back.
    @Test
    public void theSuggestionStripsCloseMarkBringsTheTabsBack() {
        prefs().edit().putBoolean(PREDICTION, true).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("th");
        // 150 ms lets the suggestions posted after typing arrive.
        kb.idleFor(150);
        View strip = kb.inputView().findViewById(R.id.suggestion_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // More than one suggestion for "th", drawn from the word list.
        assertTrue(((androidx.recyclerview.widget.RecyclerView) kb.inputView().findViewById(R.id.recycler_view_suggestion)).getAdapter().getItemCount() > 1);
        // Closing the strip hides it and shows the top-bar menu again.
        kb.inputView().findViewById(R.id.close_suggestion_img).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, kb.inputView().findViewById(R.id.kb_menu).getVisibility());
    }

    // Faults mended on the way.

    // Tapping the field again re-reads the vibration setting; it used to land in the preview flag.
    @Test
    public void tappingTheFieldRereadsVibrationAndKeepsThePreviewSetting() {
        prefs().edit().putBoolean(VIBRATE, false).putBoolean(PREVIEW, false).commit();
        KeyboardHarness kb = KeyboardHarness.start();
        prefs().edit().putBoolean(VIBRATE, true).commit();
        // onViewClicked rereads the settings: vibration becomes true, while preview stays false.
        kb.service.onViewClicked(false);
        kb.down('a');
        assertFalse(kb.keys().isPreviewEnabled());
        kb.up();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).getVibrationAttributesFromLastVibration() != null);
    }
}
