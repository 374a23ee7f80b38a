/*
 * Serves several callback interfaces from one target object, with an int mode choosing the branch
 * where an entry point has more than one use. apply either runs a SQL statement and then purges
 * events with 16 or more attempts, or groups metadata rows from a cursor by event id. call reacts
 * to a network-status flag in a sticker dialog by starting a download or showing the offline
 * state. then either deletes a session's report files after a successful enqueue or counts down a
 * latch. registerBreadcrumbHandler queues handlers that ActionDispatcher.handle later replays
 * under the same lock. The remaining methods relay storage success, set an App Check provider,
 * label tabs and post word predictions to the keyboard.
 */
package app.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.emoji.fragments.StickerDialogFragment;
import app.emoji.fragments.StickersFragment;
import app.viewmodel.StickerViewModel;

import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.crashlytics.internal.persistence.SessionIdFilter;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskManager;
import com.google.firebase.storage.TaskListenerImpl;

import ir.ayhansalami.wordprediction.listeners.OnPredictListener;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Only the constructor sets the two fields. Each method casts target, so the target type must
 * match the method and mode in use.
 */
public final class ResultDispatcher implements Function, TabLayoutMediator.TabConfigurationStrategy, Action1, OnPredictListener, SQLiteEventStore.Function, BreadcrumbSource, Continuation, Deferred.DeferredHandler, TaskListenerImpl.OnRaise {
    // Selects which callback body runs where one entry point serves several callers.
    public final int mode;
    public final Object target;

