/*
 * Lists themes as rows with a name, a tick and an Apply button, marking one row as applied.
 * selectedPosition is written by FontStyleClickListener when a row is tapped; that listener then
 * tells the holder's ThemeClickListener and asks for the old and new rows to be rebound, which
 * redraws the tick and button here.
 */
package app.keyboard.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fonts.ThemeClickListener
import app.stickers.db.Theme
import com.selmelor.emojikeyboard.R

/**
 * Each row shows one theme; only the row at selectedPosition is drawn as applied.
 */
class FontStyleAdapter(val themes: ArrayList<Theme>,
                   val listener: ThemeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    inner class FontStyleHolder(itemView: View, listener: ThemeClickListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the adapter's listener, shared by every holder; FontStyleClickListener calls it
         * with the tapped index.
         */
        @JvmField
        val clickListener = listener
        val applyButton: TextView = itemView.findViewById(R.id.theme_tv)

        val titleText: TextView = itemView.findViewById(R.id.tf_head)
        val tickIcon: ImageView = itemView.findViewById(R.id.tf_add_button)

       }

   /**
    * Index into themes of the row drawn as "Applied". It starts at the first row, so with an empty
    * list no row shows as applied.
    */
   @JvmField
   var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns FontStyleHolder.
        val viewHolder = holder as FontStyleHolder
        val theme = themes[position]

        // The tag carries the theme's image string, so whatever handles the view can read which
        // theme the row shows.
        viewHolder.itemView.tag = theme.image

        // The title shows the image string itself, not a separate display name.
        viewHolder.titleText.text = theme.image

        // Both branches set the tick, button background and label, because a recycled holder keeps
        // the last row's look.
        if (selectedPosition == position) {
            // The colours are resolved from the row's context, so they follow that context's
            // resources.
            viewHolder.applyButton.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.green_theme_tv))
           viewHolder.tickIcon.setImageResource(R.drawable.tick_selected1)
            viewHolder.applyButton.text = "Applied"
            viewHolder.applyButton.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.pure_white))

        } else {
            viewHolder.tickIcon.setImageResource(R.drawable.tick_unselected1)
            viewHolder.applyButton.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.theme_bottom_bar_color1))
            viewHolder.applyButton.text = "Apply"
        }


        // A new listener is built on every bind so it captures this row's current position.
        viewHolder.itemView.setOnClickListener(FontStyleClickListener(this , position , viewHolder))

    }


    override fun getItemCount(): Int {
       return themes.size
    }

    /**
     * Every row uses the item_textface1 layout, so onBindViewHolder can rely on its ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_textface1, parent, false)
        return FontStyleHolder(view , listener )
    }

}
