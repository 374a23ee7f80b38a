// Stands in for hani.momanii.supernova_emoji_library.Helper.EmojiconTextView (SuperNova-Emoji
// library, not served by any registry): a TextView that shows emoji text.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows its text as it is, so each emoji is drawn with the system's emoji font. The library would
 * draw its own images when useSystemDefault is false; none are bundled here, so the flag is kept
 * but every emoji is drawn by the system.
 */
public class EmojiconTextView extends TextView {

  public boolean useSystemDefault = false;

  public EmojiconTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setUseSystemDefault(boolean useSystemDefault) {
    this.useSystemDefault = useSystemDefault;
  }
}
