package app.keyboard.views;

import android.view.View;

/**
 * Serves ThemeAdapter: stores the clicked position, tells the holder's listener, then calls the
 * adapter with the old and new positions.
 */
public final class LanguageRowClickListener implements View.OnClickListener {
   public final ThemeAdapter adapter;
   public final int position;
   public final ThemeAdapter.ThemeViewHolder holder;

   @Override
   public final void onClick(View view) {
      ThemeAdapter adapter = this.adapter;
      int position = this.position;
      ThemeAdapter.ThemeViewHolder holder = this.holder;
      // Read before the overwrite so the previous row can still be passed to d.
      int previous = adapter.selectedPosition;
      adapter.selectedPosition = position;
      holder.clickListener.onItemSelected(position);
      adapter.notifyItemChanged(previous);
      adapter.notifyItemRangeChanged(position, 1);
   }

   public LanguageRowClickListener(ThemeAdapter adapter, int position, ThemeAdapter.ThemeViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
