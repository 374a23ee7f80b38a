/*
 * Keeps one process-wide, ordered list of recently used emojis, loaded once from private
 * preferences. getInstance creates the list on its first call with double-checked locking, and
 * every later call returns that same list. addRecent keeps the most recent emoji at index 0 with
 * no duplicates.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import emojis.Emojicon;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentEmojicons extends ArrayList<Emojicon> {

  public static final Object lock = new Object();

  public static RecentEmojicons instance = null;
  public Context context;

  public RecentEmojicons(Context context) {
    // Stores the application context so the long-lived singleton doesn't hold on to an activity or
    // view context.
    this.context = context.getApplicationContext();

    // The stored value separates entries with '~'; an empty or missing value gives an empty list.
    String str = getPrefs().getString("recent_emojis", "");
    StringTokenizer tokenizer = new StringTokenizer(str, "~");
    while (tokenizer.hasMoreTokens()) {
      try {
        super.add(new Emojicon(tokenizer.nextToken()));
      } catch (NumberFormatException ignored) {
      }
    }
  }

  @Override
  public void add(int location, Emojicon object) {
    super.add(location, object);
  }

  public void addRecent(Emojicon e) {
    // Duplicate detection relies on Emojicon.equals, so entries are only merged when equals
    // considers them equal.
    if(contains(e)){
      remove(e);
    }
    super.add(0, e);
  }

  @Override
  public boolean add(Emojicon object) {
    return super.add(object);
  }

  /**
   * The context only matters on the first call; later calls ignore it and return the existing
   * list.
   */
  public static RecentEmojicons getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new RecentEmojicons(context);
        }
      }
    }
    return instance;
  }

  public final SharedPreferences getPrefs() {
    return context.getSharedPreferences("emojicon", Context.MODE_PRIVATE);
  }

  @Override
  public boolean remove(Object object) {
    return super.remove(object);
  }
}
