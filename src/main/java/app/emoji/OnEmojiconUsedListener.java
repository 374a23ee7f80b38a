/*
 * Callback that receives an emoji which was chosen, together with the context the choice came
 * from.
 */
package app.emoji;

import android.content.Context;

import emojis.Emojicon;

public interface OnEmojiconUsedListener {
  void onEmojiconUsed(Context context, Emojicon emojicon);
}
