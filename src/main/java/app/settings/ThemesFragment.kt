/*
 * Theme settings screen with a grid of keyboard themes and an upload tile for choosing a gallery
 * image as a custom background. refreshThemes seeds themes in an IO coroutine and observes the
 * database list through ThemeListObserver, which installs themeAdapter. The upload tile is enabled
 * and tinted green only while that adapter is not in edit mode. Edit-mode changes, window focus,
 * dismissed dialogs and activity results all resync the tile through updateUploadState. Adding an
 * image checks or requests the permission for the API level, opens the picker, and sends the
 * chosen URI to CropingActivity. Selecting a theme writes its id, path index and image path to
 * preferences.
 */
package app.settings

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.dialog.DialogClickListener
import app.dialog.DismissOrCancelListener
import app.emoji.fragments.ActionClickListener
import app.emoji.fragments.ThanksDialogFragment
import common.WindowFocusAware
import app.keyboard.views.ThemeGridAdapter
import app.keyboard.views.DialogClickListener as ViewClickListener
import app.stickers.db.Theme
import app.themes.ThemeSelectListener
import app.util.AppUtils
import com.selmelor.emojikeyboard.App
import com.selmelor.emojikeyboard.R
import com.selmelor.emojikeyboard.ui.CropingActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemesFragment : BaseFragment(R.layout.fragment__themes), ThemeSelectListener,
    WindowFocusAware, ThanksDialogFragment.DismissCallback {


    /**
     * Cached result of the last hasImagePermission call.
     */
    var hasPermission: Boolean = false
    /**
     * Set by ThemeListObserver on every list emission; null until the first one arrives.
     */
    var themeAdapter: ThemeGridAdapter? = null
    val imagePermissionRequest: Int = 100
    val storagePermissionRequest: Int = 101

    /**
     * It shares the value 101 with storagePermissionRequest, but the two arrive through different
     * callbacks, onActivityResult and onRequestPermissionsResult.
     */
    var pickImageRequest: Int = 101

    var logTag: String = "FragmentThemes"
    /**
     * Kept so that the next refreshThemes call can detach the observer added by this one.
     */
    private var themesLiveData: LiveData<List<Theme>>? = null

    companion object {
        /**
         * Uses viewLifecycleOwner, so it may only be called while the fragment has a view: from
         * onViewCreated onward and before onDestroyView.
         */
        fun refreshThemes(fragment: ThemesFragment, fromSettings: Boolean = false) {
            // The view model is first fetched here, on the main thread, before the seeding
            // coroutine reads it on a worker thread.
            val liveData = fragment.getAppViewModel().repository.database.themeDao().observeThemes()
            val counter = Ref.IntRef()
            // lifecycleScope belongs to the fragment, not its view, so the seeding coroutine can
            // outlive a destroyed view but not the fragment.
            fragment.lifecycleScope.launch(Dispatchers.IO, block = InsertThemesCoroutine(fragment, counter, null) as suspend CoroutineScope.() -> Unit)
            val observer = ThemeListObserver(fragment, fromSettings)
            // A second call replaces the first one's observer rather than adding to it.
            fragment.themesLiveData?.removeObservers(fragment.viewLifecycleOwner)
            fragment.themesLiveData = liveData
            // Observing with the view lifecycle detaches the observer when the view is destroyed.
            // LiveData also delivers the current list to the new observer as soon as it is active.
            liveData.observe(fragment.viewLifecycleOwner, observer)
        }
    }

    /**
     * Both branches apply the disabled colors; only the day or night variant differs.
     */
    fun updateUploadColors(night: Boolean) {
        if (night) {
            AppUtils.tintImageView(
                requireView().findViewById(R.id.gallery) as ImageView,
                R.color.upload_disable_color_night
            )
            (requireView().findViewById(R.id.upload_tv) as TextView).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.upload_disable_color_night)
            )
        } else if (!night) {
            AppUtils.tintImageView(
                requireView().findViewById(R.id.gallery) as ImageView,
                R.color.upload_disable_color
            )
            (requireView().findViewById(R.id.upload_tv) as TextView).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.upload_disable_color)
            )
        }
    }

    /**
     * If disabled is true, the disabled tint is chosen by night mode. With the "isSystemDefault"
     * preference set, the system uiMode decides on API 28 and up. Otherwise the app's darkMode
     * flag decides. If disabled is false, the tile is tinted green and bounced.
     */
    fun updateUploadState(disabled: Boolean) {
        if (disabled) {
            if (getAppViewModel().getBooleanPref("isSystemDefault", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The mask isolates the night bits of uiMode. UI_MODE_NIGHT_YES selects the
                    // night colors, and every other value selects the day colors.
                    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            updateUploadColors(true)
                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            updateUploadColors(false)
                        }
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            updateUploadColors(false)
                        }
                        else -> {
                            updateUploadColors(false)
                        }
                    }
                } else {
                    // Below API 28 the colors are left unchanged
                    return
                }
            } else {
                // A null App instance counts as not dark.
                if (App.getInstance()?.darkMode == true) {
                    updateUploadColors(true)
                } else {
                    updateUploadColors(false)
                }
            }
        } else {
            AppUtils.tintImageView(requireView().findViewById(R.id.gallery) as ImageView, R.color.green_kb)
            (requireView().findViewById(R.id.upload_tv) as TextView).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.green_kb)
            )
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bounce))
        }
    }

    /**
     * Requires themeAdapter to be set, because the !! throws otherwise. Edit mode is left first,
     * so the branch below normally takes the enabled path.
     */
    fun refreshUploadState() {
        themeAdapter?.exitEditMode()
        (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).clearAnimation()
        if (themeAdapter?.editing!!) {
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).isEnabled = false
            updateUploadState(true)
        } else {
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).isEnabled = true
            updateUploadState(false)
            (requireView().findViewById(R.id.upload_img_layout)as RelativeLayout).startAnimation(
                AnimationUtils.loadAnimation(requireContext(), R.anim.bounce))
        }
    }

    fun hasImagePermission(): Boolean {
        // From API 34 on no permission check is made
        hasPermission = if (Build.VERSION.SDK_INT >= 34) {
            true
        } else if (Build.VERSION.SDK_INT >= 33) {
            // API 33 replaced broad storage reads with the media-specific permission.
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        return hasPermission
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDeleteClick(theme: Theme) {
        // The theme currently in use cannot be deleted; only a toast is shown.
        if (getAppViewModel().getTheme() != theme.themeId) {
            val layoutInflater =
                requireContext().getSystemService("layout_inflater") as LayoutInflater
            val titleView = layoutInflater.inflate(R.layout.dialog_layout, null)
            val dialogTitle = titleView.findViewById(R.id.dialog_title) as TextView
            val dialogDescription = titleView.findViewById(R.id.dialog_desciption) as TextView
            dialogTitle.text = getString(R.string.delete_theme_title)
            dialogDescription.text = getString(R.string.do_u_want_to_delete)
            val builder = AlertDialog.Builder(requireContext())
            // Deletion happens only through ThemeDeleteListener when Yes is pressed.
            builder.setPositiveButton("Yes", ThemeDeleteListener(this, theme))
            builder.setNegativeButton("No", DismissListener.instance)
            val dialog = builder.create()
            dialog.setCustomTitle(titleView)
            dialog.window?.setBackgroundDrawableResource(R.drawable.test_kb_bg)
            dialog.show()
            // getButton returns the buttons only after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.green_kb))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.no_text_color))
        } else {
            Toast.makeText(requireContext(), "Curenttly Theme is using...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e(logTag, "onViewCreated: ")
        // The bounce starts only if the layout inflates the tile as enabled.
        if (requireView().findViewById<RelativeLayout>(R.id.upload_img_layout).isEnabled) {
            requireView().findViewById<RelativeLayout>(R.id.upload_img_layout).startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bounce))
            updateUploadState(false)
        }
        (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).setOnClickListener(
            ActionClickListener(this, 5))
        (requireView().findViewById(R.id.toolbar_title) as TextView).text = getString(R.string.theme)
        (requireView().findViewById(R.id.testkb_toolbar) as ImageView).setOnClickListener(
            ViewClickListener(this, 3)
        )
        (requireView().findViewById(R.id.toolbar_icon) as ImageView).setImageResource(R.drawable.keyboard_white_icon)
        // The list is loaded last, after the tile and toolbar listeners are wired.
        refreshThemes(this, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Same rule as refreshUploadState: while editing, upload is disabled. Focus can arrive
        // before the first list emission, when there is no adapter and so no editing.
        if (themeAdapter?.editing == true) {
            view?.findViewById<RelativeLayout>(R.id.upload_img_layout)?.isEnabled = false
            updateUploadState(true)
        } else {
            view?.findViewById<RelativeLayout>(R.id.upload_img_layout)?.isEnabled = true
            updateUploadState(false)
        }
    }

    override fun onThemeSelected(index: Int, pathIndex: Int, imgpath: String, themeId: Int) {
        // The id is compared before the preferences below overwrite it. Reapplying the current
        // theme gives no toast and no tile refresh, but still rewrites the preferences.
        if (getAppViewModel().getTheme() != themeId) {
            Toast.makeText(requireContext(), "Theme applied successfully ", Toast.LENGTH_SHORT).show()
            // Needs themeAdapter to be set; a selection reported from the adapter implies it is.
            refreshUploadState()
        }
        val repository = getAppViewModel().repository
        repository.preferenceStore.setInt("theme", themeId)
        getAppViewModel().repository.preferenceStore.setInt("theme_path1", pathIndex)
        getAppViewModel().setImagePath(imgpath)
    }

    /**
     * The action given to the constructor is overwritten, so the request goes out as GET_CONTENT
     * for any image MIME type.
     */
    fun pickImage() {
        val intent = Intent("android.intent.action.PICK")
        intent.type = "image/*"
        intent.action = "android.intent.action.GET_CONTENT"
        startActivityForResult(intent, pickImageRequest)
    }

    /**
     * If the permission is missing, it is requested and this returns; the picker is opened later
     * from onRequestPermissionsResult. If it is already granted, the picker opens at once.
     */
    fun requestImagePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    imagePermissionRequest
                )
                return
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                storagePermissionRequest
            )
            return
        }
        pickImage()
    }

    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Need Permission")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS", DialogClickListener(this, 1))
        builder.setNegativeButton("Cancel", DismissOrCancelListener.CANCEL)
        builder.show()
    }

    /**
     * Whatever the request code or result, including a cancelled pick, the upload tile is
     * re-enabled and reset at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickImageRequest && resultCode == Activity.RESULT_OK) {
            val crashTrack = "crashTrack"
            Log.d(crashTrack, "onActivityResult: trigger")
            // Throws if a RESULT_OK pick carries no data or URI.
            val uri = data!!.data!!
            // Only content URIs are size-checked; other schemes go straight to cropping.
            if (uri.scheme!! == "content") {
                var size = 0
                try {
                    val inputStream = requireContext().contentResolver.openInputStream(uri)
                    // available() is only an estimate of unblocked bytes. If opening fails, size
                    // stays 0 and no warning shows.
                    size = inputStream!!.available()
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Files above 8 MB only get a warning; cropping still starts
                if (size / 1000 / 1000 > 8) {
                    Toast.makeText(requireContext(), "File is large.", Toast.LENGTH_SHORT).show()
                }
            }
            // The URI is handed to the crop screen under this extra key.
            requireActivity().startActivity(Intent(requireActivity(), CropingActivity::class.java).putExtra(
                    "com.google.android.gms.extras.uri", uri))
        }
        (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).isEnabled = true
        updateUploadState(false)
    }

    /**
     * The permission is checked again rather than read from grantResults.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == imagePermissionRequest) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    pickImage()
                    return
                }
            }
            if (Build.VERSION.SDK_INT >= 34) {
                // On API 34 and up, partial media access to user-selected images is also accepted.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                    pickImage()
                    return
                }
            }
            // Any failure leads to the dialog pointing the user to app settings.
            showPermissionDialog()
        } else if (requestCode == storagePermissionRequest) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickImage()
                return
            }
            showPermissionDialog()
        }
    }

    override fun onAddItemClicked() {
        // From API 34, hasImagePermission is always true, so the picker opens without a request.
        if (!hasImagePermission()) {
            requestImagePermission()
        } else {
            pickImage()
        }
    }

    override fun onDismissed(dialogDismissedWithAction: Boolean) {
        // Only a dismissal with an action reloads the themes and resyncs the upload tile.
        if (dialogDismissedWithAction) {
            refreshThemes(this, false)
            refreshUploadState()
        }
    }

    override fun onEditModeChanged(editing: Boolean) {
        // While editing, the tile is disabled and shown in the disabled colors.
        if (editing) {
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).clearAnimation()
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).isEnabled = false
            updateUploadState(true)
        } else {
            (requireView().findViewById(R.id.upload_img_layout) as RelativeLayout).isEnabled = true
            updateUploadState(false)
        }
    }

}
