/*
 * Shows stickers stored as files in a grid. Each entry's path is loaded into a preview cell by
 * Glide through AppUtils.loadImage, and a tap passes that file's name and path to the listener's
 * shareImage.
 */
package app.stickers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.selmelor.emojikeyboard.R
import java.io.File

/** One sticker page's grid: each entry is a sticker file's path; a tap hands it to [listener]. */
class StickerAdapter(private val listener: StickerListener) :
    RecyclerView.Adapter<StickerAdapter.StickerHolder>() {

    /**
     * Owners add paths here and then notify the adapter; the list object itself is never replaced.
     */
    val entries = ArrayList<String>()

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder =
        StickerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_preview, parent, false))

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        val path = entries[position]
        // The sticker placeholder stands in whenever the file cannot be loaded.
        AppUtils.loadImage(holder.image, File(path), R.drawable.ic_sticker_place_holder)
        // The name is the last path segment, so stickers/cats/01.webp is shared as 01.webp.
        holder.itemView.setOnClickListener { listener.shareImage(File(path).name, path) }
    }

    class StickerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sticker_preview_item)
    }
}
