package app.keyboard.views;

import android.view.View;

import app.fonts.FontAdapter;
import app.stickers.db.Theme;
import app.themes.ThemeSelectListener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener shared by single-choice lists: mode 0 is day/night, 1 sounds, 2 the theme grid,
 * and any other value fonts. owner and holder must match that mode's casts.
 */
public final class SelectionClickListener implements View.OnClickListener {
   public final int mode;

   public final Object owner;           // DayNightAdapter, SoundsAdapter, ThemeGridAdapter, or FontAdapter

   public final int position;

   public final Object holder;          // DayNightHolder, SoundsHolder, Theme, or FontViewHolder

   public SelectionClickListener(RecyclerView.Adapter owner, int position, Object holder, int mode) {
      this.mode = mode;
      this.owner = owner;
      // This is the position captured at bind time; it stays correct only if rows are rebound
      // after the list changes.
      this.position = position;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            DayNightAdapter dayNightAdapter = (DayNightAdapter) this.owner;
            int position = this.position;
            DayNightAdapter.DayNightHolder dayNightHolder = (DayNightAdapter.DayNightHolder) this.holder;
            // The old selection is read before it is overwritten, so the previous row and the new
            // one are both rebound.
            int previous = dayNightAdapter.selectedPosition;
            dayNightAdapter.selectedPosition = position;
            // The listener is told about the new position before the adapter calls for the two
            // rows.
            dayNightHolder.listener.onDayNightSelected(position);
            dayNightAdapter.notifyItemChanged(previous);
            dayNightAdapter.notifyItemRangeChanged(position, 1);
            return;
         }
         case 1: {
            SoundsAdapter soundsAdapter = (SoundsAdapter) this.owner;
            int position = this.position;
            SoundsAdapter.SoundsHolder soundsHolder = (SoundsAdapter.SoundsHolder) this.holder;
            int previous = soundsAdapter.selectedPosition;
            soundsAdapter.selectedPosition = position;
            soundsHolder.listener.onSoundSelected(position);
            soundsAdapter.notifyItemChanged(previous);
            soundsAdapter.notifyItemRangeChanged(position, 1);
            return;
         }
         case 2: {
            ThemeGridAdapter themeAdapter = (ThemeGridAdapter) this.owner;
            int position = this.position;
            Theme theme = (Theme) this.holder;
            // The theme's id is stored as the selected id, while selectedPosition holds the clicked
            // position here.
            int themeId = themeAdapter.selectedThemeId = theme.themeId;
            int previous = themeAdapter.selectedPosition;
            themeAdapter.selectedPosition = position;
            ThemeSelectListener listener = themeAdapter.listener;
            // The listener is optional; without it the selection still changes inside the adapter.
            if (listener != null) {
               listener.onThemeSelected(position, theme.name, theme.getImage(), themeId);
            }

            themeAdapter.notifyItemChanged(previous);
            themeAdapter.notifyItemRangeChanged(position, 1);
            return;
         }
         default: {
            FontAdapter fontAdapter = (FontAdapter) this.owner;
            int position = this.position;
            FontAdapter.FontViewHolder fontHolder = (FontAdapter.FontViewHolder) this.holder;
            int previous = fontAdapter.selectedPosition;
            fontAdapter.selectedPosition = position;
            fontHolder.clickListener.onItemSelected(position);
            fontAdapter.notifyItemChanged(previous);
            fontAdapter.notifyItemRangeChanged(position, 1);
            return;
         }
      }
   }
}
