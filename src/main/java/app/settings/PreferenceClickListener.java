/*
 * Dispatches taps on a second group of settings rows by a fixed action index: sharing the store
 * link, toggling auto-correction and key preview, and opening the sound options dialog. Every
 * action except sharing first checks that the keyboard is both enabled and the default input
 * method; if not, it launches KeyboardSetup. Each toggle reads a boolean preference, swaps the
 * row's icon between the enabled and disabled drawables, and writes back the opposite value, so
 * the icon and the stored preference change together.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selmelor.emojikeyboard.R;

import app.emoji.fragments.OptionsDialogFragment;
import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

import kotlin.jvm.internal.Intrinsics;

import setup.KeyboardSetup;

public final class PreferenceClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 select specific rows, and any other value falls through to the sound
     * dialog.
     */
    public final int action;
    /**
     * Supplies the context, the activity, the cached row views and the view model that holds the
     * preferences.
     */
    public final SettingsFragment host;

    public PreferenceClickListener(SettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    Fragment fragment = this.host;
                    try {
                        // A plain-text share that carries the app name as subject and a message
                        // followed by the store link as body.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        // The unqualified R here is the app's own R, the same class that the
                        // fully qualified references in this file name.
                        intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.app_name));
                        intent.putExtra("android.intent.extra.TEXT",
                                Intrinsics.stringPlus(fragment.getString(com.selmelor.emojikeyboard.R.string.share_msg1),
                                "https://play.google.com/store/apps/details?id=keyboard.emoji.stickers.fonts.style"));
                        // The flags go on the inner intent, but the chooser built below is what
                        // actually gets started.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        fragment.startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {}
                    return;
                }
            case 1:
                {
                    SettingsFragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        // An unset value reads as false, so the first tap turns auto-correction on
                        // and shows the enabled icon.
                        if (fragment.getViewModel().getBooleanPref("2131886127", false)) {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.auto_correction_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.disabled);
                            fragment.getViewModel().setBooleanPref("2131886127", false);
                        } else {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.auto_correction_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.enabled);
                            fragment.getViewModel().setBooleanPref("2131886127", true);
                        }
                    } else {
                        KeyboardSetup.launch(fragment.requireActivity());
                    }
                    return;
                }
            case 2:
                {
                    SettingsFragment fragment = this.host;
                    if (AppUtils.isOwnInputMethodEnabled(fragment.requireContext()) && AppUtils.isDefaultUserInputMethod(fragment.requireContext())) {
                        StickerViewModel viewModel = fragment.getViewModel();
                        // The key is looked up again in each branch below; all three lookups name
                        // the same string resource.
                        String key = fragment.getString(com.selmelor.emojikeyboard.R.string.preview_key);
                        Intrinsics.checkNotNullExpressionValue(key, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                        // Read with a default of true, as the settings icon and the keyboard read it.
                        if (viewModel.getBooleanPref(key, true)) {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.preview_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.disabled);
                            StickerViewModel viewModel1 = fragment.getViewModel();
                            String key1 = fragment.getString(com.selmelor.emojikeyboard.R.string.preview_key);
                            Intrinsics.checkNotNullExpressionValue(key1, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                            // An unset preference counts as on, so the first tap writes false here
                            // and shows the disabled icon.
                            viewModel1.setBooleanPref(key1, false);
                        } else {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.preview_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.enabled);
                            StickerViewModel viewModel1 = fragment.getViewModel();
                            String key1 = fragment.getString(com.selmelor.emojikeyboard.R.string.preview_key);
                            Intrinsics.checkNotNullExpressionValue(key1, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                            viewModel1.setBooleanPref(key1, true);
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
                        Bundle bundle = new Bundle();
                        // Marks the dialog as full-screen, an argument that the theme dialog
                        // opened from SettingsClickListener does not get.
                        bundle.putBoolean("fullScreen", true);
                        // The dialog object is built before the guard, so it is created on every
                        // tap but shown only while the flag is clear.
                        OptionsDialogFragment dialog = new OptionsDialogFragment();
                        dialog.setArguments(bundle);
                        // The same static flag guards the theme dialog in SettingsClickListener.
                        // While either dialog is open, neither opens again from these
                        // handlers.
                        if (!SettingsFragment.optionsDialogShown) {
                            // This tag tells the sound dialog apart from the one tagged theme in
                            // the fragment manager.
                            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "sound");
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
