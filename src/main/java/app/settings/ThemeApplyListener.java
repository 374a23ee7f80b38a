package app.settings;

import android.content.DialogInterface;

import app.download.KeyboardResources;
import app.stickers.db.Theme;
import app.viewmodel.StickerViewModel;

import java.util.Objects;

/**
 * Dialog button handler that saves the chosen theme. It holds a reference to the fragment, so it
 * should not outlive the dialog it was attached to.
 */
public final class ThemeApplyListener implements DialogInterface.OnClickListener {
    public final ThemesFragment fragment;
    public final Theme theme;

    @Override
    public final void onClick(DialogInterface di, int i) {
        ThemesFragment fragment = this.fragment;
        Theme theme = this.theme;
        int defaultCode = ThemesFragment.DEFAULT_CODE;
        h5.e_2.p(fragment, "this$0");
        h5.e_2.p(theme, "$theme");
        StickerViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        KeyboardResources repository = viewModel.repository;
        Objects.requireNonNull(repository);
        // The theme is written before reloadThemes runs, so the reloaded list already shows the
        // update. The dialog is closed last.
        repository.database.themeDao().update(theme);
        fragment.reloadThemes();
        di.dismiss();
    }

    public ThemeApplyListener(ThemesFragment fragment, Theme theme) {
        this.fragment = fragment;
        this.theme = theme;
    }
}
