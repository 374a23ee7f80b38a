/*
 * Binds a list of sticker packs into RecyclerView rows that show a name, a size, four thumbnails
 * and an Add or Added marker. setMainData supplies the packs and setStickers the saved stickers;
 * onBindViewHolder marks a row Added when a saved sticker's name equals the pack name. Each bind
 * attaches a StickerPackAddListener to the row and a StickerPackDownloadListener to the add
 * button, and both report to the shared StickerPackListener along with the current sectionTitle.
 * Neither setter notifies the adapter, so a refresh must be requested separately for changes to
 * show.
 */
package app.sticker;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.emojikeyboard.R;

import app.listeners.StickerPackListener;

import kotlin.jvm.internal.Intrinsics;

import hani.momanii.supernova_emoji_library.Database.Sticker;
import hani.momanii.supernova_emoji_library.stickersrelated.StickerPackList;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public final class StickerPackAdapter extends RecyclerView.Adapter {
    /**
     * Compared by name against each pack during binding; while null, the comparison is skipped and
     * every row keeps Add.
     */
    public List<Sticker> stickers;
    /**
     * Holds this default until a setter runs; the click listeners read it at click time, so a
     * click reports the title current then, not the title at bind time.
     */
    public String sectionTitle = "Stickers";
    /**
     * While null, getItemCount returns 0 and onBindViewHolder does nothing.
     */
    public ArrayList<StickerPackList> stickerPacks;
    /**
     * Handed to both click listeners created on every bind.
     */
    public final StickerPackListener listener;

    public StickerPackAdapter(StickerPackListener listener) {
        this.listener = listener;
    }

    /** The packs of the category titled [title]. */
    public final void setMainData(ArrayList<StickerPackList> packs, String title) {
        this.stickerPacks = packs;
        // Both setters write sectionTitle, so whichever runs last decides the title the listeners
        // report.
        this.sectionTitle = title;
    }

    /** The stickers saved on the device, which mark their packs Added. */
    public final void setStickers(List<Sticker> stickers, String title) {
        this.stickers = stickers;
        this.sectionTitle = title;
    }

    /**
     * Looks up its eight child views once at creation. Each lookup is checked non-null, so a
     * layout missing any of these ids fails here rather than later during binding.
     */
    public final class StickerPackViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView packNameText;
        public TextView downloadsText;
        public ImageView thumbnail1;
        public ImageView thumbnail2;
        public ImageView thumbnail3;
        public ImageView thumbnail4;
        public TextView addText;
        public ImageView addButton;

        public StickerPackViewHolder(View view) {
            super(view);
            this.rootView = view;
            View findViewById = view.findViewById(R.id.sticker_downloads);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.sticker_downloads)");
            this.downloadsText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.sticker_pack_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.sticker_pack_name)");
            this.packNameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.img1);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.img1)");
            this.thumbnail1 = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.img2);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.img2)");
            this.thumbnail2 = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.img3);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.img3)");
            this.thumbnail3 = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.img4);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.img4)");
            this.thumbnail4 = (ImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.sticker_add_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.sticker_add_tv)");
            this.addText = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.sticker_add_button);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.sticker_add_button)");
            this.addButton = (ImageView) findViewById8;
        }

        public final void loadThumbnails(ArrayList<String> paths) {
            // Needs at least four paths: with three or fewer nothing is loaded and the
            // placeholders set during binding stay, and any paths beyond the fourth are ignored.
            if (paths.size() > 3) {
                ImageView imageView = this.thumbnail1;
                Object obj = paths.get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "this[0]");
                AppUtils.loadImage(imageView, obj, R.drawable.ic_sticker_place_holder);
                ImageView imageView2 = this.thumbnail2;
                Object obj2 = paths.get(1);
                Intrinsics.checkNotNullExpressionValue(obj2, "this[1]");
                AppUtils.loadImage(imageView2, obj2, R.drawable.ic_sticker_place_holder);
                ImageView imageView3 = this.thumbnail3;
                Object obj3 = paths.get(2);
                Intrinsics.checkNotNullExpressionValue(obj3, "this[2]");
                AppUtils.loadImage(imageView3, obj3, R.drawable.ic_sticker_place_holder);
                ImageView imageView4 = this.thumbnail4;
                Object obj4 = paths.get(3);
                Intrinsics.checkNotNullExpressionValue(obj4, "this[3]");
                AppUtils.loadImage(imageView4, obj4, R.drawable.ic_sticker_place_holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<StickerPackList> arrayList = this.stickerPacks;
        // The row count follows the pack list alone; the saved stickers only affect each row's
        // marker.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList thumbnails;
        StickerPackViewHolder holder = (StickerPackViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<StickerPackList> packs = this.stickerPacks;
        if (packs != null) {
            Object obj = packs.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "stickersPacksList!![position]");
            StickerPackList stickerPack = (StickerPackList) obj;
            StickerPackListener listener = this.listener;
            Intrinsics.checkNotNullParameter(listener, "listener");
            // A recycled row starts as Add; the scan below marks it Added on a match.
            holder.addText.setText("Add");
            holder.addButton.setBackgroundResource(R.drawable.ic_add_stickers);
            List<Sticker> list = this.stickers;
            if (list != null) {
                // Linear scan that stops at the first saved sticker whose name equals the pack
                // name, logging each visited name under the tag bindItems. For example, with pack
                // "Cats" and saved stickers "Dogs" then "Cats", the first pass resets the row to
                // Add and the second sets Added and stops.
                int size = list.size();
                int index = 0;
                while (true) {
                    if (index < size) {
                        int next = index + 1;
                        List<Sticker> list2 = this.stickers;
                        Intrinsics.checkNotNull(list2);
                        Log.e("bindItems", Intrinsics.stringPlus("bindItems: ", list2.get(index).getName()));
                        String packName = stickerPack.getSticker_pack_name();
                        // A pack with no name makes this check throw before any comparison.
                        Intrinsics.checkNotNull(packName);
                        List<Sticker> list3 = this.stickers;
                        Intrinsics.checkNotNull(list3);
                        if (!packName.equals(list3.get(index).getName().toString())) {
                            // A mismatch also makes the button visible; nothing in this method
                            // hides it.
                            holder.addButton.setVisibility(View.VISIBLE);
                            holder.addText.setText("Add");
                            holder.addButton.setBackgroundResource(R.drawable.ic_add_stickers);
                            index = next;
                        } else {
                            holder.addText.setText("Added");
                            holder.addButton.setBackgroundResource(R.drawable.sticker_tick_selected);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Listeners are created anew on every bind so that they capture this row's pack; the
            // add listener also keeps the holder and reads its add text when clicked.
            holder.rootView.setOnClickListener(new StickerPackAddListener(listener, stickerPack, holder, this));
            holder.addButton.setOnClickListener(new StickerPackDownloadListener(listener, stickerPack, this));
            holder.packNameText.setText(stickerPack.getSticker_pack_name());
            holder.downloadsText.setText(stickerPack.getSticker_pack_size());
            // A recycled row drops the thumbnails of the pack it showed before.
            for (ImageView thumbnail : new ImageView[]{holder.thumbnail1, holder.thumbnail2, holder.thumbnail3, holder.thumbnail4})
                AppUtils.loadImage(thumbnail, null, R.drawable.ic_sticker_place_holder);
            // Offline packs take their thumbnails from the sticker paths that
            // AppUtils.listStickerPaths returns for the pack name; online packs use the pack's own
            // list, and a null list returns early, leaving the placeholders in place.
            if (stickerPack.isOffline()) {
                View view = holder.rootView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                String offlinePackName = stickerPack.getSticker_pack_name();
                Intrinsics.checkNotNull(offlinePackName);
                thumbnails = AppUtils.listStickerPaths(view, offlinePackName);
            } else {
                thumbnails = stickerPack.getStickers();
                if (thumbnails == null) {
                    return;
                }
            }
            holder.loadThumbnails(thumbnails);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row inflates the same layout whatever the viewType, and is not attached to the
        // parent here because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.test, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new StickerPackViewHolder(inflate);
    }
}
