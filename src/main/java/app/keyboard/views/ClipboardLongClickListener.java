/*
 * Long-click handler for one clipboard row that passes the item it was built with to the adapter's
 * listener through onItemLongClick.
 */
package app.keyboard.views;

import android.view.View;

import app.stickers.db.ClipboardItem;

public final class ClipboardLongClickListener implements View.OnLongClickListener {
   public final ClipboardAdapter adapter;
   public final ClipboardItem entry;

   @Override
   public final boolean onLongClick(View view) {
      ClipboardAdapter adapter = this.adapter;
      ClipboardItem entry = this.entry;
      // The listener is read from the adapter field at click time.
      adapter.listener.onItemLongClick(entry);
      // Consumed, so releasing does not also fire the row's click listener.
      return true;
   }

   public ClipboardLongClickListener(ClipboardAdapter adapter, ClipboardItem entry) {
      this.adapter = adapter;
      this.entry = entry;
   }
}
