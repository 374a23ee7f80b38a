/*
 * Handles clicks for two list adapters, choosing the casts by mode. In mode 0 it moves a language
 * selection and refreshes the old and new rows. In other modes it toggles a sticker preview popup.
 * On opening, the popup is centred over the clicked row's holder, kept inside the list's bounds,
 * and then filled with the image at the URL. The code reads and writes the adapter's popup fields
 * (anchorView, popupX, popupY, popupImage), so it depends on the adapter having set recyclerView,
 * popupImage and its layouts before any click.
 */
package app.keyboard.views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import hani.momanii.supernova_emoji_library.Model.LanguageModel

/**
 * One click handler serves two owners, and mode picks the casts. Mode 0 expects a
 * LanguageDialogAdapter, its holder and a LanguageModel. Any other mode expects a StickerPreviewAdapter, an
 * image URL and the preview ImageView.
 */
class OptionClickListener(val owner : RecyclerView.Adapter<*>,val index : Int, val extra1: Any, val extra2: Any ,  val mode: Int): View.OnClickListener{

    override fun onClick(view: View?) {

        when (mode) {

                0 -> {
                    val adapter = owner as LanguageDialogAdapter
                    val position = index
                    val holder = extra1 as LanguageDialogAdapter.LanguageDialogHolder
                    val language = extra2 as LanguageModel
                    // The old position is read before it is overwritten, so both the previously
                    // selected row and the new row get rebound. If they are the same row, it is
                    // simply notified twice.
                    val previousPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    // The listener is told before the rows are refreshed, and it receives the
                    // position and the language's name.
                    holder.listener.onLanguageSelected(position, language.name)
                    adapter.notifyItemChanged(previousPosition)
                    adapter.notifyItemChanged(position)

                }
                else -> {

             val popup = owner as StickerPreviewAdapter
            val position = index
            val url = extra1 as String
            val previewImageView = extra2 as ImageView

            // The click acts as a toggle: when the popup is already showing, the click only hides
            // it.
            if (popup.isPopupVisible()) {
                popup.hidePopup()
            } else {
                popup.anchorView = view
                val preview = popup.popupImage
                // With no popup image, nothing happens after anchorView is set.
                if (preview != null) {
                    val margin = popup.recyclerView!!.layoutParams as ViewGroup.MarginLayoutParams
                    val marginLeft: Int = margin.leftMargin
                    val marginRight: Int = margin.rightMargin
                    val width: Int? = popup.recyclerView?.width
                    val height: Int? = popup.recyclerView?.height
                    // The holder is null when the row is not currently laid out, for example after
                    // it scrolls off. In that case the popup is hidden and the click ends.
                    val item: StickerPreviewAdapter.StickerHolder? = popup.recyclerView?.findViewHolderForAdapterPosition(position) as StickerPreviewAdapter.StickerHolder?
                    if (item == null) {
                        popup.hidePopup()
                        return
                    } else {
                        // The anchor becomes the row's itemView, replacing the clicked view stored
                        // above.
                        popup.anchorView = item.itemView
                        //Centers the popup on the anchor
                        val leftOfNewLocation = popup.anchorView!!.x + marginLeft
                        // Example: anchor x 100, marginLeft 10 and anchor width 80 give newLeft
                        // 150. A popup 200 wide then gets popupX 50.
                        val newLeft = leftOfNewLocation + popup.anchorView!!.width.toFloat() / 2
                        val newTop = popup.anchorView!!.y + popup.anchorView!!.height.toFloat() / 2
                        popup.popupX = newLeft - popup.popupImage!!.width.toFloat() / 2
                        popup.popupY = newTop - popup.popupImage!!.height.toFloat() / 2
                        // Clamping to 0 keeps the popup from starting past the left or top edge.
                        popup.popupX = Math.max(popup.popupX, 0.toFloat())
                        popup.popupY = Math.max(popup.popupY, 0.toFloat())
                        //Make sure it doesn't go off the screen
                        val rightOverflow: Float = Math.max(
                            popup.popupX + popup.popupImage!!.width.toFloat() - width!!
                                .toFloat() - marginRight,
                            0.toFloat()
                        )
                        // The same check as above, for the bottom edge. No margin is used here,
                        // only the list height.
                        val bottomOverflow: Float = Math.max(
                            popup.popupY + popup.popupImage!!.height.toFloat() - height!!
                                .toFloat(),
                            0.toFloat()
                        )
                        popup.popupX = popup.popupX - rightOverflow
                        popup.popupY = popup.popupY - bottomOverflow
                        //Update on UI
                        popup.popupImage?.setX(
                            (popup.popupX)
                        )
                        // Y is offset by the container and header heights minus a fixed 130. It
                        // throws if either layout is null.
                        popup.popupImage?.setY(
                            (popup.popupY + (popup.containerLayout?.height!! + popup.headerLayout?.height!!) - 130).toFloat()
                        )
                    }
                    AppUtils.loadImageWithDefault(previewImageView, url)
                    popup.popupImage?.setVisibility(View.VISIBLE)
                    // Dims the list to listAlpha while the preview is shown.
                    popup.recyclerView!!.setAlpha(popup.listAlpha)
                    popup.popupImage?.setOnClickListener(DialogClickListener(popup,
                        0
                    ))
                }
            }

                }
        }
    }
}
