/*
 * Shows one row per sticker group name, and each row holds its own five-column vertical grid of
 * sticker file paths fed to a new StickerAdapter. The group named "Recent" takes its paths from
 * recentPaths, and any other group reads the files in a subfolder of that name inside the
 * app-private directory named by the stickers string resource. groupNames and recentPaths are
 * filled from outside, and the row count follows groupNames.
 */
package app.stickers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hani.momanii.supernova_emoji_library.R
import java.io.File

class StickerGroupAdapter(
    private val listener: StickerListener
) : RecyclerView.Adapter<StickerGroupAdapter.StickerGroupViewHolder>() {

    var groupNames = ArrayList<String>()
    @JvmField
    var recentPaths = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sticker_grid, parent, false)
        return StickerGroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        return groupNames.size
    }

    override fun onBindViewHolder(holder: StickerGroupViewHolder, position: Int) {
        val groupName = groupNames[position]

        // Set layout manager for the grid
        holder.stickerGrid.layoutManager = GridLayoutManager(holder.itemView.context, 5).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // Create adapter for stickers in the group
        val adapter = StickerAdapter(listener)

        // A group whose folder does not exist yields an empty list and so an empty grid.
        // File.listFiles promises no order, so sticker order within a group can vary.
        val list = if (groupName == "Recent") {
            recentPaths
        } else {
            val paths = ArrayList<String>()
            val cw = ContextWrapper(holder.itemView.context)
            // getDir creates the base directory if it is missing, but not the group subfolder.
            val directory: File = cw.getDir(
                holder.itemView.context.getString(R.string.stickers),
                Context.MODE_PRIVATE
            )
            val groupDir = File(directory, groupName)

            // Check if the group directory exists
            if (groupDir.exists()) {
                for (file in groupDir.listFiles()) {
                    paths.add(file.path)
                }
            }
            paths
        }

        // A new adapter on every bind means no sticker entries carry over from the group this
        // holder showed before.
        holder.stickerGrid.adapter = adapter

        // Clear existing data and add new sticker paths
        adapter.entries.clear()
        adapter.entries.addAll(list)

        // Notify changes to update the UI
        adapter.notifyDataSetChanged()
    }



    inner class StickerGroupViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var stickerGrid: RecyclerView = itemView.findViewById(R.id.sticker_grid_recycler)
    }
}
