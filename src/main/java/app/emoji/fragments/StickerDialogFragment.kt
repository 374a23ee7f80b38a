/*
 * Shows one sticker pack as a full-screen preview dialog, with a four-column grid of its files, a
 * header image, a title and an add state. onViewCreated binds the views; when downloadedFlag is
 * "true" it fills the grid at once, otherwise it subscribes to NetworkMonitor and waits for
 * onDownloadResult to report the download. onDownloadResult may save the pack as a category with a
 * sticker row, then calls populateViews once the files are on disk. populateViews reads the pack's
 * file list from StickerViewModel, hands it to StickerPreviewAdapter and sets the labels from
 * whether the pack is already saved. The network subscription lives from onViewCreated until
 * onDestroyView, and onDismiss clears StickersFragment.isStickerDialogShown.
 */
package app.emoji.fragments

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.selmelor.emojikeyboard.R
import com.google.android.material.appbar.AppBarLayout
import app.stickers.db.StickerPack
import hani.momanii.supernova_emoji_library.Database.Sticker
import network.NetworkMonitor
import app.callbacks.ResultDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import app.viewmodel.StickerViewModel
import app.keyboard.views.StickerPreviewAdapter
import rx.Subscription

/**
 * packName, sectionTitle, addLabel and downloadedFlag are read here but never assigned in this
 * class, so they must be set before the view is created.
 */
class StickerDialogFragment : DialogFragment(), StickerPreviewAdapter.Listener {

    /**
     * Koin resolves the view model lazily on first use; onDownloadResult and populateViews both
     * query it for the pack's files.
     */
    val viewModel: StickerViewModel by viewModel()
    @JvmField
    var sectionTitle: String? = null
    private var toolbar: Toolbar? = null
    /**
     * Filled by populateViews from listStickerFiles; its first entry becomes the header image.
     */
    var stickers: ArrayList<String>? = null
    @JvmField
    var packName: String? = null
    /**
     * Becomes the text of both addedText and addTextView at the end of populateViews.
     */
    var addLabel: String? = null
    /** The pack's zip URL, or "true" when the pack is already on disk. */
    @JvmField
    var downloadedFlag: String? = null
    private var adapter: StickerPreviewAdapter? = null

    @JvmField
    var addedText: TextView? = null
    @JvmField
    var addTextView: TextView? = null
    private var titleText: TextView? = null
    @JvmField
    var noNetText: TextView? = null
    private var countText: TextView? = null
    @JvmField
    var retryButton: Button? = null
    @JvmField
    var emptyImage: ImageView? = null
    private var stickerImage: ImageView? = null
    private var previewImage: ImageView? = null
    private var topLayout: RelativeLayout? = null
    @JvmField
    var selectedIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var appBarLayout: AppBarLayout? = null
    @JvmField
    var loadingAnimation : LottieAnimationView? = null
    /** The network watch that onViewCreated starts; released with the view in onDestroyView. */
    private var networkSubscription: Subscription? = null


    /**
     * The style is set here, before the dialog is built, so the full-screen theme applies to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme_FullScreenDialog
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_stickers, container, false)
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is gone stops network events from reaching views that no
        // longer exist; the field stays null when the pack was already on disk.
        networkSubscription?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * The window is resized in onStart because the dialog's window exists only once the dialog is
     * shown; MATCH_PARENT in both directions makes it fill the screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Slide)
        }
    }

    /**
     * Every lookup must finish before the branch below, because populateViews and onDownloadResult
     * write into these fields; each cast throws if an id resolves to another view type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingAnimation = view.findViewById(keyboard.emoji.stickers.fonts.style.R.id.loading)
        toolbar = view.findViewById(keyboard.emoji.stickers.fonts.style.R.id.toolbar)
        noNetText = view.findViewById<View>(R.id.dialog_tv_no_net) as TextView
        countText = view.findViewById<View>(R.id.sticker_count) as TextView
        retryButton = view.findViewById<View>(R.id.dialog_retry) as Button
        emptyImage = view.findViewById<View>(keyboard.emoji.stickers.fonts.style.R.id.empty_sticker_image) as ImageView
        retryButton?.setOnClickListener(ClickHandler(this, 1))
        titleText = view.findViewById<View>(R.id.sticker_text) as TextView
        stickerImage = view.findViewById<View>(R.id.sticker_img) as ImageView
        previewImage = view.findViewById<View>(R.id.preview_img12) as ImageView
        topLayout = view.findViewById<View>(R.id.top_layout) as RelativeLayout
        addedText = view.findViewById<View>(R.id.sticker_added) as TextView
        addTextView = view.findViewById<View>(R.id.sticker_add_tv) as TextView

        appBarLayout = view.findViewById<View>(R.id.app_bar_dialog_sticker) as AppBarLayout
        selectedIcon = view.findViewById<View>(R.id.sticker_add_button_selected) as ImageView
        recyclerView = view.findViewById<View>(R.id.sticker_activity_recycler) as RecyclerView

        // Dismissing from the navigation icon also runs onDismiss, which resets the shown flag.
        toolbar!!.setNavigationOnClickListener {
            dismiss()
        }
        // toString turns a null flag into "null", so a missing flag takes the network branch just
        // as a URL would.
        if (downloadedFlag.toString() == "true") {
            populateViews()
        } else {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Online, the pack is downloaded for the preview; offline, Retry and the no-network text show.
            networkSubscription =
                NetworkMonitor.observe(requireContext(), connectivityManager).subscribe(ResultDispatcher(this, 0))
        }
    }

    /**
     * Invoked with the download outcome: success, pack name, section title and the error message
     * (null on success). The pack and sticker rows are saved only when statusMessage is exactly "true",
     * and the grid is shown only once more than one file exists for the name.
     */
    @JvmField
    val onDownloadResult: (Boolean, String?, String, String?) -> Unit =
        { downloadSuccess: Boolean, packName: String?, sectionTitle: String, statusMessage: String? ->
            if (downloadSuccess) {
                if (statusMessage == "true") {
                    // The id returned for the saved category is stored in the new Sticker row,
                    // linking the sticker to that category.
                    val categoryId : Int = viewModel.saveStickerCategory(StickerPack(sectionTitle))
                    viewModel.saveSticker(Sticker(packName!!, "null", categoryId))
                    // Both labels are set to the added text and disabled, so the add controls stay
                    // inert after a successful save.
                    addedText?.text = getString(R.string.added)
                    addedText?.visibility = View.INVISIBLE
                    addTextView?.visibility = View.INVISIBLE
                    addTextView?.text = getString(R.string.added)
                    addedText?.isEnabled = false
                    addTextView?.isEnabled = false
                    Toast.makeText(requireContext(), "Successful Downloaded", Toast.LENGTH_SHORT)
                        .show()
                }
                if (viewModel.listStickerFiles(packName!!).size > 1) {
                    // The loading animation is hidden before populateViews runs, and populateViews
                    // then resets the label and icon visibility from hasSticker.
                    loadingAnimation?.visibility= View.GONE
                    selectedIcon?.visibility = View.INVISIBLE
                    addedText?.visibility = View.VISIBLE
                    addTextView?.visibility = View.INVISIBLE
                    populateViews()
                }
            } else {
                // A preview closed before its download failed has no context left to show it in.
                if (context != null)
                    Toast.makeText(requireContext(), "Download Failed", Toast.LENGTH_SHORT).show()
            }
        }

