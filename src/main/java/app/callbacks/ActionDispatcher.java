/*
 * Adapts one target object to several callback interfaces, and an int mode picks the branch where
 * one entry point serves more than one caller. apply posts a gzip-compressed JSON batch over HTTP
 * and turns the outcome into a CctTransportBackend.HttpResponse. raise and handle wire Firebase
 * storage and deferred components. execute either loads client metrics or schedules every active
 * transport context. onConfigureTab and onChanged update tabs, sticker lists and clipboard views.
 * Each method casts target to the type its branch expects, so a dispatcher built with a mismatched
 * target and mode fails with a ClassCastException on its first call rather than at construction.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.views.ClipboardAdapter;
import app.emoji.fragments.StickersFragment;
import app.sticker.StickerCategoryAdapter;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.ClipBoardActivity;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskManager;
import com.google.firebase.storage.TaskListenerImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * The only state is the two final fields, set once in the constructor. Methods without a switch
 * ignore mode, so a single instance can serve any one interface whose target type matches.
 */
public final class ActionDispatcher implements Function, Observer, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, TaskListenerImpl.OnRaise, TabLayoutMediator.TabConfigurationStrategy {
    // Selects which callback body runs where one entry point serves several callers.
    public final int mode;
    /**
     * The object each callback acts on; its runtime type must match the cast in whichever method
     * and mode will be invoked.
     */
    public final Object target;

    /**
     * No checking happens here; a wrong pairing of inst and i only shows up when a callback runs.
     */
    public ActionDispatcher(Object inst, int i) {
        this.mode = i;
        this.target = inst;
    }

