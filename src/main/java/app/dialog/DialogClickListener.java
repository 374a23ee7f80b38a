/*
 * Serves as one click handler for both dialog buttons and plain views, choosing its action from
 * kind and casting owner to the type that action needs. A dialog button click either empties the
 * clipboard table through the ClipBoardActivity's view model and closes the dialog, or cancels the
 * dialog and opens the system's app details screen for this package. View clicks come from the
 * MainActivity setup screen.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.MainActivity;

import com.selmelor.emojikeyboard.ui.ClipBoardActivity;

import app.settings.ThemesFragment;
import setup.KeyboardSetup;

public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

    // 0: clears the clipboard of a ClipBoardActivity; otherwise opens the app's settings from a ThemesFragment.
    public final int kind;
    /**
     * Its runtime type must match the path taken: ClipBoardActivity or ThemesFragment for dialog
     * clicks, MainActivity for view clicks. Any other type makes the cast throw
     * ClassCastException.
     */
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ClipBoardActivity clipBoardActivity = (ClipBoardActivity) owner;
                clipBoardActivity.getViewModel().repository.database.stickerDao().clearClipboard();
                dialog.dismiss();
                return;
            }
            default: {
                ThemesFragment fragment = (ThemesFragment) owner;
                dialog.cancel();

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds a package: URI holding this app's package name, which the details screen
                // needs in order to know which app to show.
                intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                fragment.startActivityForResult(intent, 101);
                return;
            }
        }
    }

    /**
     * The setup screen's links: kind 0 shows the terms, any other kind leads on to the next setup
     * step (enable the keyboard, then pick it).
     */
    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) owner;
        if (this.kind == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.terms_link)
                    .setMessage(R.string.terms_text)
                    .setPositiveButton(android.R.string.ok, DismissOrCancelListener.DISMISS)
                    .show();
        } else {
            KeyboardSetup.launch(activity);
        }
    }
}
