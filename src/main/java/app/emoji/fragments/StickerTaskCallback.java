/*
 * Bundles small callbacks for the sticker screen, the image cropper, the Android data-transport
 * uploader and event store, Firebase deferred dependencies and Crashlytics report delivery. The
 * sticker path reacts to a connectivity flag. It either starts a background catalogue read and
 * observes the category data through StickerLoadCallback, or clears the adapter and launches a
 * coroutine on the IO dispatcher. The transport path loads a batch of persisted events for one
 * context, merges metadata from a second query into each event, and records successful uploads.
 * Methods share no state except the two objects fixed at construction.
 */
package app.emoji.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ActionDispatcher;
import app.callbacks.ResultDispatcher;
import app.download.CategoryListener;
import app.download.KeyboardResources;
import app.sticker.StickerCategoryAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.LoadEventsFunction;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.CropingActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.steelkiwi.cropiwa.CropIwaView;

import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

/**
 * One class serves several callback interfaces. Each method casts target and extra to its own
 * types, so a caller must pass what the invoked method expects. kind is only read in execute.
 */
public final class StickerTaskCallback implements Action1, CropIwaView.ErrorListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler {
    public final int kind;
    public final Object target;
    public final Object extra;

    public StickerTaskCallback(Object target, Object extra, int kind) {

        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }




    // Crop failure: report it and disable the button
    public void onError(final Throwable t) {

        // target is the cropping activity, used both as the toast context and to find the loading
        // animation. extra is the button that gets disabled.
        final CropingActivity target = (CropingActivity) this.target;
        final Button extra = (Button) this.extra;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Toast.makeText(target, "Corrupted Image", Toast.LENGTH_SHORT).show();
        ((LottieAnimationView)target.findCachedView(R.id.crop_loading)).setVisibility(View.GONE);
        // Nothing in this class enables the button again.
        extra.setEnabled(false);
    }


    @Override
    public Object execute() {

        // Only kind 2 returns a value. Every other kind, including 0 and 1, calls eventStore.recordSuccess and returns
        // null.
        switch (kind)
        {

            case 2 :
            {

                // target is the uploader and extra the transport context whose pending events are
                // wanted.
                Uploader uploader = (Uploader) this.target;
                TransportContext transportContext = (TransportContext) this.extra;
                // The loaded batch is returned as is, to whoever runs this critical section.
                return uploader.eventStore.loadBatch(transportContext);
            }

            default :
            {

                Uploader uploader = (Uploader) this.target;
                Iterable iterable = (Iterable) this.extra;
                // Marks the given events as sent. The null returned carries no value.
                uploader.eventStore.recordSuccess(iterable);
                return null;
            }

        }
    }


