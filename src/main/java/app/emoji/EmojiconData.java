/*
 * Process-wide static lookup tables for emoji data, shared by every user of the class. The
 * SparseIntArray sizes are initial capacities, not limits.
 */
package app.emoji;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EmojiconData {

  public static final SparseIntArray primaryTable = new SparseIntArray(1029);
  public static final SparseIntArray secondaryTable = new SparseIntArray(471);
  public static Map<String, Integer> shortcodes = new HashMap<>();
  public static Set<String> emojiNames = new HashSet<>();

}
