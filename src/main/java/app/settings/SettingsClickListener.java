/*
 * Dispatches taps on the remaining settings rows by a fixed action index: a thanks dialog, the
 * clipboard screen, the prediction toggle and the theme options dialog. Every action except the
 * clipboard one requires the keyboard to be enabled and the default input method; if not, it
 * launches KeyboardSetup.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.ClipBoardActivity;

import app.emoji.fragments.OptionsDialogFragment;
import app.emoji.fragments.ThanksDialogFragment;
import app.util.AppUtils;

import setup.KeyboardSetup;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 selects the theme dialog.
     */
    public final int action;
    public final SettingsFragment host;

    public SettingsClickListener(SettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    SettingsFragment fragment = this.host;
                    // Both checks must pass, so a keyboard that is enabled but not the default
                    // still goes to setup.
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        // The dialog receives the host fragment and is shown with an empty tag.
                        new ThanksDialogFragment(fragment).show(fragment.requireActivity().getSupportFragmentManager(), "");
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
            case 1:
                {
                    SettingsFragment fragment = this.host;
                    ((RelativeLayout) fragment.getCachedView(R.id.clipboard)).setEnabled(false);
                    Intent intent = new Intent(fragment.getContext(), ClipBoardActivity.class);
                    Context context = fragment.getContext();
                    // getContext returns null once the fragment is detached, and the launch is
                    // skipped in that case.
                    if (context != null) {
                        context.startActivity(intent);
                    }
                    return;
                }
            case 2:
                {
                    SettingsFragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        // Prediction reads as off when unset: stored false or absent shows the
                        // enabled icon and writes true, while stored true shows the disabled icon
                        // and writes false.
                        if (fragment.getViewModel().getBooleanPref("2131886295", false)) {
                            ((ImageView) fragment.getCachedView(R.id.prediction_enable)).setImageResource(R.drawable.disabled);
                            fragment.getViewModel().setBooleanPref("2131886295", false);
                        } else {
                            ((ImageView) fragment.getCachedView(R.id.prediction_enable)).setImageResource(R.drawable.enabled);
                            fragment.getViewModel().setBooleanPref("2131886295", true);
                        }
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        // The flag keeps the dialog from being opened twice
                        if (!SettingsFragment.optionsDialogShown) {
                            // Shown without arguments, so unlike the sound dialog it is not marked
                            // full-screen.
                            new OptionsDialogFragment().show(fragment.requireActivity().getSupportFragmentManager(), "theme");
                            // Set only after the dialog is shown. OptionsDialogFragment clears it, and
                            // the same static flag also guards the sound dialog in
                            // PreferenceClickListener.
                            SettingsFragment.optionsDialogShown = true;
                        }
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
        }
    }
}
