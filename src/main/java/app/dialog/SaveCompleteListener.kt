/*
 * CropIwaView calls this once the crop has been written to a Uri. It decodes that image and stores
 * it on the activity as the original bitmap, the filtered bitmap and the image Uri. Then it swaps
 * the crop view for the seek controls and re-enables the button with new text.
 */
package app.dialog

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.selmelor.emojikeyboard.R
import com.selmelor.emojikeyboard.ui.CropingActivity
import com.steelkiwi.cropiwa.CropIwaView

/**
 * The crop is saved: the cropped image becomes the one the seek bar adjusts, and the screen moves
 * to the brightness step, whose button reads Done.
 */
class SaveCompleteListener(
    private val activity: CropingActivity,
    private val seekView: ConstraintLayout,
    private val button: Button,
    private val seekBar: SeekBar,
    private val preview: ImageView
) : CropIwaView.CropSaveCompleteListener {

    override fun onCroppedRegionSaved(bitmapUri: Uri) {
        // use closes the stream even when decoding fails; the !! throws if the resolver returns no
        // stream for the Uri.
        val bitmap = activity.contentResolver.openInputStream(bitmapUri)!!.use { BitmapFactory.decodeStream(it) }
        activity.originalBitmap = bitmap
        // Until the seek bar moves, Done saves the crop as it is.
        activity.filteredBitmap = bitmap
        activity.imageUri = bitmapUri
        preview.setImageBitmap(bitmap)
        seekBar.progress = seekBar.max
        // cropView may be null, in which case only the seek controls are switched on.
        activity.cropView?.visibility = View.INVISIBLE
        seekView.visibility = View.VISIBLE
        button.text = activity.getString(R.string.done)
        button.isEnabled = true
        activity.findCachedView(R.id.crop_loading).visibility = View.GONE
        activity.isProcessNow = true
    }
}
