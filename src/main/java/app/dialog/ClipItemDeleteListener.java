/*
 * A dialog click handler bound to one clipboard row, fixed when the handler is built. It deletes
 * that row through the DAO of the activity's view model repository, then closes the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import com.selmelor.emojikeyboard.ui.ClipBoardActivity;

import app.stickers.db.ClipboardItem;

/**
 * Deletes one clipboard item, unlike kind 0 of DialogClickListener, which deletes them all.
 */
public final class ClipItemDeleteListener implements DialogInterface.OnClickListener {
    public final ClipBoardActivity activity;
    public final ClipboardItem item;

    public ClipItemDeleteListener(ClipBoardActivity activity, ClipboardItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Every button that routes here deletes the row, because which is never read.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ClipBoardActivity activity = this.activity;
        ClipboardItem item = this.item;
        // The delete runs on the thread that delivers the click.
        activity.getViewModel().repository.database.stickerDao().deleteClipboardItem(item);
        // The dismiss comes after the delete, so the dialog stays open if the delete throws.
        dialog.dismiss();
    }
}
