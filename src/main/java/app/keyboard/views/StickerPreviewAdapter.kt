/*
 * Shows a pack's stickers in a grid and manages an enlarged image laid over it. setStickers
 * supplies the URLs and the views, each bind gives its row an OptionClickListener with that
 * sticker, and hidePopup hides the image and restores the grid's alpha. The recycler reference is
 * only held between attach and detach, so it is null before the adapter is attached and after it
 * is detached.
 */
package app.keyboard.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.google.android.material.appbar.AppBarLayout
import com.selmelor.emojikeyboard.R

/**
 * The sticker grid of a pack's preview. A tap on a sticker shows it enlarged over the grid
 * (OptionClickListener), and a tap on the enlarged image closes it (DialogClickListener mode 0).
 */
class StickerPreviewAdapter(val listener: Listener) : RecyclerView.Adapter<StickerPreviewAdapter.StickerHolder>() {

    /** The screen that shows the grid. */
    interface Listener

    /**
     * This starts empty, so the grid shows nothing until setStickers is called.
     */
    private var stickers = ArrayList<String>()

    var recyclerView: RecyclerView? = null
    /** The bars above the grid, whose heights place the enlarged image over it. */
    var headerLayout: AppBarLayout? = null
    var containerLayout: RelativeLayout? = null
    /** The enlarged image. */
    var popupImage: ImageView? = null
    /** The sticker the enlarged image is centred on. */
    var anchorView: View? = null
    /**
     * popupX and popupY both start at 0.
     */
    var popupX = 0f
    var popupY = 0f
    /** The grid's alpha while a sticker is shown enlarged. */
    val listAlpha = 0.3f

    fun setStickers(stickers: ArrayList<String>, header: AppBarLayout, container: RelativeLayout, preview: ImageView?) {
        this.stickers = stickers
        headerLayout = header
        containerLayout = container
        popupImage = preview
        // The whole list is rebound because the new list may differ in every position.
        notifyDataSetChanged()
    }

    /**
     * This is false when no preview image was given.
     */
    fun isPopupVisible(): Boolean = popupImage?.visibility == View.VISIBLE

    fun hidePopup() {
        popupImage?.visibility = View.INVISIBLE
        // Resetting the alpha undoes the dimming to listAlpha that applies while a sticker is
        // enlarged.
        recyclerView?.alpha = 1f
    }

    fun close() = hidePopup()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder =
        StickerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_preview, parent, false))

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        AppUtils.loadImageWithDefault(holder.image, stickers[position])
        // popupImage must be non-null by the time rows bind, so setStickers needs a preview image,
        // or this line throws.
        holder.itemView.setOnClickListener(OptionClickListener(this, position, stickers[position], popupImage!!, 1))
    }

    class StickerHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item_sticker_preview layout must contain sticker_preview_item, or creating the
         * holder throws.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.sticker_preview_item)!!
    }
}
