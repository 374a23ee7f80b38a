/*
 * Shows the sticker categories in a ViewPager2 with tabs, and reloads the catalogue whenever
 * NetworkMonitor reports a change in the connection. onViewCreated creates the adapter, the tab
 * mediator and the network subscription. Each emission launches loadStickerCoroutine in the
 * fragment's MainScope. onDownloadClicked either saves a pack from files already on disk or starts
 * a download. The download's result arrives in downloadCallback, which shares packPath with it.
 * The companion flag isStickerDialogShown keeps a second StickerDialogFragment from opening while
 * one is tracked as open.
 */
package app.emoji.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.selmelor.emojikeyboard.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import hani.momanii.supernova_emoji_library.Database.Sticker
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory
import app.sticker.StickerCategoryAdapter
import common.WindowFocusAware
import app.listeners.StickerPackListener
import app.stickers.db.StickerPack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import rx.Subscription
import base.BaseFragment
import receiver.InputMethodReceiver
import app.keyboard.views.DialogClickListener
import network.NetworkMonitor
import app.callbacks.ActionDispatcher
import app.util.AppUtils
import java.util.ArrayList

class StickersFragment : BaseFragment(R.layout.fragment__stickers), StickerPackListener, WindowFocusAware, CoroutineScope,
    ThanksDialogFragment.DismissCallback {

    companion object {
        private const val TAG = "Fragment_Stickers"
        /**
         * A static field shared by every instance. onStickerPackClicked returns early while it is
         * true, and this class only ever sets it to true.
         */
        @JvmField
        var isStickerDialogShown = false
    }

    /**
     * Holds only the latest downloadSticker result, and one field serves all packs. A download
     * started before an earlier one reports back replaces the value that the earlier callback will
     * read.
     */
    var packPath: String? = null

    @JvmField
    var stickerAdapter: StickerCategoryAdapter? = null

    var progressDialog: Dialog? = null
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so loads run on the main thread and a
     * failed load does not cancel the others.
     */
    private val scope = MainScope()
    /**
     * Delegates to scope, so the fragment's own launch calls start children of scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Registered in onStart and unregistered in onStop, so each start is paired with exactly one
     * unregister.
     */
    val inputMethodReceiver = InputMethodReceiver()

    /** The network watch that onViewCreated starts; released with the view in onDestroyView. */
    private var networkSubscription: Subscription? = null

    override fun onDestroy() {
        Log.e(TAG, "onDestroy: ")
        // After cancel, the scope starts no new coroutines, which is acceptable only because the
        // fragment is ending.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        networkSubscription?.unsubscribe()
        // Loads still running would reach for this view; the next view's watch loads again.
        coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    @JvmField
    val mainCategories= ArrayList<MainCategory>()

    override fun onDownloadClicked(url: String, packName: String, sectionTitle: String) {
        Log.e(TAG, "addSticker: $url")
        var result = true
        // Accept either mobile data or Wi-Fi
        var connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isMobile: Boolean = activeNetwork?.type == ConnectivityManager.TYPE_MOBILE

        // First accepts a connected mobile network. Otherwise it re-checks for Wi-Fi: for example,
        // an active Wi-Fi network makes isMobile false, so result becomes true only if it is
        // connected.
        if (!(AppUtils.isNetworkConnected(requireContext()) && isMobile)) {
            connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            val isWiFi: Boolean = activeNetwork?.type == ConnectivityManager.TYPE_WIFI

            result = AppUtils.isNetworkConnected(requireContext()) && isWiFi

        }

        if (!result) {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show()
            requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
            return
        }

        // A visible loading animation means a download is in progress, so a second tap does
        // nothing; a pack that is already saved is skipped as well.
        if (requireView().findViewById<LottieAnimationView>(R.id.loading).visibility == View.VISIBLE || viewModel.hasSticker(packName)) {
            return
        }

        if (requireView().findViewById<LottieAnimationView>(R.id.loading).visibility != View.VISIBLE) {
            // Sticker is not saved yet: reuse files already on disk or download them
            if (viewModel.listStickerFiles(packName).size>0){
                val categoryId = viewModel.saveStickerCategory(StickerPack(sectionTitle))
                viewModel.saveSticker(Sticker(packName, packPath.toString(), categoryId))
                if (context != null) {
                    Toast.makeText(requireContext(), "Added Successful", Toast.LENGTH_SHORT).show()
                }
            }else{
                // packPath comes from the download call, and downloadCallback reads it later when
                // saving.
                packPath = viewModel.downloadSticker(url, packName, sectionTitle, downloadCallback)
                // Shown only after the download starts; downloadCallback hides it again on both
                // success and failure.
                requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Takes the success flag, pack name, section title and status message. It does nothing once
     * the fragment has no context, and skips the view step while the view is gone.
     */
    val downloadCallback: (Boolean, String?, String, String?) -> Unit = { isSuccess, packName, sectionTitle, statusMessage ->
        if (context != null) {
            if (isSuccess) {
                // The view is gone while the fragment waits on the back stack; saving goes on.
                if (view != null)
                    requireView().findViewById<LottieAnimationView>(R.id.loading).visibility =
                        View.GONE

                // An IllegalStateException from saving is reported as a failure; no success toast
                // shows.
                try {
                    // The saved category's id links the sticker row to its category.
                    val categoryId =
                        viewModel.saveStickerCategory(StickerPack(sectionTitle))
                    viewModel.saveSticker(Sticker(packName.toString(), packPath.toString(), categoryId))
                    Toast.makeText(requireContext(), "Successful Downloaded ", Toast.LENGTH_SHORT)
                        .show()
                } catch (e: IllegalStateException) {
                    Toast.makeText(requireContext(), "Download Failed",  Toast.LENGTH_SHORT).show()
                }
            } else {
                if (view != null)
                    requireView().findViewById<LottieAnimationView>(R.id.loading).visibility =
                        View.GONE
                Toast.makeText(requireContext(), "Download Failed",  Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        Log.e(TAG, "onStart: ")
        // The three-argument registerReceiver with flags exists from API 26, so older devices use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(
                inputMethodReceiver,
                IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS),  Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                inputMethodReceiver,
                IntentFilter(Settings.ACTION_INPUT_METHOD_SETTINGS)
            )
        }
        super.onStart()
    }

    override fun onStop() {
        Log.e(TAG, "onStop: ")
        requireContext().unregisterReceiver(inputMethodReceiver)
        super.onStop()
    }

    @SuppressLint("ResourceType", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        Log.e(TAG, "onViewCreated: ")
        requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.sticker)
        requireView().findViewById<ImageView>(R.id.toolbar_icon)
            .setImageResource(R.drawable.sticker_white_icon)
        requireView().findViewById<ImageView>(R.id.testkb_toolbar)
            .setOnClickListener(DialogClickListener(this, 2))



        // Scrollable mode lets any number of category tabs fit by scrolling instead of shrinking.
        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
        progressDialog = Dialog(requireContext())
        progressDialog!!.setContentView(R.layout.dialog_progress)
        progressDialog?.setCancelable(true)

        stickerAdapter = StickerCategoryAdapter(this)

        requireView().findViewById<ViewPager2>(R.id.sticker_pack).adapter = stickerAdapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.stickers.observe(viewLifecycleOwner, ActionDispatcher(this, 1))
        val tabMediator = TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tab_layout)!!,
            requireView().findViewById<ViewPager2>(R.id.sticker_pack)!!
        ){
                // Tabs stay untitled while mainCategories is empty; after a load, position n takes
                // the name of category n.
                tab, position ->
            if(mainCategories.size>0){
                // Set the name of the category to the tab
                tab.text = mainCategories[position].cat_name.toString()
            }

        }

        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        // Each emission launches a new child of scope, so loads can overlap. Inside launch, this
        // is the new coroutine's scope, which is passed on for the UI launch.
        networkSubscription =
            NetworkMonitor.observe(requireContext(), connectivityManager)
                .subscribe { isConnected ->
                    // Reload stickers whenever the connection state changes
                    launch  {
                        loadStickerCoroutine(this, this@StickersFragment,tabMediator, isConnected)
                    }

                }
    }


    override fun onStickerPackClicked(packName: String, stickers: ArrayList<String>, addLabel: String, zipUrl: String, sectionTitle: String) {
        Log.e(TAG, "onStickerClick: ")
        // Files on disk with no dialog open give the local file list and a downloadedFlag of
        // "true". While a dialog is tracked as open the method returns. Otherwise the remote
        // stickers are shown with zipUrl as downloadedFlag.
        if (viewModel.listStickerFiles(packName).size>0 && !isStickerDialogShown) {
            isStickerDialogShown = true

            val dialog=  StickerDialogFragment()
            dialog.packName = packName
            dialog.stickers = viewModel.listStickerFiles(packName)
            dialog.addLabel = addLabel

            dialog.downloadedFlag = "true"

            dialog.sectionTitle = sectionTitle
            // The !! throws if the fragment has no activity at this point.
            dialog.show(activity?.supportFragmentManager!!, "sticker_dialog")
            return

        }else if (isStickerDialogShown){

            return

        }
        isStickerDialogShown = true
        val dialog=  StickerDialogFragment()
        dialog.packName = packName
        dialog.stickers = stickers
        dialog.addLabel = addLabel
        dialog.sectionTitle = sectionTitle

        dialog.downloadedFlag = zipUrl
        dialog.show(activity?.supportFragmentManager!!, "sticker_dialog")



    }

    /**
     * Only logs; focus changes do not reload anything here.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.e(TAG, "onWindowFocusChanged: ")
        Log.e("onWindowFocusChanged", "$hasFocus")
    }

    override fun onDismissed(dismissed: Boolean) {
    }

}
