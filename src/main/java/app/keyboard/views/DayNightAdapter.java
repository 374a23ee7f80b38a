/*
 * Shows the day and night mode choices as rows with a name and an on or off icon. The adapter owns
 * selectedPosition, and each row's click goes to a SelectionClickListener built at bind time with
 * that row's position and holder. Every holder keeps the adapter's OptionSelectListener, so
 * whatever handles the click can report the choice.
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

/**
 * Single-choice day/night mode list. The row at selectedPosition shows the enabled icon and every other
 * row shows the disabled one.
 */
public final class DayNightAdapter extends RecyclerView.Adapter<DayNightAdapter.DayNightHolder> {
   /**
    * Defaults to 0, so the first row starts selected. A value outside 0..size-1 marks no row.
    */
   public int selectedPosition;
   /**
    * The list is kept by reference, so changes made by the caller show only after a notify call.
    */
   public final ArrayList<LanguageModel> modes;
   public final OptionSelectListener listener;

   @Override
   public final int getItemCount() {
      // This is always the size of modes.
      return this.modes.size();
   }

   @Override
   public final DayNightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language_dialog, parent, false);
      OptionSelectListener listener = this.listener;
      // Every holder keeps the adapter's listener so its click can report the chosen position.
      return this.new DayNightHolder(view, listener);
   }

   public DayNightAdapter(ArrayList<LanguageModel> modes, OptionSelectListener listener) {
      this.modes = modes;
      this.listener = listener;
   }

   @Override
   public final void onBindViewHolder(DayNightHolder holder, int position) {
      // The cast is unchecked by the compiler; a non-LanguageModel element would throw
      // ClassCastException here.
      Object modelObject = this.modes.get(position);
      LanguageModel model = (LanguageModel) modelObject;
      holder.nameView.setText(model.getName());
      ImageView iconView;
      int iconRes;
      // Both branches set the icon because rows are recycled; skipping one would leave a stale
      // selected icon.
      if (this.selectedPosition == position) {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_enable;
      } else {
         iconView = holder.iconView;
         iconRes = R.drawable.sound_disable;
      }

      iconView.setImageResource(iconRes);
      // Mode 0 sends the click to the language branch of SelectionClickListener.
      holder.itemView.setOnClickListener(new SelectionClickListener(DayNightAdapter.this, position, holder, 0));
   }

   public final class DayNightHolder extends RecyclerView.ViewHolder {
      public final OptionSelectListener listener;
      public final TextView nameView;
      public final ImageView iconView;

      /**
       * The row layout must contain language_tv and language_select, or the casts below give null
       * views.
       */
      public DayNightHolder(View view, OptionSelectListener listener) {
         super(view);
         this.listener = listener;
         View nameSource = view.findViewById(R.id.language_tv);
         this.nameView = (TextView) nameSource;
         View iconSource = view.findViewById(R.id.language_select);
         this.iconView = (ImageView) iconSource;
      }
   }
}
