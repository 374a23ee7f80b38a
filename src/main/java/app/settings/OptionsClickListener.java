/*
 * Handles taps on settings rows and picks the behaviour from an action index fixed at
 * construction, working through the host fragment for context, views and preferences. Actions that
 * need the keyboard first confirm it is both enabled and the default input method; if not, they
 * send the user to KeyboardSetup instead.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selmelor.emojikeyboard.R;

import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

import rating.RatingDialog;

import setup.KeyboardSetup;

/**
 * Action 0 opens the privacy page, 1 toggles vibration, 2 shows the language dialog, and any other
 * value shows RatingDialog. Only actions 1 and 2 require the keyboard to be enabled and the
 * default.
 */
public final class OptionsClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each row needs its own listener with its own index.
     */
    public final int action;
    public final SettingsFragment host;

    public OptionsClickListener(SettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        boolean enabled = false;
        switch (action) {
            case 0:
                {
                    Fragment fragment = this.host;
                    try {
                        Uri uri = Uri.parse("https://policy.example/privacy");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // The page opens in a new task, and any existing task for the target is
                        // cleared first.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {}
                    return;
                }
            case 1:
                {
                    SettingsFragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        StickerViewModel viewModel;
                        // Toggles the stored value and reads false when unset: stored true shows
                        // the disabled icon and writes false, while stored false or absent shows
                        // the enabled icon and writes true.
                        if (fragment.getViewModel().getBooleanPref("2131886347", false)) {
                            ((ImageView) fragment.getCachedView(R.id.vibrate_enable)).setImageResource(R.drawable.disabled);
                            viewModel = fragment.getViewModel();
                        } else {
                            ((ImageView) fragment.getCachedView(R.id.vibrate_enable)).setImageResource(R.drawable.enabled);
                            viewModel = fragment.getViewModel();
                            enabled = true;
                        }
                        // enabled starts false and is set only in the else branch, so this write
                        // is always the negation of the value read.
                        viewModel.setBooleanPref("2131886347", enabled);
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
            case 2:
                {
                    SettingsFragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        fragment.showLanguageDialog();
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.host;
                    // The callback passed to the dialog does nothing beyond returning Unit.
                    RatingDialog.show(fragment.requireContext(), false, fragment.requireActivity(), UnitResultLambda.instance);
                    return;
                }
        }
    }
}
