/*
 * Removes a clipboard entry on swipe. The entry is first taken out of the popup's adapter list, so
 * the row disappears, then deleted through the sticker DAO. The database delete runs only when a
 * list entry was actually removed.
 */
package app.emoji;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import managers.ClipboardHistoryAdapter;
import app.download.KeyboardResources;
import app.stickers.db.ClipboardItem;
import swipe.SwipeCallback;
import app.viewmodel.StickerViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Swipe handler for the clipboard list; a swipe removes the swiped entry from the list and the database.
 */
public final class ClipboardSwipeCallback extends SwipeCallback {
    public final EmojiconsPopup owner;

    public ClipboardSwipeCallback(EmojiconsPopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The binding position is read at swipe time rather than stored at bind time, so it stays
        // right after earlier removals. It is NO_POSITION while the adapter is being updated, and
        // then nothing is removed.
        int position = viewHolder.getBindingAdapterPosition();
        ClipboardItem clipboardItem = null;
        ClipboardHistoryAdapter clipboardAdapter = owner.clipboardAdapter;
        if (clipboardAdapter != null) {
            ArrayList<ClipboardItem> items = clipboardAdapter.items;
            if (items != null && position != RecyclerView.NO_POSITION) {
                clipboardItem = items.remove(position);
                clipboardAdapter.notifyItemRemoved(position);
            }
        }
        // A null item means no entry was removed, either because the adapter or its list was
        // absent or the position was invalid, so the database is left alone.
        if (clipboardItem != null) {
            StickerViewModel settings = owner.getSettings();
            // A missing view model or repository throws NullPointerException here, after the row
            // has already left the list.
            Objects.requireNonNull(settings);
            KeyboardResources keyboardResources = settings.repository;
            Objects.requireNonNull(keyboardResources);
            keyboardResources.database.stickerDao().deleteClipboardItem(clipboardItem);
        }
    }
}
