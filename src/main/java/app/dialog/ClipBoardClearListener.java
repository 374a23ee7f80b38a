package app.dialog;

import android.content.DialogInterface;

import com.selmelor.emojikeyboard.ui.ClipBoardActivity;

import app.stickers.db.ClipboardItem;

/**
 * Deletes one clipboard item, unlike kind 0 of DialogClickListener, which deletes them all.
 */
public final class ClipBoardClearListener implements DialogInterface.OnClickListener {
    public final ClipBoardActivity activity;
    public final ClipboardItem clipBoard;

    public ClipBoardClearListener(ClipBoardActivity activity, ClipboardItem clipBoard) {
        this.activity = activity;
        this.clipBoard = clipBoard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ClipBoardActivity activity = this.activity;
        ClipboardItem clipBoard = this.clipBoard;
        // The delete runs on the thread that delivers the click.
        activity.getViewModel().repository.database.stickerDao().deleteClipboardItem(clipBoard);
        dialog.dismiss();
    }
}
