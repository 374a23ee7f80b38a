/*
 * Lists theme tiles followed by one final tile for adding a theme, all sized from the themes list.
 * Each position gets its own view type equal to its index, and onCreateViewHolder turns the type
 * matching the last index into the add tile. Theme tiles show a stored image or a built-in
 * background chosen by the theme's name number. The tile whose themeId equals selectedId is marked
 * applied. The add tile's tap calls onAddItemClicked, and a theme tile's tap reports position,
 * name, image and themeId.
 */
package app.themes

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

class ThemeAdapter(
        val clickListener: ThemeSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be non-null whenever there are rows, because view type, holder creation and theme
     * binding all dereference it with !!. When it is null the count is 0.
     */
    @JvmField
    var themes: ArrayList<Theme>? = null
    @JvmField
    var selectedId = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddThemeViewHolder -> {
                holder.itemView.setOnClickListener {
                    holder.clickListener.onAddItemClicked()
                }
            }
            is ThemeViewHolder -> {

                // The last entry of themes never reaches this branch, because its position gets
                // the add tile.
                val theme = themes!![position]
                holder.itemView.tag = theme.name


                // A name of -1 marks a theme with its own image, loaded from theme.image. Any
                // other value picks a built-in background through AppUtils.
                when (val themeIndex = theme.name) {
                    -1 ->AppUtils.loadImage(holder.themeImage,theme.image,R.drawable.bg_default)
                    else -> holder.themeImage.setImageResource(AppUtils.getThemeBackground(themeIndex))
                }
                holder.themeBadge.setImageResource(AppUtils.getBackgroundImageRes(theme.name))
                holder.defaultLabel.visibility = View.INVISIBLE


                // Matching on themeId rather than position means the applied mark follows the
                // theme, not a row index.
                if (selectedId == theme.themeId) {
                    holder.themeLabel.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.green_theme_tv))
                    holder.addButton.setImageResource(R.drawable.tick_selected)
                    holder.themeLabel.setTextColor(holder.itemView.context.resources.getColor(R.color.tab_selected))
                    holder.themeLabel.text = "Applied"
                } else {
                    holder.addButton.setImageResource(R.drawable.tick_unselected)
                    holder.themeLabel.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.theme_tv_back))
                    holder.themeLabel.text = "Apply"
                    holder.themeLabel.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pure_white))
                }

                holder.itemView.setOnClickListener {
                    holder.clickListener.onThemeSelected(position, theme.name, theme.image, theme.themeId)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return themes?.size?:0
    }

    override fun getItemViewType(position: Int): Int {
        return when(position){
            // Example: with 4 themes, positions 0 to 3 return types 0 to 3, and type 3 equals size
            // - 1, so it becomes the add tile. Since every type is unique, RecyclerView only
            // reuses a holder for the same position.
            themes!!.size - 1 -> themes?.size!! - 1
            else -> position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (themes?.size!! -1) {
            viewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.add_themes_view, parent, false)
                AddThemeViewHolder(view, clickListener)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_row1, parent, false)
                ThemeViewHolder(view, clickListener)
            }
        }
    }


    class AddThemeViewHolder(
            view: View,
            clickerListener: ThemeSelectListener
    ) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE_ADD = 0
        }

        val clickListener = clickerListener
    }

    inner class ThemeViewHolder(
            view: View,
            clickerListener: ThemeSelectListener
    ) : RecyclerView.ViewHolder(view) {
        val defaultLabel: TextView = view.findViewById(R.id.default_theme1)
        val themeLabel: TextView = view.findViewById(R.id.theme_tv1)
        val themeImage: ImageView = view.findViewById(R.id.theme_img1)
        val themeBadge: ImageView = view.findViewById(R.id.theme_img2)
        val addButton: ImageView = view.findViewById(R.id.theme_add_button1)

        val clickListener = clickerListener

    }
}
