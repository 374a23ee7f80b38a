/*
 * Deletes a theme from the keyboard database when the delete dialog's positive button is pressed.
 * The fragment and theme are captured at construction. onClick reaches the database through the
 * fragment's view model and its repository, then reloads the fragment's theme list and closes the
 * dialog.
 */
package app.settings;

import android.content.DialogInterface;

import app.download.KeyboardResources;
import app.stickers.db.Theme;
import app.viewmodel.StickerViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Yes of the delete-theme dialog: removes the chosen theme. It holds a reference to the fragment,
 * so it should not outlive the dialog it was attached to.
 */
public final class ThemeDeleteListener implements DialogInterface.OnClickListener {
    public final ThemesFragment fragment;
    public final Theme theme;

    @Override
    public final void onClick(DialogInterface di, int i) {
        ThemesFragment fragment = this.fragment;
        Theme theme = this.theme;
        // Both fields are final and set only by the constructor, so these checks fail only when it
        // was given null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(theme, "$theme");
        StickerViewModel viewModel = fragment.getViewModel();
        // A missing view model or repository throws NullPointerException here, before anything is
        // deleted.
        Objects.requireNonNull(viewModel);
        KeyboardResources repository = viewModel.repository;
        Objects.requireNonNull(repository);
        // The theme is deleted before refreshThemes runs, so the reloaded list no longer shows it.
        // The dialog is closed last.
        repository.database.themeDao().deleteTheme(theme);
        ThemesFragment.Companion.refreshThemes(fragment, false);
        di.dismiss();
    }

    public ThemeDeleteListener(ThemesFragment fragment, Theme theme) {
        this.fragment = fragment;
        this.theme = theme;
    }
}
