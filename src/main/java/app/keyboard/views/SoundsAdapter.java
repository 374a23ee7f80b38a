/*
 * Shows the sound options as RecyclerView rows, each with a name and an icon that marks the
 * selected row. The row at selectedPosition gets sound_enable and all others sound_disable. Each
 * bind gives the row a SelectionClickListener in mode 1, which saves the old selection, sets
 * selectedPosition to the clicked position, calls the holder listener's onSoundSelected and
 * rebinds both the old and the new row.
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

public final class SoundsAdapter extends RecyclerView.Adapter<SoundsAdapter.SoundsHolder> {
   /**
    * An int field, so it starts at 0 and the first row shows as selected until a click changes it.
    */
   public int selectedPosition;
   public final ArrayList<LanguageModel> sounds;
   public final OptionSelectListener listener;

   @Override
   public final int getItemCount() {
      return this.sounds.size();
   }

   @Override
   public final SoundsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sounds_dialog, parent, false);
      OptionSelectListener listener = this.listener;
      return this.new SoundsHolder(view, listener);
   }

   public SoundsAdapter(ArrayList<LanguageModel> sounds, OptionSelectListener listener) {
      this.sounds = sounds;
      this.listener = listener;
   }

   @Override
   public final void onBindViewHolder(SoundsHolder holder, int position) {
      Object modelObject = this.sounds.get(position);
      LanguageModel model = (LanguageModel) modelObject;
      holder.nameView.setText(model.getName());
      ImageView iconView;
      int iconRes;
      // Both cases set the icon, since a recycled holder would otherwise keep the icon from the
      // row it showed before.
      if (this.selectedPosition == position) {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_enable;
      } else {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_disable;
      }

      iconView.setImageResource(iconRes);
      // Holds the position at bind time; a click records it as the new selection and rebinds the
      // old and new rows.
      holder.itemView.setOnClickListener(new SelectionClickListener(SoundsAdapter.this, position, holder, 1));
   }

   public final class SoundsHolder extends RecyclerView.ViewHolder {
      public final OptionSelectListener listener;
      public final TextView nameView;
      public final ImageView iconView;

      public SoundsHolder(View view, OptionSelectListener listener) {
         super(view);
         this.listener = listener;
         View nameSource = view.findViewById(R.id.language_tv);
         this.nameView = (TextView) nameSource;
         // The row_sounds_dialog layout uses the same view ids as the language rows.
         View iconSource = view.findViewById(R.id.language_select);
         this.iconView = (ImageView) iconSource;
      }
   }
}
