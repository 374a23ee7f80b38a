package app.emoji.fragments;

import androidx.lifecycle.s_2;

import app.sticker.StickerCategoryAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.selmelor.emojikeyboard.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import t6.h0_2;

/**
 * The two fields are untyped and cast per callback: b expects a StickersFragment and tab mediator,
 * while d expects an ExecutorService and callback.
 */
public final class StickerLoadCallback implements s_2, k7.a_2.a_3, r6.c_2
{
    public final Object owner;
    public final Object tabMediator;

    public StickerLoadCallback(final Object owner, final Object tabMediator) {
        this.owner = owner;
        this.tabMediator = tabMediator;
    }

    @Override
    public void b(final Object o) {
        final StickersFragment owner = (StickersFragment) this.owner;
        final com.google.android.material.tabs.c_2 tabMediator = (com.google.android.material.tabs.c_2) this.tabMediator;
        final ArrayList list = (ArrayList) o;
        boolean isStickerDialogShown = app.emoji.fragments.StickersFragment.isStickerDialogShown;
        h5.e_2.p(owner, "this$0");
        h5.e_2.p(tabMediator, "$madiator");
        // A null list leaves the adapter, the categories and the loading animation untouched.
        if (list!=null)
        {

            final StickerCategoryAdapter stickerAdapter = owner.stickerAdapter;
            if (stickerAdapter != null)
            {

                stickerAdapter.categories = list;
                stickerAdapter.a.b();
            }

            // Replaces the fragment's categories instead of appending, so a repeated delivery does
            // not duplicate entries.
            owner.mainCategories.clear();
            owner.mainCategories.addAll(list);
            if (tabMediator.e) {
                tabMediator.b();
            }
            tabMediator.a();
            ((LottieAnimationView)owner.getCachedView(R.id.loading)).setVisibility(4);
        }
    }

    @Override
    public void d(k7.b_2 provider) {

        ExecutorService executor = (ExecutorService) owner;
        h0_2.b_2 callback = (h0_2.b_2) tabMediator;
        ((x5.a_2) provider.get()).a(new p6.c_2(executor, callback));
    }

}
