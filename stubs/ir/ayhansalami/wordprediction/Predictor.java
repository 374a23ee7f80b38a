// Stand-in for ir.ayhansalami.wordprediction.Predictor (Android-Word-Predictor, served by no registry).
package ir.ayhansalami.wordprediction;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ir.ayhansalami.wordprediction.enums.LanguageEnum;
import ir.ayhansalami.wordprediction.listeners.OnPredictListener;

/**
 * Learns which word follows which in the sentences it is taught, with counts, and predicts the
 * words seen most often after a given word. The pairs are kept on the device in one
 * SharedPreferences file per language, shared by every Predictor of the app: the key is a word in
 * lower case, the value its followers as "word\tcount" lines in the order they were first seen.
 */
public class Predictor {
    // A word is letters and digits, with apostrophes only inside it ("don't").
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+(?:'[\\p{L}\\p{N}]+)*");

    private final Context context;

    public Predictor(Context context) {
        this.context = context;
    }

    /**
     * Opens the stores of learned pairs, which starts loading them from the device. With reset,
     * every pair learned so far is forgotten first.
     */
    public void setupDefaultWords(boolean reset) {
        for (LanguageEnum language : LanguageEnum.values()) {
            SharedPreferences prefs = store(language);
            if (reset) {
                synchronized (Predictor.class) {
                    prefs.edit().clear().apply();
                }
            }
        }
    }

    /** Counts each pair of neighbouring words in the sentence; pairs do not span . ! or ?. */
    public void learnSentence(LanguageEnum language, String sentence) {
        SharedPreferences prefs = store(language);
        synchronized (Predictor.class) {
            Map<String, LinkedHashMap<String, Integer>> changed = new HashMap<>();
            for (String part : sentence.split("[.!?]+")) {
                List<String> words = words(part);
                for (int i = 0; i + 1 < words.size(); i++) {
                    String key = words.get(i).toLowerCase(Locale.ROOT);
                    LinkedHashMap<String, Integer> followers = changed.get(key);
                    if (followers == null) {
                        followers = parse(prefs.getString(key, ""));
                        changed.put(key, followers);
                    }
                    String next = words.get(i + 1);
                    Integer count = followers.get(next);
                    followers.put(next, count == null ? 1 : count + 1);
                }
            }
            if (changed.isEmpty()) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, LinkedHashMap<String, Integer>> entry : changed.entrySet()) {
                StringBuilder value = new StringBuilder();
                for (Map.Entry<String, Integer> follower : entry.getValue().entrySet()) {
                    value.append(follower.getKey()).append('\t').append(follower.getValue()).append('\n');
                }
                editor.putString(entry.getKey(), value.toString());
            }
            editor.apply();
        }
    }

    /**
     * On a background thread, finds at most count words seen after the last word of text, most
     * often seen first (ties in the order first seen), and hands them to the listener, an empty list
     * when none were seen.
     */
    public void predictNextWordAsync(final LanguageEnum language, final int count, final String text, final OnPredictListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onPredict(predict(language, count, text));
            }
        }, "Predictor").start();
    }

    private List<String> predict(LanguageEnum language, int count, String text) {
        List<String> words = words(text);
        List<String> result = new ArrayList<>();
        if (words.isEmpty()) {
            return result;
        }
        String key = words.get(words.size() - 1).toLowerCase(Locale.ROOT);
        final LinkedHashMap<String, Integer> followers = parse(store(language).getString(key, ""));
        result.addAll(followers.keySet());
        // A stable sort, so words seen equally often keep the order they were first seen in.
        Collections.sort(result, (a, b) -> followers.get(b) - followers.get(a));
        return result.size() > count ? new ArrayList<>(result.subList(0, Math.max(count, 0))) : result;
    }

    private SharedPreferences store(LanguageEnum language) {
        return context.getSharedPreferences("wordprediction_" + language.name(), Context.MODE_PRIVATE);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(matcher.group());
        }
        return words;
    }

    private static LinkedHashMap<String, Integer> parse(String value) {
        LinkedHashMap<String, Integer> followers = new LinkedHashMap<>();
        for (String line : value.split("\n")) {
            int tab = line.indexOf('\t');
            if (tab > 0) {
                followers.put(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1)));
            }
        }
        return followers;
    }
}
