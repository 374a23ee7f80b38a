/*
 * Binds emoji entries to grid cells and plays a zoom animation on each tap before reporting the
 * tapped emoji to a click listener. Cells are reused through a ViewHolder stored as the view tag,
 * so each cell is inflated and looked up once. The owner must set listener before any cell can be
 * tapped.
 */
package app.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import emojis.Emojicon;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;
import hani.momanii.supernova_emoji_library.R;

import java.util.List;

public class EmojiconArrayAdapter extends ArrayAdapter<Emojicon> {

  /**
   * Must be set before the first tap, because onClick calls it without a null check.
   */
  public EmojiconGridView.OnEmojiconClickListener listener;

  /**
   * Applied to a cell only when that cell is first inflated; a change made later doesn't reach
   * cells that already exist.
   */
  public boolean useSystemDefault = false;

  public EmojiconArrayAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
    super(context, R.layout.emojicon_item, data);

    this.useSystemDefault = useSystemDefault;
  }

  public EmojiconArrayAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
    super(context, R.layout.emojicon_item, data);

    this.useSystemDefault = useSystemDefault;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.emojicon_item, null);

      holder = new ViewHolder();
      holder.emojiconIcon = (EmojiconTextView) convertView.findViewById(R.id.emojicon_icon);
      holder.emojiconIcon.setUseSystemDefault(useSystemDefault);

      convertView.setTag(holder);
    } else {
      // Recycled cells carry the holder they were given at inflation, so no findViewById is needed
      // here.
      holder = (ViewHolder) convertView.getTag();
    }

    Emojicon emoji = getItem(position);
    holder.emojiconIcon.setText(emoji.emoji);
    // Rebound on every getView so that a recycled cell reports its current position and not the
    // one it was first created for.
    holder.emojiconIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Animation pushAnim = AnimationUtils.loadAnimation(EmojiconArrayAdapter.this.getContext(), R.anim.zoom_in);
        holder.emojiconIcon.startAnimation(pushAnim);
        listener.onEmojiconClicked(getItem(position));
      }
    });
    return convertView;
  }

  public class ViewHolder {
    public EmojiconTextView emojiconIcon;
  }
}
