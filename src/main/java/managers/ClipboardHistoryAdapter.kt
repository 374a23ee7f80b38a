/*
 * Binds the items list to rows. Each row inflates row_clipboard and its label shows the clip's
 * name. A tap goes through an ActionClickListener built with this adapter, the clip and 3.
 */
package managers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fab.PopupCallbacks
import app.keyboard.views.ActionClickListener
import app.stickers.db.ClipboardItem
import com.selmelor.emojikeyboard.R

/** The keyboard's clipboard history: one row per saved clip; a tap hands the clip to [itemListener]. */
class ClipboardHistoryAdapter(@JvmField val itemListener: PopupCallbacks) : RecyclerView.Adapter<ClipboardHistoryAdapter.ClipHolder>() {
    /**
     * Filled by callers. The adapter never changes it or calls notify, so whoever edits it must
     * announce the change.
     */
    @JvmField
    val items = ArrayList<ClipboardItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipHolder =
        ClipHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_clipboard, parent, false))

    override fun onBindViewHolder(holder: ClipHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.name
        // A fresh listener on every bind keeps a recycled row from acting on the clip it showed
        // before.
        holder.itemView.setOnClickListener(ActionClickListener(this, item, 3))
    }

    class ClipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.language_tv)
    }
}
