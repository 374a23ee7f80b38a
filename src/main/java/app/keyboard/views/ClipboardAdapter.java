/*
 * Shows clipboard entries as a RecyclerView list, one row per item labelled with the item's name,
 * and hands row taps to the listener. Each bind gives the row a DispatchClickListener in mode 0
 * for clicks and a ClipboardLongClickListener for long clicks, both holding this adapter and that
 * row's item. Both reach the callback through the public listener field. The items list starts
 * empty and is read directly by the count and by binding.
 */
package app.keyboard.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stickers.db.ClipboardItem;

import app.clipboard.ClipboardActionListener;

import com.selmelor.emojikeyboard.R;

import java.util.ArrayList;

/**
 * Clipboard list. A click or long click on a row goes to listener with that row's item.
 */
public final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.ClipboardHolder> {
   public final ClipboardActionListener listener;
   /**
    * Public and reassignable; nothing in this class calls a notify method when it changes.
    */
   public ArrayList<ClipboardItem> items;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final ClipboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clipboard, parent, false);
      return this.new ClipboardHolder(view);
   }

   public ClipboardAdapter(ClipboardActionListener listener) {
      this.listener = listener;
      this.items = new ArrayList<>();
   }

   @Override
   public final void onBindViewHolder(ClipboardHolder holder, int position) {
      Object itemObject = this.items.get(position);
      ClipboardItem item = (ClipboardItem) itemObject;
      holder.label.setText(item.name);
      // Mode 0 is the DispatchClickListener branch that calls listener.onItemClick with this item.
      holder.itemView.setOnClickListener(new DispatchClickListener(ClipboardAdapter.this, item, 0));
      holder.itemView.setOnLongClickListener(new ClipboardLongClickListener(ClipboardAdapter.this, item));
   }

   public final class ClipboardHolder extends RecyclerView.ViewHolder {
      public final TextView label;

      public ClipboardHolder(View view) {
         super(view);
         // The label is the view with id language_tv inside the row_clipboard layout.
         View labelView = view.findViewById(R.id.language_tv);
         this.label = (TextView) labelView;
      }
   }
}