    /**
     * Nothing is checked here; a mismatched target fails at its first callback.
     */
    public ResultDispatcher(Object inst, int i) {
        this.mode = i;
        this.target = inst;
    }


    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            // In mode 5 the target is the SQL text to run, and input is the open database.
            case 5 -> {
                String str = (String) this.target;
                SQLiteDatabase database = (SQLiteDatabase) input;
                SQLiteStatement statement = database.compileStatement(str);
                statement.execute();
                // The purge runs right after the statement on the same database. An event with
                // num_attempts 15 is kept, while 16 or more is deleted.
                SQLiteStatement cleanupStatement = database.compileStatement("DELETE FROM events WHERE num_attempts >= 16");
                cleanupStatement.execute();
                return null;
            }
            default -> {
                // In any other mode the target map is filled in place and input is a cursor.
                // Column 0 is the event id, and columns 1 and 2 form one Metadata entry.
                Map map = (Map) this.target;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // A set is created the first time an id appears. Example: rows (7,"a","x") and
                    // (7,"b","y") leave 7 mapped to a set holding both entries.
                    Set set = (Set) map.get(Long.valueOf(eventId));
                    if (set == null) {
                        set = new HashSet();
                        map.put(Long.valueOf(eventId), set);
                    }
                    set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                }
                return null;
            }
        }
    }

    @Override
    public void call(Object value) {
        // Called with a network-availability flag; the target is the StickerDialogFragment whose
        // views it updates.
        StickerDialogFragment fragment = (StickerDialogFragment) this.target;
        Boolean isNetWork = (Boolean) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(isNetWork, "it");
        // The value is unboxed here, so a null value throws. When fragment.getContext() returns null,
        // neither branch changes anything.
        if (isNetWork && fragment.getContext() != null) {
            ImageView imageView = fragment.loadingAnimation;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            TextView textView = fragment.addedText;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            TextView textView2 = fragment.addTextView;
            if (textView2 != null) {
                textView2.setVisibility(View.INVISIBLE);
            }
            Button button = fragment.retryButton;
            if (button != null) {
                button.setVisibility(View.INVISIBLE);
            }
            ImageView imageView2 = fragment.emptyImage;
            if (imageView2 != null) {
                imageView2.setVisibility(View.INVISIBLE);
            }
            TextView textView3 = fragment.noNetText;
            if (textView3 != null) {
                textView3.setVisibility(View.INVISIBLE);
            }
            ImageView imageView3 = fragment.selectedIcon;
            if (imageView3 != null) {
                imageView3.setVisibility(View.INVISIBLE);
            }
            // The download starts only when the zip URL (downloadedFlag), pack name and section
            // title are all set; otherwise only the views change.
            if (fragment.downloadedFlag != null && fragment.packName != null && fragment.sectionTitle != null) {
                StickerViewModel viewModel = fragment.getViewModel();
                String zipUrl = fragment.downloadedFlag;
                Intrinsics.checkNotNull(zipUrl);
                String packName = fragment.packName;
                Intrinsics.checkNotNull(packName);
                String sectionTitle = fragment.sectionTitle;
                Intrinsics.checkNotNull(sectionTitle);
                viewModel.downloadSticker(zipUrl, packName, sectionTitle, fragment.onDownloadResult);
            }
        } else if (fragment.getContext() != null) {
            ImageView imageView4 = fragment.loadingAnimation;
            if (imageView4 != null) {
                imageView4.setVisibility(View.INVISIBLE);
            }
            // String.valueOf turns a null pack name into "null". The retry, empty and no-network
            // views are shown only when listStickerFiles returns 0 or 1 entries; with 2 or more
            // they are left as they were.
            if (fragment.getViewModel().listStickerFiles(String.valueOf(fragment.packName)).size() <= 1) {
                Button button2 = fragment.retryButton;
                if (button2 != null) {
                    button2.setVisibility(View.VISIBLE);
                }
                ImageView imageView5 = fragment.emptyImage;
                if (imageView5 != null) {
                    imageView5.setVisibility(View.VISIBLE);
                }
                TextView textView4 = fragment.noNetText;
                if (textView4 != null) {
                    textView4.setVisibility(View.VISIBLE);
                }
            }
            ImageView imageView6 = fragment.selectedIcon;
            if (imageView6 != null) {
                imageView6.setVisibility(View.INVISIBLE);
            }
            TextView textView5 = fragment.addedText;
            if (textView5 != null) {
                textView5.setVisibility(View.INVISIBLE);
            }
            TextView textView6 = fragment.addTextView;
            if (textView6 != null) {
                textView6.setVisibility(View.INVISIBLE);
            }
            // The toast appears on every offline update, whatever the file count.
            Toast.makeText(fragment.requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void raise(Object listenerArg, Object unusedArg) {
        // The second argument is ignored; the listener receives the target task itself.
        StorageTask registrationManager = (StorageTask) this.target;
        OnSuccessListener listener = (OnSuccessListener) listenerArg;
        Objects.requireNonNull(registrationManager);
        StorageTaskManager.getInstance().unRegister(registrationManager);
        // The task is unregistered first, then the listener receives the task itself.
        listener.onSuccess(registrationManager);
    }

    @Override
    public Object then(Task task) {
        // In mode 8 the result is a Boolean; any other mode returns null.
        switch (this.mode) {
            case 8 -> {
                SessionReportingCoordinator reportingCoordinator = (SessionReportingCoordinator) this.target;
                Objects.requireNonNull(reportingCoordinator);
                // A failed task is logged and returns false, leaving every report file in place.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String str = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", str, null);
                    }
                    CrashlyticsReportPersistence reportPersistence = reportingCoordinator.reportPersistence;
                    String sessionId = report.getSessionId();
                    Objects.requireNonNull(reportPersistence);
                    SessionIdFilter fileFilter = new SessionIdFilter(sessionId);
                    // Every file matching the session id is removed from the priorityReportsDirectory, nativeReportsDirectory and reportsDirectory
                    // directories.
                    for (File file : (ArrayList<File>) (ArrayList) CrashlyticsReportPersistence.combineReportFiles(CrashlyticsReportPersistence.getFilesInDirectory(reportPersistence.priorityReportsDirectory, fileFilter), CrashlyticsReportPersistence.getFilesInDirectory(reportPersistence.nativeReportsDirectory, fileFilter), CrashlyticsReportPersistence.getFilesInDirectory(reportPersistence.reportsDirectory, fileFilter))) {
                        // The result of each delete is not checked; true is returned once the loop
                        // ends.
                        file.delete();
                    }
                    return true;
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return false;
            }
            default -> {
                // In any other mode the target is a latch, counted down once however the task
                // ended.
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
                return null;
            }
        }
    }

    @Override
    public void handle(Provider deferredComponent) {
        // Stores the App Check provider once the deferred component becomes available.
        AndroidAppCheckTokenProvider appCheckTokenProvider = (AndroidAppCheckTokenProvider) this.target;
        appCheckTokenProvider.internalAppCheckTokenProvider.set((InternalAppCheckTokenProvider) deferredComponent.get());
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy analyticsProxy = (AnalyticsDeferredProxy) this.target;
        // While breadcrumbSource is still a DisabledBreadcrumbSource, the handler is also queued in breadcrumbHandlerList so it can be replayed later.
        // It is always forwarded to the current breadcrumbSource as well.
        synchronized (analyticsProxy) {
            if (analyticsProxy.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                analyticsProxy.breadcrumbHandlerList.add(breadcrumbHandler);
            }
            // Shares the lock with ActionDispatcher.handle in mode 6. A handler registered before
            // the swap is queued and later replayed, and one registered after goes straight to the
            // new source, so none is missed.
            analyticsProxy.breadcrumbSource.registerBreadcrumbHandler(breadcrumbHandler);
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        StickersFragment fragment = (StickersFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Positions at or beyond the category count leave the tab text unchanged. A null category
        // name becomes "null".
        if (fragment.mainCategories.size() > i) {
            tab.setText(String.valueOf(fragment.mainCategories.get(i).getCat_name()));
        }
    }

    @Override
    public void onPredict(List predictions) {
        SoftKeyboard1 softKeyboard1 = (SoftKeyboard1) this.target;
        Intrinsics.checkNotNullParameter(softKeyboard1, "this$0");
        // The predictor calls back on its own thread: the strip is filled on the main thread.
        softKeyboard1.getHandler().post(() -> {
        // candidateList is static and nothing here clears it, so predictions from earlier calls
        // remain in it.
        SoftKeyboard1.candidateList.addAll(predictions);
        boolean hasCandidates = SoftKeyboard1.candidateList.size() > 0;
        // An empty list passes null and false for both flags; otherwise the shared list is shown
        // with both flags true.
        softKeyboard1.setSuggestions(hasCandidates ? SoftKeyboard1.candidateList : null, hasCandidates, hasCandidates);
        });
    }
}
