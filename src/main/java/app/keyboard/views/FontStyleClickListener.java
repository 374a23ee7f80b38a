/*
 * Handles a tap on one FontStyleAdapter row. The order of steps matters: the selection moves
 * first, then the listener is told, then both the old and new rows are rebound, so each rebind
 * sees the new selectedPosition.
 */
package app.keyboard.views;

import android.view.View;

/**
 * Serves FontStyleAdapter: stores the clicked position, tells the holder's listener, then calls the
 * adapter with the old and new positions.
 */
public final class FontStyleClickListener implements View.OnClickListener {
   public final FontStyleAdapter adapter;
   /**
    * The position is the one captured at bind time.
    */
   public final int position;
   public final FontStyleAdapter.FontStyleHolder holder;

   @Override
   public final void onClick(View view) {
      FontStyleAdapter adapter = this.adapter;
      int position = this.position;
      FontStyleAdapter.FontStyleHolder holder = this.holder;
      // Read before the overwrite so the previous row can still be rebound.
      int previous = adapter.selectedPosition;
      adapter.selectedPosition = position;
      holder.clickListener.onItemSelected(position);
      // If the same row is tapped twice, previous equals position and that row is simply rebound
      // twice.
      adapter.notifyItemChanged(previous);
      // A range of one row is the same as notifyItemChanged(position).
      adapter.notifyItemRangeChanged(position, 1);
   }

   public FontStyleClickListener(FontStyleAdapter adapter, int position, FontStyleAdapter.FontStyleHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
