/*
 * Responds to page changes in the sticker pager by saving the selected index to shared preferences
 * under two keys. It shows or hides the popup's empty-state text and image. On page 0 it refills
 * the group adapter's recent paths from the settings' recent items. All state is reached through
 * the owner popup, whose views may be null.
 */
package app.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.stickers.db.RecentItem;
import app.stickers.StickerGroupAdapter;

import java.util.Objects;

public final class StickerPageListener extends ViewPager2.OnPageChangeCallback {
    public final EmojiconsPopup owner;
    public final StickerGroupAdapter groupAdapter;

    public StickerPageListener(EmojiconsPopup owner, StickerGroupAdapter groupAdapter) {
        this.owner = owner;
        this.groupAdapter = groupAdapter;
    }


    @Override
    public void onPageSelected(int position) {
        // apply() writes in the background, so this call does not block the page change; the same
        // index is stored again under "tab" below.
        owner.getSettings().repository.preferenceStore.preferences.edit().putInt("sticker_page", position).apply();
        ImageView imageView;
        // The empty-state views show only on page 0 with no sticker groups; INVISIBLE hides them
        // but keeps their layout space.
        if (position == 0 && owner.getSettings().getRecentItems().size() == 0) {
            TextView textView = owner.noRecentStickerText;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            imageView = owner.emptyStickerImage;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView textView = owner.noRecentStickerText;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            imageView = owner.emptyStickerImage;
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        owner.getSettings().repository.preferenceStore.preferences.edit().putInt("tab", position).apply();
        if (position == 0) {
            StickerGroupAdapter stickerGroupAdapter = groupAdapter;
            Iterable stickerGroups = owner.getSettings().getRecentItems();
            Objects.requireNonNull(stickerGroupAdapter);
            Objects.requireNonNull(stickerGroups, "recentList");
            // Clearing first makes the list mirror the recent items in order; otherwise each
            // return to page 0 would append duplicate paths.
            stickerGroupAdapter.recentPaths.clear();
            for (RecentItem recentItem : (Iterable<RecentItem>) stickerGroups) {
                stickerGroupAdapter.recentPaths.add(recentItem.path);
            }
            // The whole list was replaced, so a full refresh is used rather than per-item
            // notifications.
            stickerGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scroll events are ignored; only the final selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }
}