    // Loads the events of a context and attaches their metadata
    @Override
    public Object apply(Object obj) {

        // target is the event store and extra the transport context. obj is the open database this
        // function runs against.
        SQLiteEventStore store = (SQLiteEventStore) target;
        TransportContext transportContext = (TransportContext) extra;

        SQLiteDatabase db = (SQLiteDatabase) obj;
        Objects.requireNonNull(store);

        ArrayList events = new ArrayList();
        // A context with no stored row gives a null id. The events query is then skipped and the
        // list stays empty.
        Long contextId = store.getTransportContextId(db, transportContext);
        if (contextId != null) {
            // At most store.config.getLoadBatchSize() rows are read, passed as the query's limit string.
            SQLiteEventStore.tryWithCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.getLoadBatchSize())), new LoadEventsFunction(store, events, transportContext));
        }

        HashMap metadataByEventId = new HashMap();
        // Builds an IN clause from the loaded ids. For example, ids 4, 7 and 9 give event_id IN
        // (4,7,9), and no events give event_id IN ().
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).getId());
            // The comma is skipped after the last id, so the list has no trailing separator.
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }

        sb.append(')');

        // metadataByEventId is read below as event id mapped to a Set of metadata entries.
        SQLiteEventStore.tryWithCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new ResultDispatcher(metadataByEventId, 6));

        // Events are rebuilt in place through the list iterator, which keeps their order. Events
        // with no metadata entry are left unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            if (!metadataByEventId.containsKey(event.getId())) {
                continue;
            }

            EventInternal.Builder builder = event.getEvent().toBuilder();
            // Every metadata entry stored for this id is added to the builder in the set's
            // iteration order.
            Iterator iterator = ((Set) metadataByEventId.get(event.getId())).iterator();
            while (iterator.hasNext()) {
                SQLiteEventStore.Metadata metadata = (SQLiteEventStore.Metadata) iterator.next();
                builder.addMetadata(metadata.key, metadata.value);
            }
            // A new persisted event with the same id and context replaces the old one, because the
            // inner event is immutable and must be rebuilt to carry the metadata.
            listIterator.set(new AutoValue_PersistedEvent(event.getId(), event.getTransportContext(), builder.build()));
        }

        // Holds at most the configured batch size of events, each with its metadata attached.
        return events;
    }


    // Loads the sticker categories when the value is true, otherwise clears them
    @Override
    public void call(Object obj)
    {

        // target is the sticker fragment and extra the tab mediator, which is passed on to both
        // the category observer and the coroutine.
        StickersFragment owner = (StickersFragment) target;
        TabLayoutMediator tabMediator = (TabLayoutMediator) extra;

        Boolean isConnected = (Boolean) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(tabMediator, "$madiator");
        // A null flag throws here, before either branch runs.
        Intrinsics.checkNotNullExpressionValue(isConnected, "it");
        // Both branches need owner.getContext() to be non-null, otherwise nothing happens.
        if (isConnected && owner.getContext() != null)
        {

            ((TabLayout)owner.findCachedView(R.id.tab_layout)).setVisibility(View.VISIBLE);
            ((ViewPager2)owner.findCachedView(R.id.sticker_pack)).setVisibility(View.VISIBLE);
            ((TabLayout)owner.findCachedView(R.id.tab_layout)).setVisibility(View.VISIBLE);
            ((TextView)owner.findCachedView(R.id.sticker_tv_no_net)).setVisibility(View.INVISIBLE);
            ((ImageView)owner.findCachedView(R.id.empty_sticker_image)).setVisibility(View.INVISIBLE);
            ((Button)owner.findCachedView(R.id.sticker_retry)).setVisibility(View.INVISIBLE);
            ((LottieAnimationView)owner.findCachedView(R.id.loading)).setVisibility(View.VISIBLE);

            // Observers of an earlier call go first, so each value is delivered once.
            owner.getViewModel().getStickers().removeObservers(owner.getViewLifecycleOwner());
            // ActionDispatcher with code 1 receives the view model's sticker values. It is tied to
            // the view lifecycle, so it is dropped when the view is destroyed.
            owner.getViewModel().getStickers().observe(owner.getViewLifecycleOwner(), new ActionDispatcher(owner, 1));

            KeyboardResources stickerModel = owner.getViewModel().repository;
            Objects.requireNonNull(stickerModel);
            // Starts empty and is handed to the listener together with the repository.
            final ArrayList<MainCategory> mainCategories = new ArrayList<>();

            // Read the catalogue from the sticker server in the background
            CategoryListener listener = new CategoryListener(mainCategories, stickerModel);
            // call does not wait for this thread to finish.
            new Thread(() -> stickerModel.readCatalogue(listener)).start();

            // Earlier category observers are removed first, so repeated connected calls leave a
            // single StickerLoadCallback.
            owner.getViewModel().repository.categoryData.removeObservers(owner.getViewLifecycleOwner());
            owner.getViewModel().repository.categoryData
                    .observe(owner.getViewLifecycleOwner(), new StickerLoadCallback(owner, tabMediator));
            ViewPager2 viewPager2 = (ViewPager2) owner.findCachedView(R.id.sticker_pack);
            // Throws if findCachedView returned null, before the orientation is set.
            Intrinsics.checkNotNull(viewPager2);
            viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        }

        else if (owner.getContext() != null)
        {
            ((LottieAnimationView)owner.findCachedView(R.id.loading)).setVisibility(View.GONE);

            StickerCategoryAdapter stickerCategoryAdapter = owner.stickerAdapter;
            boolean emptyAdapter = false;
            // emptyAdapter is true only for an adapter that exists and has zero items. A missing
            // adapter counts as non-empty, so the tabs stay visible.
            if (stickerCategoryAdapter!=null && stickerCategoryAdapter.getItemCount()==0)
                emptyAdapter=true;

            if (emptyAdapter)
                ((TabLayout)owner.findCachedView(R.id.tab_layout)).setVisibility(View.GONE);
            else
                ((TabLayout)owner.findCachedView(R.id.tab_layout)).setVisibility(View.VISIBLE);

            StickerCategoryAdapter stickerAdapter;
            stickerAdapter = owner.stickerAdapter;
            if (stickerAdapter!=null)
            {

                // A null category list is left null, but notifyDataSetChanged still runs.
                ArrayList<MainCategory> arrayList = stickerAdapter.categories;
                if (arrayList!=null)
                    stickerAdapter.categories.clear();

                stickerAdapter.notifyDataSetChanged();
            }

            // isConnected is false on this branch, and it is passed on to the coroutine.
            BuildersKt.launch(owner, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> StickerLoadCoroutineKt.loadStickerCoroutine(scope, owner, tabMediator, isConnected, continuation));
        }
    }


    // Forwards the provider to both handlers
    @Override
    public void handle(Provider provider)
    {

        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) target;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) extra;

        // target always receives the provider before extra, and an exception from the first
        // handler stops the second.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }


    // Completes the task with the exception, or with the report when there is none
    public void onSchedule(Exception exception)
    {

        // target is the task to complete. extra is the report used as its result.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        CrashlyticsReportWithSessionId reportWithSessionId = (CrashlyticsReportWithSessionId) extra;

        // The trySet methods do nothing once the task is complete, so a later call cannot
        // overwrite the first outcome.
        if (exception != null)
        {
            taskCompletionSource.trySetException(exception);
        }

        else
        {
            taskCompletionSource.trySetResult(reportWithSessionId);
        }
    }

}
