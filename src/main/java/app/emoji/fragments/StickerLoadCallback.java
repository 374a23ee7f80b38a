/*
 * Callback with two unrelated roles, chosen by which interface method is called. As a LiveData
 * observer, it puts a loaded category list into the sticker fragment's adapter and category list,
 * re-attaches the tab mediator so the tabs are rebuilt, and hides the loading animation. As a
 * deferred handler, it registers an ID-token listener on the auth provider that forwards token
 * changes through the given executor.
 */
package app.emoji.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

import app.sticker.StickerCategoryAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.selmelor.emojikeyboard.R;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The two fields are untyped and cast per callback: onChanged expects a StickersFragment and tab mediator,
 * while handle expects an ExecutorService and callback.
 */
public final class StickerLoadCallback implements Observer, Deferred.DeferredHandler
{
    public final Object owner;
    public final Object tabMediator;

    public StickerLoadCallback(final Object owner, final Object tabMediator) {
        this.owner = owner;
        this.tabMediator = tabMediator;
    }

    @Override
    public void onChanged(final Object o) {
        final StickersFragment owner = (StickersFragment) this.owner;
        final TabLayoutMediator tabMediator = (TabLayoutMediator) this.tabMediator;
        final ArrayList list = (ArrayList) o;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(tabMediator, "$madiator");
        // A null value is ignored, so the adapter, categories, tabs and loading view stay as they
        // were.
        if (list!=null)
        {

            final StickerCategoryAdapter stickerAdapter = owner.stickerAdapter;
            if (stickerAdapter != null)
            {

                stickerAdapter.categories = list;
                stickerAdapter.notifyDataSetChanged();
            }

            // mainCategories is replaced as a whole, not merged, so categories from an earlier
            // delivery do not remain.
            owner.mainCategories.clear();
            owner.mainCategories.addAll(list);
            // Attaching a TabLayoutMediator that is already attached throws, so it is detached
            // first. Re-attaching makes the tabs reflect the new list.
            if (tabMediator.isAttached()) {
                tabMediator.detach();
            }
            tabMediator.attach();
            ((LottieAnimationView)owner.findCachedView(R.id.loading)).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handle(Provider provider) {

        // Here owner must be an executor and tabMediator a token listener, not the fragment and
        // mediator that onChanged expects.
        ExecutorService executor = (ExecutorService) owner;
        TokenProvider.TokenChangeListener callback = (TokenProvider.TokenChangeListener) tabMediator;
        ((InternalAuthProvider) provider.get()).addIdTokenListener(new AndroidAuthTokenProvider.TokenChangeForwarder(executor, callback));
    }

}
