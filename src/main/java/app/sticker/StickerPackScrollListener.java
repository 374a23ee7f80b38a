package app.sticker;

import androidx.recyclerview.widget.RecyclerView;

public final class StickerPackScrollListener extends RecyclerView.OnScrollListener {
    public final StickerCategoryAdapter.CategoryViewHolder holder;

    public StickerPackScrollListener(StickerCategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * After every scroll, stores the layout manager's saved state in the holder; with no layout
     * manager, stores null.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        StickerCategoryAdapter.CategoryViewHolder holder = this.holder;
        RecyclerView.LayoutManager layoutManager = holder.recyclerView.getLayoutManager();
        holder.savedLayoutState = layoutManager == null ? null : layoutManager.onSaveInstanceState();
    }
}
