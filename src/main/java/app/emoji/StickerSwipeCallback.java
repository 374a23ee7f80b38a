package app.emoji;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ThemeManager;
import app.download.KeyboardResources;
import app.stickers.db.ClipboardItem;
import swipe.SwipeCallback;
import app.viewmodel.StickerViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Swipe handler for the clipboard list; a swipe passes the swiped item to clipboardDao().insert.
 */
public final class StickerSwipeCallback extends SwipeCallback {
    public final EmojiconsPopup owner;

    public StickerSwipeCallback(EmojiconsPopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void j(RecyclerView.ViewHolder viewHolder, int i) {
        int position;
        h5.e_2.p(viewHolder, "viewHolder");
        RecyclerView.Adapter boundAdapter = viewHolder.s;
        ClipboardItem clipboardItem = null;
        if (boundAdapter == null) {
            position = -1;
        } else {
            RecyclerView recyclerView = viewHolder.r;
            if (recyclerView == null) {
                position = -1;
            } else {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    position = -1;
                } else {
                    int adapterPosition = viewHolder.r.G(viewHolder);
                    if (adapterPosition == -1 || viewHolder.s != adapter) {
                        position = -1;
                    } else {
                        position = adapterPosition;
                    }
                }
            }
        }
        ThemeManager clipboardAdapter = owner.clipboardAdapter;
        if (clipboardAdapter != null) {
            ArrayList<ClipboardItem> items = clipboardAdapter.items;
            if (items != null) {
                // A position of -1 reaching ArrayList.get throws IndexOutOfBoundsException.
                clipboardItem = items.get(position);
            }
        }
        if (clipboardItem != null) {
            StickerViewModel settings = owner.getSettings();
            Objects.requireNonNull(settings);
            KeyboardResources keyboardResources = settings.repository;
            Objects.requireNonNull(keyboardResources);
            keyboardResources.database.clipboardDao().insert(clipboardItem);
        }
    }
}
