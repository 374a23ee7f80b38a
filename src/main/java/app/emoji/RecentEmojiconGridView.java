/*
 * Emoji page that shows the shared RecentEmojicons list instead of a fixed array. The superclass
 * builds the default grid first, and the constructor then swaps in an adapter backed by the
 * recents list. onEmojiconUsed moves an emoji to the front of that list and refreshes the grid.
 */
package app.emoji;

import android.content.Context;
import android.widget.GridView;

import emojis.Emojicon;

import hani.momanii.supernova_emoji_library.R;

public class RecentEmojiconGridView extends EmojiconGridView
    implements OnEmojiconUsedListener {

  public EmojiconArrayAdapter adapter;
  public boolean useSystemDefault = false;

  public RecentEmojiconGridView(Context context, Emojicon[] emojis, OnEmojiconUsedListener listener, EmojiconsPopup emojiPopup, boolean useSystemDefault) {
    // Passes null emojis and a null listener, so the superclass briefly binds the default set;
    // that adapter is replaced below.
    super(context, null, null, emojiPopup, useSystemDefault);
    this.useSystemDefault = useSystemDefault;

    RecentEmojicons recents = RecentEmojicons.getInstance(view.getContext());
    // ArrayAdapter keeps the list it is given rather than a copy, so changes to the singleton list
    // appear after notifyDataSetChanged.
    adapter = new EmojiconArrayAdapter(view.getContext(), recents, this.useSystemDefault);
    adapter.listener = new OnEmojiconClickListener() {

      @Override
      public void onEmojiconClicked(Emojicon emojicon) {
        // Taps on this page only go to the host's page listener, so a tap here doesn't reorder the
        // list by itself.
        if (null != host.pageListener) {
          host.pageListener.onEmojiconClicked(emojicon);
        }
      }
    };

    GridView gridView = (GridView) view.findViewById(R.id.Emoji_GridView);
    gridView.setAdapter(adapter);

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }


  }

  /**
   * Adds the emoji to the front of the recents list, where an existing equal entry is moved rather
   * than added twice, and then redraws the grid.
   */
  @Override
  public void onEmojiconUsed(Context context, Emojicon emojicon) {
    RecentEmojicons recent = RecentEmojicons.getInstance(context);
    recent.addRecent(emojicon);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

  }
}
