/*
 * Handles a tap on a pack's add button by passing the pack's zip URL, its name and the adapter's
 * current section title to StickerPackListener.onDownloadClicked.
 */
package app.sticker;

import android.view.View;

import app.listeners.StickerPackListener;

import kotlin.jvm.internal.Intrinsics;

import hani.momanii.supernova_emoji_library.stickersrelated.StickerPackList;

public final class StickerPackDownloadListener implements View.OnClickListener {
    public final StickerPackListener listener;
    public final StickerPackList stickerPack;
    public final StickerPackAdapter stickerPackAdapter;

    public StickerPackDownloadListener(StickerPackListener stickerPackListener, StickerPackList stickerPackList, StickerPackAdapter adapter) {
        this.listener = stickerPackListener;
        this.stickerPack = stickerPackList;
        this.stickerPackAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        StickerPackListener listener = this.listener;
        StickerPackList stickerPack = this.stickerPack;
        StickerPackAdapter adapter = this.stickerPackAdapter;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(stickerPack, "$stickerPackList");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Both pack values go through String.valueOf, so a missing URL or name arrives as the text
        // "null". sectionTitle is read at click time, so it reflects any setter calls made after
        // the row was bound.
        listener.onDownloadClicked(String.valueOf(stickerPack.getSticker_pack_zip_url()), String.valueOf(stickerPack.getSticker_pack_name()), adapter.sectionTitle);
    }
}
