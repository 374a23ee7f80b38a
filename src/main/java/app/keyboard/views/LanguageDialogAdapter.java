/*
 * Shows the language list as RecyclerView rows, each with the language name and an icon marking
 * whether that row is the selected one. selectedPosition alone decides the icon: the row at that
 * index gets sound_enable and every other row sound_disable. Each bind gives the row an
 * OptionClickListener in mode 0 carrying this adapter, the position, the holder and the model, and
 * each holder keeps the adapter's OptionSelectListener for it.
 */
package app.keyboard.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.OptionSelectListener;

import com.selmelor.emojikeyboard.R;

import hani.momanii.supernova_emoji_library.Model.LanguageModel;

import java.util.ArrayList;

public final class LanguageDialogAdapter extends RecyclerView.Adapter<LanguageDialogAdapter.LanguageDialogHolder> {
   /**
    * Not set in this class; as an int field it starts at 0, so the first row shows the enabled
    * icon until it is assigned.
    */
   public int selectedPosition;
   /**
    * Kept as passed in, not copied, and read at each count and bind.
    */
   public final ArrayList<LanguageModel> languages;
   public final OptionSelectListener listener;

   @Override
   public final int getItemCount() {
      return this.languages.size();
   }

   @Override
   public final LanguageDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language_dialog, parent, false);
      OptionSelectListener listener = this.listener;
      return this.new LanguageDialogHolder(view, listener);
   }

   public LanguageDialogAdapter(ArrayList<LanguageModel> languages, OptionSelectListener listener) {
      this.languages = languages;
      this.listener = listener;
   }

   @Override
   public final void onBindViewHolder(LanguageDialogHolder holder, int position) {
      Object modelObject = this.languages.get(position);
      LanguageModel model = (LanguageModel) modelObject;
      holder.nameView.setText(model.getName());
      ImageView iconView;
      int iconRes;
      // Example: with selectedPosition 2, row 2 shows sound_enable and rows 0, 1 and 3 show
      // sound_disable. Both cases set the icon because recycled holders would otherwise keep an
      // icon from an earlier row.
      if (this.selectedPosition == position) {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_enable;
      } else {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_disable;
      }

      iconView.setImageResource(iconRes);
      // A new listener per bind, holding the position as it was when this row was bound.
      holder.itemView.setOnClickListener(new OptionClickListener(LanguageDialogAdapter.this, position, holder, model, 0));
   }

   public final class LanguageDialogHolder extends RecyclerView.ViewHolder {
      public final OptionSelectListener listener;
      public final TextView nameView;
      public final ImageView iconView;

      public LanguageDialogHolder(View view, OptionSelectListener listener) {
         super(view);
         this.listener = listener;
         // The row layout uses the ids language_tv for the name and language_select for the icon.
         View nameSource = view.findViewById(R.id.language_tv);
         this.nameView = (TextView) nameSource;
         View iconSource = view.findViewById(R.id.language_select);
         this.iconView = (ImageView) iconSource;
      }
   }
}
