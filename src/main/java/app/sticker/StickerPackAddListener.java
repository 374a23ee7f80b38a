/*
 * Handles a click on a sticker pack row by reporting the pack to the StickerPackListener: its
 * name, its sticker paths, the row's current Add or Added text, its zip URL and the adapter's
 * section title. The paths come from the pack's own list or, when that is null, from
 * AppUtils.listStickerPaths for the clicked view and the pack name.
 */
package app.sticker;

import android.view.View;

import app.listeners.StickerPackListener;

import kotlin.jvm.internal.Intrinsics;

import hani.momanii.supernova_emoji_library.stickersrelated.StickerPackList;

import java.util.ArrayList;

import app.util.AppUtils;

public final class StickerPackAddListener implements View.OnClickListener {
    public final StickerPackListener listener;
    public final StickerPackList stickerPack;
    public final StickerPackAdapter.StickerPackViewHolder stickerPackViewHolder;
    public final StickerPackAdapter stickerPackAdapter;

    public StickerPackAddListener(StickerPackListener stickerPackListener, StickerPackList stickerPackList, StickerPackAdapter.StickerPackViewHolder viewHolder, StickerPackAdapter adapter) {
        this.listener = stickerPackListener;
        this.stickerPack = stickerPackList;
        this.stickerPackViewHolder = viewHolder;
        this.stickerPackAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ArrayList packStickers;
        StickerPackListener listener = this.listener;
        StickerPackList stickerPack = this.stickerPack;
        StickerPackAdapter.StickerPackViewHolder viewHolder = this.stickerPackViewHolder;
        StickerPackAdapter adapter = this.stickerPackAdapter;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(stickerPack, "$stickerPackList");
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // String.valueOf turns a null name into the text "null" instead of failing; the zip URL
        // below is handled the same way.
        String packName = String.valueOf(stickerPack.getSticker_pack_name());
        ArrayList<String> stickers = stickerPack.getStickers();
        if (stickers == null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            String sticker_pack_name = stickerPack.getSticker_pack_name();
            // Unlike the name passed above, this path throws if the pack has no name.
            Intrinsics.checkNotNull(sticker_pack_name);
            packStickers = AppUtils.listStickerPaths(view, sticker_pack_name);
        } else {
            packStickers = stickers;
        }
        // The Add or Added text and the section title are read now, so they reflect the latest
        // bind and the latest setter call.
        listener.onStickerPackClicked(packName, packStickers, viewHolder.addText.getText().toString(), String.valueOf(stickerPack.getSticker_pack_zip_url()), adapter.sectionTitle);
    }
}
