/*
 * Wraps emoji text in value objects; of builds them from strings.
 */
package emojis;

/**
 * One emoji, held as its text. Two Emojicons are equal when their text is, so the recents list
 * keeps each emoji once.
 */
public class Emojicon {

  public final String emoji;

  public Emojicon(String emoji) {
    this.emoji = emoji;
  }

  public static Emojicon[] of(String... chars) {
    // One Emojicon per string, in argument order; no arguments give an empty array.
    Emojicon[] emojicons = new Emojicon[chars.length];
    for (int i = 0; i < chars.length; i++) {
      emojicons[i] = new Emojicon(chars[i]);
    }
    return emojicons;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
  }

  @Override
  public int hashCode() {
    // Agrees with equals: equal text gives equal hashes, which HashSet and HashMap lookups rely
    // on.
    return emoji.hashCode();
  }
}
