package app.emoji.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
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
import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.CropingActivity;
import com.google.android.material.tabs.TabLayout;
import com.steelkiwi.cropiwa.CropIwaView;

import d6.x_2;

import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import t6.j0_2;
import t6.m0_2;
import t6.r_2;

import vb.g0_2;

import y5.w_2;

/**
 * One class serves several callback interfaces. Each method casts target and extra to its own
 * types, so a caller must pass what the invoked method expects. kind is only read in e.
 */
public final class StickerTaskCallback implements yc.b_2, CropIwaView.e_2, n3.b_2.a_2, m3.k_2.b_2, k7.a_2.a_3 {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Argument order differs from field order: target, extra, then kind.
     */
    public StickerTaskCallback(Object target, Object extra, int kind) {

        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }




    // Crop failure: report it and disable the button
    public void c(final Throwable t) {

        final CropingActivity target = (CropingActivity) this.target;
        final Button extra = (Button) this.extra;
        final int DEFAULT_VALUE = CropingActivity.DEFAULT_VALUE;
        h5.e_2.p(target, "this$0");
        // Toast duration 0 is LENGTH_SHORT, and visibility 8 is View.GONE.
        Toast.makeText(target, "Corrupted Image", 0).show();
        ((LottieAnimationView)target.findCachedView(R.id.crop_loading)).setVisibility(8);
        // A disabled button blocks further attempts on an image that failed to crop.
        extra.setEnabled(false);
    }


    @Override
    public Object e() {

        // Only kind 2 returns a value. Every other kind, including 0 and 1, calls c.h and returns
        // null.
        switch (kind)
        {

            case 2 :
            {

                l3.j_2 host = (l3.j_2) this.target;
                h3.h_2 backendName = (h3.h_2) this.extra;
                return host.c.s(backendName);
            }

            default :
            {

                l3.j_2 host = (l3.j_2) this.target;
                Iterable iterable = (Iterable) this.extra;
                host.c.h(iterable);
                return null;
            }

        }
    }


    // Loads the events of a context and attaches their metadata
    @Override
    public Object a(Object obj) {

        m3.k_2 store = (m3.k_2) target;
        h3.h_2 backendName = (h3.h_2) extra;

        SQLiteDatabase db = (SQLiteDatabase) obj;
        e3.a_2 sharedValue = m3.k_2.s;
        Objects.requireNonNull(store);

        ArrayList arrayList = new ArrayList();
        // Without a context id no events are read, so the list stays empty.
        Long l = store.m(db, backendName);
        if (l != null) {
            // At most store.r.c() rows are read, passed as the query's limit string.
            m3.k_2.z(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{l.toString()}, null, null, null, String.valueOf(store.r.c())), new m3.j_2(store, arrayList, backendName));
        }

