/*
 * Builds one page of the emoji picker: it inflates a grid layout and fills it with an
 * EmojiconArrayAdapter. A tap on an emoji goes first to the host popup's page listener and then to
 * the optional usage listener, which is passed the grid's context. When no emoji array is given,
 * the page shows DefaultEmojicons.ENTRIES.
 */
package app.emoji;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import emojis.DefaultEmojicons;
import emojis.Emojicon;

import hani.momanii.supernova_emoji_library.R;

import java.util.Arrays;
import java.util.List;

public class EmojiconGridView {

  public View view;
  public Emojicon[] emojis;
  public OnEmojiconUsedListener emojiconListener;
  /**
   * Must be non-null, because every tap reads host.pageListener.
   */
  public EmojiconsPopup host;
  public EmojiconGridView(Context context, Emojicon[] emojis, OnEmojiconUsedListener listener, EmojiconsPopup emojiconsPopup, boolean useSystemEmoji) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    host = emojiconsPopup;
    view = inflater.inflate(R.layout.emojicon_grid, null);
    emojiconListener = listener;

    GridView gridView = (GridView) view.findViewById(R.id.Emoji_GridView);

    // A null array is how subclasses request the default set; RecentEmojiconGridView passes null
    // and then replaces the adapter.
    if (emojis == null) {
      this.emojis = DefaultEmojicons.ENTRIES;
    } else {
      // Copies the given array into a new array that holds the same Emojicon objects, so
      // reordering the caller's array later doesn't change this page.
      List<Emojicon> emojiList = Arrays.asList(emojis);
      this.emojis = emojiList.toArray(new Emojicon[emojiList.size()]);
    }

    EmojiconArrayAdapter adapter = new EmojiconArrayAdapter(view.getContext(), this.emojis, useSystemEmoji);
    adapter.listener = new OnEmojiconClickListener() {
      @Override
      public void onEmojiconClicked(Emojicon emojicon) {
        if (null != EmojiconGridView.this.host.pageListener) {
          EmojiconGridView.this.host.pageListener.onEmojiconClicked(emojicon);
          Log.e("emoji", "not null");
        }
        Log.e("emoji", "null");
        if (EmojiconGridView.this.emojiconListener != null) {

          EmojiconGridView.this.emojiconListener.onEmojiconUsed(view.getContext(), emojicon);
        }
      }
    };
    gridView.setAdapter(adapter);
  }

  public interface OnEmojiconClickListener {
    void onEmojiconClicked(Emojicon emojicon);
  }
}
