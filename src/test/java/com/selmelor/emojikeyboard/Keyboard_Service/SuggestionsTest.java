/*
 * Drives the keyboard service through KeyboardHarness to check the suggestion strip: prefix
 * lookups ranked by frequency, committing a picked word, next-word prediction, learning of typed
 * words and sentences, and completions supplied by the editor. Each test writes the prediction
 * flag into the default shared preferences before it starts a harness, and starts a fresh harness
 * after changing the flag. Lookups finish later and partly on another thread, so tests call settle
 * before reading the strip. They call tell before picking, so the service knows the composing text
 * that the pick replaces.
 */
package com.selmelor.emojikeyboard.Keyboard_Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.views.SuggestionAdapter;
import ir.ayhansalami.wordprediction.Predictor;
import ir.ayhansalami.wordprediction.enums.LanguageEnum;

/** Word suggestions, picking one, next-word prediction and learning, editor completions. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * Preference key for the prediction switch: predicting writes it true, and the first test
     * writes it false before it starts a second harness.
     */
    private static final String PREDICTION = "2131886295";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static KeyboardHarness predicting() {
        // commit writes synchronously, so the flag is stored before KeyboardHarness.start runs.
        prefs().edit().putBoolean(PREDICTION, true).commit();
        return KeyboardHarness.start();
    }

    private static RecyclerView strip(KeyboardHarness kb) {
        return kb.inputView().findViewById(R.id.recycler_view_suggestion);
    }

    private static List<String> shown(KeyboardHarness kb) {
        // Reads the adapter's list rather than the cells, so it works before any layout; the cast
        // assumes the strip's adapter is a SuggestionAdapter.
        return ((SuggestionAdapter) strip(kb).getAdapter()).getSuggestions();
    }

    /** Waits for the strip's delayed lookup and for the predictor's own thread. */
    private static void settle(KeyboardHarness kb) throws InterruptedException {
        // The first idle lets the strip's delayed lookup post. The sleep is real time, because
        // idling the main looper does not wait on another thread. The last idle runs whatever that
        // thread posted back to the main looper.
        kb.idleFor(150);
        Thread.sleep(300);
        kb.idleFor(50);
    }

    /** Tells the keyboard where the field's selection and composing text now are, as the system does after an edit. */
    private static void tell(KeyboardHarness kb) {
        android.text.Editable text = kb.field.getText();
        int sel = kb.field.getSelectionEnd();
        // Old and new selection are both the caret, so only its position is reported; the
        // composing bounds are -1 when the field has no composing span.
        kb.service.onUpdateSelection(sel, sel, sel, sel,
                android.view.inputmethod.BaseInputConnection.getComposingSpanStart(text),
                android.view.inputmethod.BaseInputConnection.getComposingSpanEnd(text));
        kb.idle();
    }

    /** Taps the strip's cell showing this word, as a finger does. */
    private static void pick(KeyboardHarness kb, String word) {
        RecyclerView strip = strip(kb);
        // A RecyclerView has no child cells until it is measured and laid out, so without these
        // two calls the loop would find nothing; the size is an exact 1080 x 120 pixels.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 120);
        // Only cells that fit in the laid-out width are searched; if no cell matches, the error
        // lists the adapter's whole list.
        for (int i = 0; i < strip.getChildCount(); i++) {
            android.widget.TextView cell = (android.widget.TextView) strip.getChildAt(i);
            if (cell.getText().toString().equals(word)) {
                cell.performClick();
                kb.idle();
                return;
            }
        }
        throw new AssertionError(word + " not in the strip " + shown(kb));
    }

    // 1. Typing a word's start shows the dictionary's words that begin with it, most frequent first.
    @Test
    public void typingAPrefixShowsMatchingWordsMostFrequentFirst() throws Exception {
        KeyboardHarness kb = predicting();
        kb.service.getWordDao().insertT("thunder");
        kb.service.getWordDao().insertT("thunder");
        kb.type("thu");
        settle(kb);
        assertEquals(View.VISIBLE, kb.inputView().findViewById(R.id.suggestion_layout).getVisibility());
        // The typed word stands second, after the best match; thunder (5 + 2) now outranks thumb (5).
        List<String> words = new ArrayList<>(shown(kb));
        // remove(1) checks the typed word and drops it in one step, so the remaining list can be
        // compared against the ranking alone; the typed word comes back capitalised.
        assertEquals("Thu", words.remove(1));
        assertEquals(java.util.Arrays.asList("thus", "Thursday", "thunder", "thumb"), words);

        prefs().edit().putBoolean(PREDICTION, false).commit();
        // The second harness starts with the flag off, so the strip's layout is GONE rather than
        // empty.
        KeyboardHarness off = KeyboardHarness.start();
        off.type("thu");
        settle(off);
        assertEquals(View.GONE, off.inputView().findViewById(R.id.suggestion_layout).getVisibility());
    }

    // 2. Picking a suggestion replaces the typed word with it and a space, then predicts the next word.
    @Test
    public void pickingASuggestionCommitsItAndPredictsTheNextWord() throws Exception {
        // Learned through a separate Predictor on the application context before the keyboard
        // starts; the last assertion relies on the service's predictor seeing this pair.
        new Predictor(RuntimeEnvironment.getApplication()).learnSentence(LanguageEnum.EN, "thunder rolls");
        KeyboardHarness kb = predicting();
        kb.service.getWordDao().insertT("thunder");
        kb.type("thu");
        // Run before settle, so the service has the composing span that the pick then replaces
        // with the word and a space.
        tell(kb);
        settle(kb);
        pick(kb, "thunder");
        assertEquals("thunder ", kb.text());
        // The second wait is for the next-word lookup that the commit starts.
        settle(kb);
        assertTrue(shown(kb).toString(), shown(kb).contains("rolls"));
    }

    // 3. Typed words are learned into the dictionary, typed sentences into the predictor.
    @Test
    public void typedWordsAndSentencesAreLearned() throws Exception {
        KeyboardHarness kb = predicting();
        // The trailing space ends the second word. The dictionary is then expected to hold the
        // first word capitalised, as Zyxw.
        kb.type("zyxw quibble ");
        settle(kb);
        assertTrue(kb.service.getWordDao().queryZ("zyx").contains("Zyxw"));
        kb.type("zyxw");
        settle(kb);
        // The space commits the word typed again, and the strip then turns to next-word
        // predictions, where quibble is expected from the learned sentence.
        kb.tap(' ');
        settle(kb);
        assertTrue(shown(kb).toString(), shown(kb).contains("quibble"));
    }

    // Backspace on a styled font shortens the word that is looked up, as the one shown.
    @Test
    public void backspaceOnAStyledFontLooksUpTheShortenedWord() throws Exception {
        prefs().edit().putInt("font", 2).commit();
        KeyboardHarness kb = predicting();
        for (int code : new int[]{1085, 1108, 8467, -5, 945}) kb.tap(code);   // h e l, back, a
        settle(kb);
        List<String> words = new ArrayList<>(shown(kb));
        // The typed word keeps its styled characters, while the lookup uses plain letters for the
        // shortened word, so each other suggestion must start with hea and none with the deleted
        // letter.
        assertEquals("\u043d\u0454\u03b1", words.remove(1));   // the typed word stands second
        for (String word : words) assertTrue(words.toString(), word.startsWith("hea"));
    }

    // 4. A field's completions (auto-complete field, full screen) are shown in the strip, and the
    // one tapped is committed to the field.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void editorCompletionsAreShownAndCommitted() {
        List<String> committed = new ArrayList<>();
        // Overriding onCommitCompletion replaces the field's own handling, so committed holds
        // exactly what the keyboard sends; the second lambda marks the field as auto-complete.
        KeyboardHarness kb = KeyboardHarness.start(activity -> new android.widget.EditText(activity) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                committed.add(completion.getText().toString());
            }
        }, f -> f.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE));
        // Robolectric's window does not keep the show request, so full screen (landscape) is set
        // the way the system's showWindow sets it.
        org.robolectric.util.ReflectionHelpers.setField(kb.service, "mShowInputRequested", true);
        // Recomputes full-screen mode from the request flag and the landscape qualifier.
        kb.service.updateFullscreenMode();
        kb.startInput();
        // Each CompletionInfo takes an id, a position and the text shown.
        kb.service.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "apple"), new CompletionInfo(2, 1, "apricot")});
        kb.idle();
        // As for typed words, the strip swaps its first two entries (not suggesting).
        assertEquals(java.util.Arrays.asList("apricot", "apple"), shown(kb));
        // apple sits second in the strip, so picking it shows that the pick goes by the cell's
        // text and not by the completion's position.
        pick(kb, "apple");
        assertEquals(List.of("apple"), committed);
    }
}