        HashMap hashMap = new HashMap();
        // Builds a comma-separated id list. For example, ids 4, 7 and 9 give "event_id IN
        // (4,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((m3.h_2) arrayList.get(i)).b());
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }

        sb.append(')');

        // hashMap is read below as event id mapped to a Set of metadata entries.
        m3.k_2.z(db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new ResultDispatcher(hashMap, 6));

        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            m3.h_2 event = (m3.h_2) listIterator.next();
            // Events without metadata keep their original object.
            if (!hashMap.containsKey(event.b())) {
                continue;
            }

            h3.e_2.a_2 builder = event.a().i();
            Iterator iterator = ((Set) hashMap.get(event.b())).iterator();
            while (iterator.hasNext()) {
                m3.k_2.c_2 metadata = (m3.k_2.c_2) iterator.next();
                builder.a(metadata.a, metadata.b);
            }
            // Setting through the list iterator replaces the element in place during iteration,
            // without a ConcurrentModificationException and keeping the order.
            listIterator.set(new m3.b_2(event.b(), event.c(), builder.b()));
        }

        return arrayList;
    }


    // Loads the sticker categories when the value is true, otherwise clears them
    @Override
    public void b(Object obj)
    {

        StickersFragment owner = (StickersFragment) target;
        com.google.android.material.tabs.c_2 tabMediator = (com.google.android.material.tabs.c_2) extra;

        Boolean bool = (Boolean) obj;
        boolean isStickerDialogShown = StickersFragment.isStickerDialogShown;
        h5.e_2.p(owner, "this$0");
        h5.e_2.p(tabMediator, "$madiator");
        h5.e_2.o(bool, "it");
        // Both branches need owner.y() to be non-null, otherwise nothing happens. Visibility
        // codes: 0 is VISIBLE, 4 INVISIBLE, 8 GONE.
        if (bool && owner.y() != null)
        {

            ((TabLayout)owner.getCachedView(R.id.tab_layout)).setVisibility(0);
            ((ViewPager2)owner.getCachedView(R.id.sticker_pack)).setVisibility(0);
            ((TabLayout)owner.getCachedView(R.id.tab_layout)).setVisibility(0);
            ((TextView)owner.getCachedView(R.id.sticker_tv_no_net)).setVisibility(4);
            ((ImageView)owner.getCachedView(R.id.empty_sticker_image)).setVisibility(4);
            ((Button)owner.getCachedView(R.id.sticker_retry)).setVisibility(4);
            ((LottieAnimationView)owner.getCachedView(R.id.loading)).setVisibility(0);

            owner.getViewModel().progress.d(owner.Q(), new ActionDispatcher(owner, 1));

            KeyboardResources stickerModel = owner.getViewModel().resources;
            Objects.requireNonNull(stickerModel);
            final ArrayList<MainCategory> mainCategories = new ArrayList<>();

            // Resolve the database URL of the default Firebase app
            q5.c_2 firebaseApp = q5.c_2.b();
            firebaseApp.a();
            String databaseUrl = firebaseApp.c.c;
            // With no configured URL, one is derived from field g plus the
            // "-default-rtdb.firebaseio.com" suffix. If g is also null, this throws.
            if (databaseUrl == null) {
                firebaseApp.a();
                if (firebaseApp.c.g == null) {
                    throw new o6.c_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                StringBuilder urlBuilder = new StringBuilder().append("https://");
                firebaseApp.a();
                databaseUrl = androidx.appcompat.widget.b_2.e(urlBuilder, firebaseApp.c.g, "-default-rtdb.firebaseio.com");
            }
            o6.g_2 database;
            // The URL must be non-empty and point at the database root. A URL that includes a path
            // is rejected, not trimmed.
            synchronized (o6.g_2.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new o6.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                firebaseApp.a();
                o6.h_2 component = (o6.h_2) firebaseApp.d.a(o6.h_2.class);
                y3.a_2.z(component, "Firebase Database component is not present.");
                w6.e_2 parsedUrl = w6.i_2.c(databaseUrl);
                if (!parsedUrl.b.isEmpty()) {
                    throw new o6.c_2("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + parsedUrl.b.toString());
                }
                database = component.a(parsedUrl.a);
            }
            // Locking on the instance makes sure database.c is created only once, even with
            // concurrent callers.
            synchronized (database) {
                if (database.c == null) {
                    Objects.requireNonNull(database.a);
                    database.c = r_2.a(database.b, database.a, database);
                }
            }

            // Build the "Emoji Keyboard/Stickers/Release" reference
            w6.j_2.b("Emoji Keyboard");
            t6.h_2 rootPath = new t6.h_2("Emoji Keyboard");
            t6.k_2 repo = database.c;
            y6.j_2 defaultParams = y6.j_2.i;
            if (rootPath.isEmpty()) {
                w6.j_2.b("Stickers");
            } else {
                w6.j_2.a("Stickers");
            }
            t6.h_2 stickersPath = rootPath.r(new t6.h_2("Stickers"));
            if (stickersPath.isEmpty()) {
                w6.j_2.b("Release");
            } else {
                w6.j_2.a("Release");
            }
            t6.h_2 releasePath = stickersPath.r(new t6.h_2("Release"));
            o6.l_2 stickerRef = new o6.d_2(repo, releasePath);
            Log.d("TAG", h5.e_2.F("onCancelledCheck: ", repo.p));

            // Register the category listener on that reference
            CategoryListener listener = new CategoryListener(mainCategories, stickerModel);
            j0_2 registration = new j0_2(repo, listener, new y6.k_2(releasePath, stickerRef.c));
            m0_2 manager = m0_2.b;
            // Under manager.a's lock, the registration is stored under itself. When its spec's b()
            // is false, it is also stored under a key with the default spec for the same repo and
            // listener.
            synchronized (manager.a) {
                List<t6.f_2> registrations = manager.a.get(registration);
                if (registrations == null) {
                    registrations = new ArrayList<>();
                    manager.a.put(registration, registrations);
                }
                registrations.add(registration);
                if (!registration.f.b()) {
                    y6.k_2 defaultSpec = y6.k_2.a(registration.f.a);
                    j0_2 defaultRegistration = new j0_2(registration.d, registration.e, defaultSpec);
                    List<t6.f_2> defaultRegistrations = manager.a.get(defaultRegistration);
                    if (defaultRegistrations == null) {
                        defaultRegistrations = new ArrayList<>();
                        manager.a.put(defaultRegistration, defaultRegistrations);
                    }
                    defaultRegistrations.add(registration);
                }
                registration.c = true;
                w6.i_2.b(!registration.g(), "");
                w6.i_2.b(registration.b == null, "");
                registration.b = manager;
            }
            repo.l(new o6.k_2(stickerRef, registration));

            // Categories reach the adapter, the category list and the tabs through
            // StickerLoadCallback.
            owner.getViewModel().resources.categoryData
                    .d(owner.Q(), new StickerLoadCallback(owner, tabMediator));
            ViewPager2 viewPager2 = (ViewPager2) owner.getCachedView(R.id.sticker_pack);
            h5.e_2.n(viewPager2);
            // 0 is ViewPager2.ORIENTATION_HORIZONTAL.
            viewPager2.setOrientation(0);
        }

        else if (owner.y() != null)
        {
            ((LottieAnimationView)owner.getCachedView(R.id.loading)).setVisibility(8);

            StickerCategoryAdapter stickerCategoryAdapter = owner.stickerAdapter;
            boolean emptyAdapter = false;
            // A null adapter is treated as non-empty here.
            if (stickerCategoryAdapter!=null && stickerCategoryAdapter.a()==0)
                emptyAdapter=true;

            if (emptyAdapter)
                ((TabLayout)owner.getCachedView(R.id.tab_layout)).setVisibility(8);

            ((TabLayout)owner.getCachedView(R.id.tab_layout)).setVisibility(0);

            StickerCategoryAdapter stickerAdapter;
            stickerAdapter = owner.stickerAdapter;
            if (stickerAdapter!=null)
            {

                ArrayList<MainCategory> arrayList = stickerAdapter.categories;
                // Clearing in place empties the list last delivered to StickerLoadCallback.
                // owner.mainCategories holds its own copy and is not cleared here.
                if (arrayList!=null)
                    stickerAdapter.categories.clear();

                stickerAdapter.a.b();
            }

            // bool is false on this branch, and it is passed on to the coroutine.
            zb.i_2.T(owner, g0_2.b, 0, new StickerLoadCoroutine(owner, tabMediator, bool, null), 2, null);
        }
    }


    // Forwards the provider to both handlers
    @Override
    public void d(k7.b_2 provider)
    {

        k7.a_2.a_3 firstHandler = (k7.a_2.a_3) target;
        k7.a_2.a_3 secondHandler = (k7.a_2.a_3) extra;

        int flags = w_2.c;
        // Both handlers receive the same provider, target first and then extra.
        firstHandler.d(provider);
        secondHandler.d(provider);
    }


    // Completes the task with the exception, or with the request when there is none
    public void f(Exception exception)
    {

        k4.i_2 task = (k4.i_2) target;
        x_2 request = (x_2) extra;

        g6.a_2 sharedInstance = j6.a_2.b;
        // Exactly one completion path runs: the exception wins whenever it is non-null.
        if (exception != null)
        {
            task.a(exception);
        }

        else
        {
            task.a.r(request);
        }
    }

}
