/*
 * Shows theme cards grouped under section headings, with filler cells, all held in items in
 * display order. getItemViewType reads each item's type (1 heading, 2 theme, other empty), and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder relies on that match when it
 * casts items[position]. Binding reads shared state: selectedThemeId decides which card shows as
 * Applied, and editing decides whether delete controls appear on custom-background themes. Callers
 * change these fields and then notify, which is what exitEditMode does for edit mode. Clicks go to
 * separate listener classes for the heading's edit button, the delete button and the card itself.
 */
package app.keyboard.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stickers.db.Theme
import app.themes.ThemeSelectListener
import app.util.AppUtils
import com.selmelor.emojikeyboard.R

/**
 * Headings, themes and empty cells share one flat list. Each item's viewType() is its view
 * type.
 */
class ThemeGridAdapter(val layoutManager: GridLayoutManager, @JvmField val listener: ThemeSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

     /**
      * Matched against each theme's themeId while binding; a change shows only after the affected
      * rows are notified.
      */
     @JvmField
     var selectedThemeId = 0
  /**
   * Callers change this list directly and the adapter does not notify by itself, so each change
   * needs a matching notify call.
   */
  val items = ArrayList<ThemeGridItem>()
     /**
      * When true, themes whose name is -1 show the delete button, a delete tint and a disabled
      * card, and headings read Cancel.
      */
     @JvmField
     var editing = false

    @JvmField
    var selectedPosition: Int =0


    inner class HeaderItem(val text: String) : ThemeGridItem() {
        override fun viewType(): Int = 1
    }

    /**
     * The stored position, not the adapter position, is what the card's click listener receives.
     * It can differ from the row index because headings and empty cells share the list.
     */
    inner class ThemeItem(var theme: Theme, var position: Int) : ThemeGridItem() {
        override fun viewType(): Int = 2
    }

    inner class EmptyItem(var image: Int) : ThemeGridItem() {
        override fun viewType(): Int = 3
    }


    class HeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val sectionLabel: TextView = itemView.findViewById(R.id.section_label)
        @JvmField
        internal val editButton: TextView = itemView.findViewById(R.id.edit_theme)
    }

    class ThemeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val defaultLabel: TextView = itemView.findViewById(R.id.default_theme1)
        val themeName: TextView = itemView.findViewById(R.id.theme_tv1)
        val themeImage: ImageView = itemView.findViewById(R.id.theme_img1)

        val themeBadge : ImageView = itemView.findViewById(R.id.theme_img2)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete_theme)
        val selectButton: ImageView = itemView.findViewById(R.id.theme_add_button1)
        val background: LinearLayout = itemView.findViewById(R.id.theme_whole_bg)

    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    }






    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadingViewHolder) {
            val item = items[position] as HeaderItem
           val label = item.text
            holder.sectionLabel.text = label
             // Only the heading whose text is exactly "Uploaded Background" shows the edit button.
             // Every other heading hides it, so a recycled holder cannot keep a visible button.
             if (holder.sectionLabel.text.toString()== "Uploaded Background"){
                 holder.editButton.visibility = View.VISIBLE
             }
            else{
                 holder.editButton.visibility = View.GONE
             }
            holder.editButton.text = if (editing) "Cancel" else "Edit"
            // The listener is attached to every heading, including those whose button is hidden.
            holder.editButton.setOnClickListener(DispatchClickListener( holder,this,1))
        } else if (holder is ThemeItemViewHolder) {
            val item = items[position] as ThemeItem
            val theme = item.theme
            val itemPosition= item.position

            // -1 marks a theme with a custom background image
            if (theme.name == -1) {
                AppUtils.loadImage(holder.themeImage, theme.image, R.drawable.bg_default)
            } else {
                holder.themeImage.setImageResource(AppUtils.getThemeBackground(theme.name))

            }
            // Both branches set visibility, enabled state and background, so a recycled card never
            // keeps edit-mode styling.
            if (editing && theme.name == -1) {
                holder.deleteButton.visibility = View.VISIBLE
                // The disabled card does not take clicks, so in edit mode the delete button is the
                // only action.
                holder.itemView.isEnabled = false
                holder.background.setBackgroundColor(ContextCompat.getColor(holder.itemView.context , R.color.delete_transparent))
            } else {
                holder.itemView.isEnabled = true
                holder.background.setBackgroundColor(ContextCompat.getColor(holder.itemView.context , android.R.color.transparent))
                 holder.deleteButton.visibility = View.GONE
             }
            holder.themeBadge.setImageResource(AppUtils.getBackgroundImageRes(theme.name))
            // Attached on every bind, even when the delete button is hidden.
            holder.deleteButton.setOnClickListener(ActionClickListener(this , theme, 0))
            holder.defaultLabel.visibility = View.INVISIBLE



   // Exactly the card whose themeId equals selectedThemeId shows Applied; every other card shows
   // Apply.
   if (selectedThemeId == theme.themeId) {
                holder.themeName.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.green_theme_tv))
                holder.selectButton.setImageResource(R.drawable.tick_selected1)
                holder.themeName.text = "Applied"
                holder.themeName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pure_white))

            } else {
                holder.selectButton.setImageResource(R.drawable.tick_unselected1)
                holder.themeName.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.pure_white))
                holder.themeName.text = "Apply"
                holder.themeName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                // This overrides the pure_white background set two lines above, so unselected
                // cards end up with theme_bottom_bar_color1.
                holder.themeName.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.theme_bottom_bar_color1))
            }

            holder.itemView.setOnClickListener(SelectionClickListener(this,  itemPosition, theme , 2))

            } else {
                 // Empty cells bind nothing; the cast throws if a row's item does not match the
                 // holder's type.
                 val item = items[position] as EmptyItem
            }
        }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun getItemViewType(position: Int): Int {

       return items[position].viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than 1 or 2 gets the empty layout, matching the else branch in
        // onBindViewHolder.
        return when (viewType) {
            1 -> HeadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.heading_item, parent, false))
            2 -> ThemeItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.theme_item, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.empty_item, parent, false))
        }
    }

    /**
     * notifyDataSetChanged runs even when editing was already false, so every row is rebound
     * either way.
     */
    fun exitEditMode() {
        if (editing) {
            editing = false
        }
        notifyDataSetChanged()
    }

}