    @Override
    public Object apply(Object input) {
        try {
            CctTransportBackend backend = (CctTransportBackend) this.target;
            CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
            Objects.requireNonNull(backend);
            Logging.d("CctTransportBackend", "Making request to: %s", request.url);
            // openConnection does not connect; the socket opens at getOutputStream, which is why
            // the connect and host errors are caught around the write block below.
            HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
            // Connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from
            // backend.readTimeout.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(backend.readTimeout);
            connection.setDoOutput(true);
            // Redirects are not followed here, so a 301, 302 or 307 comes back to the caller with
            // its Location URL instead of being chased automatically.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
            // This header matches the GZIPOutputStream wrapping below; the body is always
            // compressed before it is sent.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = request.apiKey;
            // The API key header is added only when the request carries a key; a null key sends no
            // such header.
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // Only opening and writing the request body map to the 500/400 results; later failures propagate.
            try {
                OutputStream outStream = connection.getOutputStream();
                try {
                    // Characters flow from the encoder through the BufferedWriter and
                    // OutputStreamWriter into the gzip stream, and from there into the
                    // connection's stream.
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outStream);
                    try {
                        DataEncoder encoder = (DataEncoder) backend.dataEncoder;
                        BatchedLogRequest requestBody = request.requestBody;
                        BufferedWriter buffWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        encoder.encode(requestBody, buffWriter);
                    } catch (Throwable encodeError) {
                        // Same pattern as try-with-resources: the stream is closed, any close
                        // failure is attached as suppressed, and the original error is rethrown.
                        try {
                            gzipOutputStream.close();
                        } catch (Throwable closeError) {
                            encodeError.addSuppressed(closeError);
                        }
                        throw encodeError;
                    }
                    // Closing the gzip stream writes its trailer, so the body is complete before
                    // the response code is requested.
                    gzipOutputStream.close();
                } catch (Throwable streamError) {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (Throwable closeError) {
                            streamError.addSuppressed(closeError);
                        }
                    }
                    throw streamError;
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (ConnectException | UnknownHostException connectionError) {
                Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", connectionError);
                return new CctTransportBackend.HttpResponse(500, null, 0L);
            } catch (EncodingException | IOException requestError) {
                Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", requestError);
                return new CctTransportBackend.HttpResponse(400, null, 0L);
            }
            // getResponseCode waits for the server's status line, bounded by the read timeout set
            // above.
            int responseCode = connection.getResponseCode();
            Logging.i("CctTransportBackend", "Status Code: " + responseCode);
            Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
            Logging.i("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
            // Example: a 307 with a Location header yields HttpResponse(307, that URL, 0). If the
            // header is absent, new URL(null) throws MalformedURLException, which leaves through
            // the outer catch.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                return new CctTransportBackend.HttpResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
            }
            // Any other non-200 code, such as 404 or 503, returns with no URL and a wait of 0, and
            // the body is never read.
            if (responseCode != 200) {
                return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            CctTransportBackend.HttpResponse result;
            try {
                // The body is decompressed only when the response declares gzip encoding;
                // otherwise it is read as is.
                InputStream inStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // LogResponse.fromJson parses the body, and only its next-request wait in
                    // milliseconds is kept in the result.
                    result = new CctTransportBackend.HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inStream))).getNextRequestWaitMillis());
                } catch (Throwable parseError) {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (Throwable closeError) {
                            parseError.addSuppressed(closeError);
                        }
                    }
                    throw parseError;
                }
                // On success the wrapper is closed here and the raw stream is closed again below.
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Throwable readError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            inputStream.close();
            return result;
        } catch (Throwable error) {
            // Checked exceptions leave unwrapped because apply(Object) declares none.
            throw sneakyThrow(error);
        }
    }


    @Override
    public void raise(Object listenerArg, Object statusArg) {
        // The target is the StorageTask, and statusArg must be a StorageTask.SnapshotBase.
        StorageTask registrationManager = (StorageTask) this.target;
        OnFailureListener failureListener = (OnFailureListener) listenerArg;
        StorageTask.SnapshotBase status = (StorageTask.SnapshotBase) statusArg;
        Objects.requireNonNull(registrationManager);
        // The task is unregistered before the listener is told, so that has happened by the time the
        // listener sees the status.
        StorageTaskManager.getInstance().unRegister(registrationManager);
        // The listener receives the snapshot's error, not the snapshot itself.
        failureListener.onFailure(status.getError());
    }

    @Override
    public Object execute() {
        // Mode 4 returns the result of target.loadClientMetrics(). Any other mode calls scheduler.schedule with 1 for each
        // context from store.loadActiveContexts() and returns null.
        switch (this.mode) {
            case 4 -> {
                // In mode 4 the target must be a ClientHealthMetricsStore.
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            }
            default -> {
                // In any other mode the target must be a WorkInitializer; its store and scheduler
                // fields supply the contexts and do the scheduling.
                WorkInitializer initializer = (WorkInitializer) this.target;
                // Every context gets the same second argument 1. An empty store schedules nothing
                // and still returns null.
                for (TransportContext transportContext : initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(transportContext, 1);
                }
                return null;
            }
        }
    }


    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // The target is a list of tab titles indexed by tab position.
        ArrayList data = (ArrayList) this.target;
        Intrinsics.checkNotNullParameter(data, "$data");
        // A position past the list's end throws IndexOutOfBoundsException, and a null title throws
        // a NullPointerException.
        tab.setText(((String) data.get(i)).toString());
    }

    @Override
    public void onChanged(Object value) {

        switch (this.mode) {
            case 1:
                StickersFragment fragment = (StickersFragment) this.target;
                List stickers = (List) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null list, or a fragment with no sticker adapter yet, leaves the view
                // unchanged.
                if (stickers != null) {
                    StickerCategoryAdapter stickerCatAdapter = fragment.stickerAdapter;
                    if (stickerCatAdapter != null) {
                        // The adapter keeps a reference to the observed list itself, so its
                        // contents are whatever that list holds at bind time.
                        stickerCatAdapter.savedStickers = stickers;
                        stickerCatAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            default:
                ClipBoardActivity clipBoardActivity = (ClipBoardActivity) this.target;
                // A null value throws a NullPointerException at the toString call below.
                Collection clipBoardModels = (List) value;
                Intrinsics.checkNotNullParameter(clipBoardActivity, "this$0");

                if (clipBoardModels.toString().length() > 0) {
                    // A non-empty list hides the empty text and shows the delete icon. An empty
                    // list does the reverse.
                    if (!clipBoardModels.isEmpty()) {
                        ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(View.INVISIBLE);
                        ((ImageView) clipBoardActivity.findCachedView(R.id.delete_menu_clipboard)).setVisibility(View.VISIBLE);

                    } else {
                        ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(View.VISIBLE);
                        ((ImageView) clipBoardActivity.findCachedView(R.id.delete_menu_clipboard)).setVisibility(View.INVISIBLE);
                    }
                    ClipboardAdapter clipboardAdapter = clipBoardActivity.adapter;
                    // Throws a NullPointerException if the activity's adapter has not been created
                    // yet.
                    Intrinsics.checkNotNull(clipboardAdapter);
                    // The observed list must actually be an ArrayList, or this cast throws a
                    // ClassCastException.
                    ArrayList listItems = (ArrayList) clipBoardModels;
                    // The adapter's own list is cleared and refilled with copies of the
                    // references, so it stays a separate list from the observed one.
                    clipboardAdapter.items.clear();
                    clipboardAdapter.items.addAll(listItems);
                    clipboardAdapter.notifyDataSetChanged();
                    RecyclerView rv = clipBoardActivity.recyclerView;
                    if (rv != null) {
                        // The adapter is set again on every update, and this step is skipped while
                        // the activity has no RecyclerView.
                        rv.setAdapter(clipBoardActivity.adapter);
                    }
                } else {
                    ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    public void handle(Provider deferredComponent) {
        // Mode 6 wires the analytics connector. Any other mode only stores the component in
        // authTokenProvider.internalAuthProvider.
        switch (this.mode) {
            case 6:
                // In mode 6 the target is the Crashlytics AnalyticsDeferredProxy, and the provider
                // yields an AnalyticsConnector.
                AnalyticsDeferredProxy analyticsProxy = (AnalyticsDeferredProxy) this.target;
                Objects.requireNonNull(analyticsProxy);
                AnalyticsConnector analyticsConnector = (AnalyticsConnector) deferredComponent.get();
                CrashlyticsOriginAnalyticsEventLogger connectorLogger = new CrashlyticsOriginAnalyticsEventLogger(analyticsConnector);
                CrashlyticsAnalyticsListener analyticsListener = new CrashlyticsAnalyticsListener();
                // The "clx" origin is tried first. If that returns null, the code falls back to
                // the "crash" origin below and logs the upgrade warning when the fallback
                // succeeds.
                AnalyticsConnector.AnalyticsConnectorHandle registeredListener = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsListener);
                if (registeredListener == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
                    }
                    registeredListener = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsListener);
                    if (registeredListener != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                    }
                }
                if (registeredListener != null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Registered Firebase Analytics listener.", null);
                    }
                    BreadcrumbAnalyticsEventReceiver breadcrumbSource = new BreadcrumbAnalyticsEventReceiver();
                    // Events logged through the blocking logger wait up to 500 ms on the
                    // connector-backed logger.
                    BlockingAnalyticsEventLogger blockingLogger = new BlockingAnalyticsEventLogger(connectorLogger, 500, TimeUnit.MILLISECONDS);
                    // Holding the same lock that ResultDispatcher.registerBreadcrumbHandler takes, handlers queued in breadcrumbHandlerList
                    // are replayed into the new source before breadcrumbSource and analyticsEventLogger are swapped, so none
                    // registered earlier are lost.
                    synchronized (analyticsProxy) {
                        Iterator<BreadcrumbHandler> iterator = analyticsProxy.breadcrumbHandlerList.iterator();
                        while (iterator.hasNext()) {
                            breadcrumbSource.registerBreadcrumbHandler(iterator.next());
                        }
                        analyticsListener.breadcrumbEventReceiver = breadcrumbSource;
                        analyticsListener.crashlyticsOriginEventReceiver = blockingLogger;
                        analyticsProxy.breadcrumbSource = breadcrumbSource;
                        analyticsProxy.analyticsEventLogger = blockingLogger;
                    }
                    return;
                }
                // Reached when both registrations return null; the proxy then keeps its previous
                // breadcrumb source and event logger.
                Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null);
                return;
            default:
                // In any other mode the target is an AndroidAuthTokenProvider, and the provider
                // yields its InternalAuthProvider.
                AndroidAuthTokenProvider authTokenProvider = (AndroidAuthTokenProvider) this.target;
                authTokenProvider.internalAuthProvider.set((InternalAuthProvider) deferredComponent.get());
        }

    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime. The RuntimeException return
        // type lets callers write throw sneakyThrow(...), which tells the compiler that path ends.
        throw (T) thrown;
    }
}
