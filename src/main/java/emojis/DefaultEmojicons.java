/*
 * Supplies the People emoji set as the default emoji grid.
 */
package emojis;

import app.emoji.data.People;

/**
 * The grid shown when no emoji array is given: the People tab.
 */
public class DefaultEmojicons {
  public static final Emojicon[] ENTRIES = People.DATA;
}
