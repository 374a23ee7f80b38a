package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.m_2;

import com.selmelor.emojikeyboard.R;

import app.actions.ActionRunner;
import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

/**
 * Action 0 opens the privacy page, 1 toggles vibration, 2 shows the language dialog, and any other
 * value runs ActionRunner. Only actions 1 and 2 require the keyboard to be enabled and the
 * default.
 */
public final class OptionsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment host;

    public OptionsClickListener(SettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Starts false and becomes true only in the branch that turns vibration on. This lets a
        // single putBoolean store the new state for both branches.
        boolean enabled = false;
        switch (action) {
            case 0:
                {
                    m_2 fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    try {
                        Uri uri = Uri.parse("https://policy.example/privacy");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setFlags(268468224);
                        fragment.D0(intent);
                    } catch (ActivityNotFoundException e) {}
                    return;
                }
            case 1:
                {
                    SettingsFragment fragment = this.host;
                    boolean languageDialogShown = SettingsFragment.languageDialogShown;
                    h5.e_2.p(fragment, "this$0");
                    if (AppUtils.isOwnInputMethodEnabled(fragment.s0()) && AppUtils.isDefaultUserInputMethod(fragment.s0())) {
                        StickerViewModel viewModel;
                        // Read with a default of false, so a missing key turns vibration on at the
                        // first tap.
                        if (fragment.getViewModel().getBoolean("2131886347", false)) {
                            ((ImageView) fragment.getCachedView(R.id.vibrate_enable)).setImageResource(R.drawable.disabled);
                            viewModel = fragment.getViewModel();
                        } else {
                            ((ImageView) fragment.getCachedView(R.id.vibrate_enable)).setImageResource(R.drawable.enabled);
                            viewModel = fragment.getViewModel();
                            enabled = true;
                        }
                        viewModel.putBoolean("2131886347", enabled);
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
                        fragment.showLanguageDialog();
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
                    // The only action here that runs without the input method check. It passes the
                    // shared UnitResultLambda instance rather than creating a new one.
                    ActionRunner.run(fragment.s0(), false, fragment.r0(), UnitResultLambda.instance);
                    return;
                }
        }
    }
}
