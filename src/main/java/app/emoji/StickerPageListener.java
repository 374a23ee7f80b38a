package app.emoji;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.stickers.db.RecentItem;
import app.stickers.StickerGroupAdapter;

import java.util.Objects;

/**
 * Page callback that saves the selected page and toggles the empty-state views for the recent
 * page.
 */
public final class StickerPageListener extends ViewPager2.OnPageChangeCallback {
    public final EmojiconsPopup owner;
    public final StickerGroupAdapter recentAdapter;

    public StickerPageListener(EmojiconsPopup owner, StickerGroupAdapter recentAdapter) {
        this.owner = owner;
        this.recentAdapter = recentAdapter;
    }


    @Override
    public void onPageSelected(int i) {
        // The same page index is saved under both "sticker_page" and "tab".
        owner.getSettings().repository.preferenceStore.preferences.edit().putInt("sticker_page", i).apply();
        ImageView imageView;
        // The empty-state views show only on page 0 with no sticker groups; setVisibility(4) hides
        // them but keeps their layout space.
        if (i == 0 && owner.getSettings().getRecentItems().size() == 0) {
            TextView textView = owner.noRecentStickerText;
            if (textView != null) {
                textView.setVisibility(0);
            }
            imageView = owner.emptyStickerImage;
            if (imageView != null) {
                imageView.setVisibility(0);
            }
        } else {
            TextView textView = owner.noRecentStickerText;
            if (textView != null) {
                textView.setVisibility(4);
            }
            imageView = owner.emptyStickerImage;
            if (imageView != null) {
                imageView.setVisibility(4);
            }
        }
        owner.getSettings().repository.preferenceStore.preferences.edit().putInt("tab", i).apply();
        // Selecting page 0 rebuilds the recent paths from the current groups every time.
        if (i == 0) {
            StickerGroupAdapter stickerGroupAdapter = recentAdapter;
            Iterable stickerGroups = owner.getSettings().getRecentItems();
            Objects.requireNonNull(stickerGroupAdapter);
            Objects.requireNonNull(stickerGroups, "recentList");
            stickerGroupAdapter.recentPaths.clear();
            for (RecentItem recentItem : (Iterable<RecentItem>) stickerGroups) {
                stickerGroupAdapter.recentPaths.add(recentItem.path);
            }
            stickerGroupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }
}
