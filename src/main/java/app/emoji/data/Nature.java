/*
 * Supplies the emoji for the Nature tab in display order: animals first, then plants, then sun,
 * stars, sky and weather symbols, passed together to Emojicon.of.
 */
package app.emoji.data;

import emojis.Emojicon;

/**
 * Animals, plants and weather (Nature tab).
 */
public class Nature {
  /**
   * Filled once, when the class is first loaded.
   */
  public static final Emojicon[] DATA = Emojicon.of(
      "🐶", "🐱", "🐭", "🐹", "🐰", "🦊", "🐻", "🐼", "🐨", "🐯",
      "🦁", "🐮", "🐷", "🐸", "🐵", "🐔", "🐧", "🐦", "🐤", "🦆",
      "🦅", "🦉", "🦇", "🐺", "🐴", "🦄", "🐝", "🐛", "🦋", "🐌",
      "🐞", "🐢", "🐍", "🐙", "🦀", "🐠", "🐬", "🐳", "🦈", "🐘",
      "🌵", "🎄", "🌲", "🌳", "🌴", "🌱", "🍀", "🍁", "🍂", "🌷",
      "🌹", "🌺", "🌸", "🌻", "🌞", "🌛", "⭐", "🌟", "⚡", "🔥",
      "🌈", "☀️", "⛅", "☁️", "❄️", "🌊");
}
