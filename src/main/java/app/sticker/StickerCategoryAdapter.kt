/*
 * Adapter whose pages are sticker categories, each page holding a vertical RecyclerView of that
 * category's sticker packs. The caller sets categories and savedStickers and then notifies. Each
 * bind builds a new StickerPackAdapter from the category's pack list and the saved stickers. The
 * bind also restores the layout state kept on the holder and attaches a scroll listener that is
 * given the holder.
 */
package app.sticker

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.StickerPackListener
import com.selmelor.emojikeyboard.R
import hani.momanii.supernova_emoji_library.Database.Sticker
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory

class StickerCategoryAdapter(val listener: StickerPackListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * While null, the item count is 0, so onBindViewHolder is never reached with null categories.
     */
    @JvmField
    var categories: ArrayList<MainCategory>? = null
    @JvmField
    var savedStickers: List<Sticker>? = null



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_tab_sticker, parent, false
        )
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder = holder as CategoryViewHolder
        val category = categories!![position]
        // Each bind makes a new layout manager, so any scroll position carries over only through
        // savedLayoutState.
        val layoutManager = LinearLayoutManager(categoryViewHolder.itemView.context)
        categoryViewHolder.recyclerView.layoutManager = layoutManager
        categoryViewHolder.recyclerView.itemAnimator = DefaultItemAnimator()
        // LinearLayoutManager keeps restored state until its next layout pass, so restoring before
        // the adapter is set still applies. A null state is ignored.
        categoryViewHolder.recyclerView.layoutManager?.onRestoreInstanceState(categoryViewHolder.savedLayoutState)
        val adapter = StickerPackAdapter(listener)
        val packList = category.stickers_packs_list
        if (packList != null) {
            // cat_name must be non-null whenever a category has packs or savedStickers is set, or
            // the !! throws.
            adapter.setMainData(packList, category.cat_name!!)
        }
        // A rebound holder drops the listener of its last bind, so one listener stays.
        categoryViewHolder.recyclerView.clearOnScrollListeners()
        categoryViewHolder.recyclerView.addOnScrollListener(
            StickerPackScrollListener(
                categoryViewHolder
            )
        )
        // The same savedStickers list is passed to every category page, tagged with that page's
        // name.
        if (savedStickers != null) {
            adapter.setStickers(savedStickers!!, category.cat_name!!)
        }
        categoryViewHolder.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        val recyclerView: RecyclerView =
            itemView.findViewById<View>(R.id.recycler_view_sticker_pack) as RecyclerView

        @JvmField
        var savedLayoutState: Parcelable? = null

    }
}