    private fun populateViews() {
        // A new adapter is built on each call, so a second call replaces the grid rather than
        // adding to it.
        adapter = StickerPreviewAdapter(this)
        // GridLayoutManager is a LinearLayoutManager with 4 spans; laid out vertically, 10
        // stickers fill three rows of 4, 4 and 2.
        val layoutManager: LinearLayoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.setLayoutManager(layoutManager)
        // This threshold of two files matches the size > 1 check in onDownloadResult; the list is
        // read again on the next line.
        if (viewModel.listStickerFiles(packName.toString()).size >= 2) {
            stickers = viewModel.listStickerFiles(packName.toString())
            // The adapter receives the stickers only while the fragment is attached to an
            // activity.
            if (activity != null) {
                val adapter1: StickerPreviewAdapter = adapter!!
                val stickersAsset: ArrayList<String> = stickers!!
                val view: ImageView? = previewImage
                val layout: AppBarLayout = appBarLayout!!
                val layout1: RelativeLayout = topLayout!!
                adapter1.setStickers(
                    stickersAsset,
                    layout,
                    layout1,
                    view
                )
            }
            // The count is taken from the adapter, not directly from the file list.
            countText?.text = ("" + adapter?.itemCount + " Stickers")
            recyclerView?.setAdapter(adapter)
            stickerImage?.let {
                AppUtils.loadImageWithDefault(
                    it,
                    stickers!![0].toString()
                )
            }
            titleText?.text = packName.toString()
            // A saved pack shows addTextView and the selected icon; an unsaved one shows only
            // addedText.
            if (viewModel.hasSticker(packName.toString())) {
                Log.e("sticker_dialog", "onViewCreated: true")
                addedText?.visibility = View.INVISIBLE
                selectedIcon?.visibility = View.VISIBLE
                addTextView?.visibility = View.VISIBLE
            } else {
                Log.e("sticker_dialog", "onViewCreated: false")
                addTextView?.visibility = View.INVISIBLE
                addedText?.visibility = View.VISIBLE
                selectedIcon?.visibility = View.INVISIBLE
            }
            // Both labels take addLabel, replacing any "added" text set earlier by
            // onDownloadResult.
            addedText?.text = addLabel
            addTextView?.text = addLabel
        } else {
            // With fewer than two files, the add controls are hidden and noNetText asks the user
            // to reload.
            Toast.makeText(requireContext(), "Try agian", Toast.LENGTH_SHORT).show()
            addedText?.visibility = View.INVISIBLE
            selectedIcon?.visibility = View.INVISIBLE
            addTextView?.visibility = View.INVISIBLE
            noNetText?.visibility = View.VISIBLE
            noNetText?.text = "Some Stickers did not load Reload It Again"
        }
        // The click listener is attached in both branches, after the labels' visibility has been
        // decided.
        addedText?.setOnClickListener(ViewActionClickListener(this, 2))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including the navigation icon, so StickersFragment can
        // show another dialog afterwards.
        StickersFragment.isStickerDialogShown = false
    }
}
