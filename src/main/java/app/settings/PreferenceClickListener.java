package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.m_2;

import com.karumi.dexter.R;

import app.emoji.fragments.OptionsDialogFragment;
import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

/**
 * Action 0 shares a store link, 1 toggles auto correction, 2 toggles key preview, and any other
 * value opens the sound options. Every action except 0 works only when this keyboard is enabled
 * and the default; otherwise the fallback call runs.
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final int action;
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
                    m_2 fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        // The unqualified R here is the imported library class, so app_name
                        // resolves through it. Every other resource in this file uses the fully
                        // qualified app R.
                        intent.putExtra("android.intent.extra.SUBJECT", fragment.P(R.string.app_name));
                        intent.putExtra("android.intent.extra.TEXT",
                                h5.e_2.F(fragment.P(com.selmelor.emojikeyboard.R.string.share_msg1),
                                "https://play.google.com/store/apps/details?id=keyboard.emoji.stickers.fonts.style"));
                        intent.setFlags(268468224);
                        // Wrapped in a chooser so the user picks the target app. Any exception,
                        // including no app being able to handle the intent, is swallowed and the
                        // tap does nothing.
                        fragment.D0(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {}
                    return;
                }
            case 1:
                {
                    SettingsFragment fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    if (AppUtils.isOwnInputMethodEnabled(fragment.s0()) && AppUtils.isDefaultUserInputMethod(fragment.s0())) {
                        // Read with a default of false, so a missing key turns auto correction on
                        // at the first tap. The icon and the stored value always change together.
                        if (fragment.getViewModel().getBoolean("2131886127", false)) {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.auto_correction_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.disabled);
                            fragment.getViewModel().putBoolean("2131886127", false);
                        } else {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.auto_correction_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.enabled);
                            fragment.getViewModel().putBoolean("2131886127", true);
                        }
                    } else {
                        r9.f_2.L(fragment.r0());
                    }
                    return;
                }
            case 2:
                {
                    SettingsFragment fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    if (AppUtils.isOwnInputMethodEnabled(fragment.s0()) && AppUtils.isDefaultUserInputMethod(fragment.s0())) {
                        StickerViewModel viewModel = fragment.getViewModel();
                        // The key is looked up again for every read and write. All three lookups
                        // must name the same string resource, or the toggle would read one key and
                        // write another.
                        String key = fragment.P(com.selmelor.emojikeyboard.R.string.preview_key);
                        h5.e_2.o(key, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                        if (viewModel.getBoolean(key, false)) {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.preview_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.disabled);
                            StickerViewModel viewModel1 = fragment.getViewModel();
                            String key1 = fragment.P(com.selmelor.emojikeyboard.R.string.preview_key);
                            h5.e_2.o(key1, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                            viewModel1.putBoolean(key1, false);
                        } else {
                            ((ImageView) fragment.getCachedView(com.selmelor.emojikeyboard.R.id.preview_enable))
                                    .setImageResource(com.selmelor.emojikeyboard.R.drawable.enabled);
                            StickerViewModel viewModel1 = fragment.getViewModel();
                            String key1 = fragment.P(com.selmelor.emojikeyboard.R.string.preview_key);
                            h5.e_2.o(key1, "getString( hani.momanii.\u2026ary.R.string.preview_key)");
                            viewModel1.putBoolean(key1, true);
                        }
                    } else {
                        r9.f_2.L(fragment.r0());
                    }
                    return;
                }
            default:
                {
                    m_2 fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    if (AppUtils.isOwnInputMethodEnabled(fragment.s0()) && AppUtils.isDefaultUserInputMethod(fragment.s0())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fullScreen", true);
                        new OptionsDialogFragment().y0(bundle);
                        // The same static flag guards the theme dialog in SettingsClickListener.
                        // Once either dialog has been opened, neither opens again from these
                        // handlers.
                        if (!SettingsFragment.languageDialogShown) {
                            new OptionsDialogFragment().I0(fragment.r0().q(), "sound");
                            SettingsFragment.languageDialogShown = true;
                        }
                    } else {
                        r9.f_2.L(fragment.r0());
                    }
                    return;
                }
        }
    }
}
