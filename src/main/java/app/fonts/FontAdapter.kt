/*
 * Shows a list of Theme entries as font rows, each titled with the entry's image string, and marks
 * one row as applied. The row at selectedPosition gets the green background, selected tick and
 * "Applied" label, and every other row gets "Apply". Row background and title colours come from
 * themePath, which onCreateViewHolder reloads from shared preferences. A tap hands the row's
 * position to the ThemeClickListener without changing selectedPosition here.
 */
package app.fonts

import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.stickers.db.Theme
import app.util.AppUtils
import hani.momanii.supernova_emoji_library.R

class FontAdapter(
        private val items: ArrayList<Theme>,
        val clickListener: ThemeClickListener
): RecyclerView.Adapter<FontAdapter.FontViewHolder>(){

    /**
     * Index of the applied row, compared with the adapter position in onBindViewHolder, so a new
     * value only shows on rows that are bound again.
     */
    @JvmField
    var selectedPosition=0
    var themePath=0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val preferences = PreferenceManager.getDefaultSharedPreferences(parent.context)
        // Reloaded each time a holder is created, and 0 when the key is absent; rows bound
        // afterwards use whatever value the last creation read.
        themePath = preferences.getInt("theme_path1",0)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_textface, parent, false)
        return FontAdapter.FontViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val theme = items[position]

        holder.itemView.tag=theme.image
        holder.titleView.text=theme.image
        holder.itemLayout.setBackgroundResource(AppUtils.getKeysBackgroundColor(themePath))
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, AppUtils.getBlackOrWhiteColor(themePath)))
        if(selectedPosition==position){
            holder.appliedButton.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.green_theme_tv))
            holder.tickIcon.setImageResource(R.drawable.tick_selected)
            holder.appliedButton.text="Applied"
            holder.appliedButton.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.tab_selected))

        }else{
            holder.tickIcon.setImageResource(R.drawable.tick_unselected)
            holder.appliedButton.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.font_item_bar))
            holder.appliedButton.text="Apply"
            holder.appliedButton.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pure_white))
        }

        // The listener receives the position captured at this bind, not a fresh lookup at click
        // time.
        holder.itemView.setOnClickListener {
            holder.clickListener.onItemSelected(position)
        }
    }


    class FontViewHolder(
        view: View,
        clickerListener: ThemeClickListener

    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tf_head2)
        val appliedButton: TextView = view.findViewById(R.id.theme_tv2)
        val tickIcon: ImageView = view.findViewById(R.id.tf_add_button2)
        val itemLayout: androidx.constraintlayout.widget.ConstraintLayout = view.findViewById(R.id.fonts_bg)

        @JvmField
        val clickListener = clickerListener
    }


}
