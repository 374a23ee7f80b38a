/*
 * Lets the user crop an image in a CropIwaView and then tune its colour scale with a seek bar.
 * onCreate loads the image from a Uri intent extra. It then hands the Next button, seek panel, bar
 * and preview image, together with this activity, to the save and error listeners. The bitmaps,
 * imageUri and isProcessNow are public so code outside this class can reach them. The bar redraws
 * only once imageUri is non-null, and from then on it needs originalBitmap. Back presses treat the
 * Next button's label as the current step: Done returns to cropping, and Next reopens an image
 * picker.
 */
package com.selmelor.emojikeyboard.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.dialog.SaveCompleteListener
import app.emoji.fragments.StickerTaskCallback
import app.emoji.fragments.ViewActionClickListener
import app.keyboard.views.DispatchClickListener
import app.viewmodel.StickerViewModel
import com.airbnb.lottie.LottieAnimationView
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import com.steelkiwi.cropiwa.CropIwaView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class CropingActivity : AppCompatActivity() {
    @JvmField
    var cropView: CropIwaView? = null
    @JvmField
    var cropLabel: TextView? = null
    /**
     * The seek bar ignores progress while this is null; once it is set, originalBitmap must be set
     * too, or the !! in the listener throws.
     */
    var imageUri: Uri? = null
    companion object{
        /**
         * Starting value of the progress that the seek bar listener remembers.
         */
        const val DEFAULT_VALUE = 0
    }
    /**
     * Unchanged source for every filter pass, so moving the bar back and forth never compounds
     * adjustments.
     */
    var originalBitmap:Bitmap?=null
    /**
     * Holds the result of the latest filter pass and is replaced on each progress change.
     */
    @JvmField
    var filteredBitmap:Bitmap?=null

    /** True while Next may start a crop; false from the start of a crop until it is saved or fails. */
    @JvmField
    var isProcessNow = true

    /**
     * Performs a fresh findViewById on each call; nothing is stored.
     */
    fun findCachedView(id: Int): View = findViewById(id)
    /**
     * Resolved lazily through Koin on first access, which in onCreate happens after
     * super.onCreate.
     */
    val settings by viewModel<StickerViewModel>()

    override fun onBackPressed() {
        Log.e("CropingActivity", "onBackPressed: ")
        // While the loading animation is visible, back only shows a toast and nothing else
        // changes.
        if(findViewById<LottieAnimationView>(R.id.crop_loading).isVisible){
            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show()
        }
       else if (findViewById<Button>(R.id.crop_next).text.toString() == getString(R.string.done)) {
            // A Done label means the filter step is showing. Back restores the crop view, hides
            // the seek panel, relabels and re-enables the button, and stays on this screen.
            cropView?.visibility = View.VISIBLE
            findViewById<View>(R.id.seekview).visibility = View.INVISIBLE
            findViewById<Button>(R.id.crop_next).text = getString(R.string.label_next_key)
            cropLabel?.text = getString(R.string.crop)
            findViewById<Button>(R.id.crop_next).isEnabled = true

        } else if (findViewById<Button>(R.id.crop_next).text.toString() == getString(R.string.label_next_key)) {
            // A Next label means the crop step, and back opens an image picker instead of leaving.
            // The ACTION_PICK set first is replaced by ACTION_GET_CONTENT, so a get-content
            // request for any image type is sent. Its result arrives in onActivityResult under
            // code 101.
            findViewById<Button>(R.id.crop_next).isEnabled = true
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(intent, 101)
        } else {
            // Any other label leaves through the normal back handling and finishes the activity.
            onBackPressedDispatcher.onBackPressed()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Night mode is chosen from the same preference and App flag as the clipboard screen, but
        // only after super.onCreate has run. The App instance must exist when the system default
        // is not chosen.
        if(settings!!.getBooleanPref("isSystemDefault",false)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }else {
            val app = App.getInstance()!!
            if (app.darkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        setContentView(R.layout.activity_croping)
        val data = intent
        // The image to crop must arrive as a Uri extra under this key; without it the !! throws
        // and the screen cannot open.
        val uri = data.getParcelableExtra<Uri>("com.google.android.gms.extras.uri")!!
        cropView = findViewById<View>(R.id.crop_view) as CropIwaView
        cropLabel = findViewById<View>(R.id.crop_label) as TextView
        cropView?.setImageUri(uri)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(
            ViewActionClickListener(
                this,
                4
            )
        )
        val nextButton = findViewById<Button>(keyboard.emoji.stickers.fonts.style.R.id.crop_next)
        val seekView = findViewById<ConstraintLayout>(keyboard.emoji.stickers.fonts.style.R.id.seekview)
        val filterValueBar: SeekBar = findViewById(R.id.seekbar)
        val previewImage: ImageView = findViewById(R.id.transparent_img)

        // With a max of 100, progress divided by 100 in the listener gives a channel scale from
        // 0.0 to 1.0.
        filterValueBar.max=100

        filterValueBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var progressChangedValue = DEFAULT_VALUE
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e("CropingActivity", "onProgressChanged: ")
                progressChangedValue = progress
                if (imageUri!=null) {
                    // Each progress change filters the full-size source again. For example,
                    // progress 50 gives a scale of 0.5 with an offset of 1, so a red value of 200
                    // becomes 200 × 0.5 + 1 = 101. At 0, every colour channel drops to 1 while
                    // alpha is kept.
                    val bitmap = applyBrightnessFilter(originalBitmap!!, progressChangedValue / 100.0f, 1f)
                    filteredBitmap=bitmap
                    // Only a copy scaled to the 180sdp by 110sdp dimensions is shown; the
                    // full-size result stays in filteredBitmap.
                    previewImage.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            filteredBitmap!!,
                            resources.getDimension(R.dimen._180sdp).roundToInt(),
                            resources.getDimension(R.dimen._110sdp).roundToInt(),
                            true
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.e("CropingActivity", "onStartTrackingTouch: ")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.e("CropingActivity", "onStopTrackingTouch: " )
            }
        })

        // Next clicks go to DispatchClickListener, which is given the button itself along with
        // this activity.
        nextButton.setOnClickListener(DispatchClickListener(this, nextButton, 2))
        // Save completion receives the seek panel, button, bar and preview, the same views that
        // the back handling toggles.
        cropView?.setCropSaveCompleteListener(
            SaveCompleteListener(
                this,
                seekView,
                nextButton,
                filterValueBar,
                previewImage
            )
        )
        // Crop errors are routed to StickerTaskCallback together with the Next button.
        cropView?.setErrorListener(
            StickerTaskCallback(
                this,
                nextButton,
            1
            )
        )
    }

    /**
     * Only a successful result for picker request 101 loads the chosen image into the crop view. A
     * cancelled pick or any other request finishes the activity, and an OK result without data
     * makes the !! throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("CropingActivity", "onActivityResult: " )
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            val uri = data?.data
            cropView?.setImageUri(uri!!)
        } else {
            finish()
        }
    }

    /**
     * Draws the source through a colour matrix into a new bitmap of the same size and config. Red,
     * green and blue are each multiplied by contrastValue, then brightnessValue is added, while
     * alpha passes through unchanged. The source bitmap itself is not modified.
     */
    fun applyBrightnessFilter(originalBitmap: Bitmap, contrastValue: Float, brightnessValue: Float): Bitmap {

        // Create a new bitmap with the same dimensions as the original.
        val filteredBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config)

        // Create a paint object to apply the color filter.
        val paint = Paint().apply {

            // Set the color matrix to adjust brightness.
            colorFilter = ColorMatrixColorFilter(
                // Set the color matrix to adjust brightness.
                ColorMatrix(
                    floatArrayOf(
                        contrastValue, 0f, 0f, 0f, brightnessValue,
                        0f, contrastValue, 0f, 0f, brightnessValue,
                        0f, 0f, contrastValue, 0f, brightnessValue,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            )
        }

        // Create a new canvas to draw the original bitmap on the new bitmap.
        val canvas = Canvas(filteredBitmap)

        // Draw the original bitmap on the new bitmap with the paint object.
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)

        // Return the filtered bitmap.
        return filteredBitmap
    }

}
