package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ThemeManager;
import app.download.KeyboardResources;
import app.stickers.db.ClipboardItem;
import app.stickers.db.Theme;
import app.themes.ThemeAdapter;
import app.viewmodel.StickerViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Observer whose kind picks the job: 0 refills the clipboard list and attaches swipe handling to
 * it, and any other value rebuilds the theme picker.
 */
public final class StickerListObserver implements Observer {
    public final EmojiconsPopup owner;
    public final int kind;


    public StickerListObserver(EmojiconsPopup owner , int i) {
        kind = i ;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                EmojiconsPopup owner = this.owner;
                List<ClipboardItem> list = (List) obj;
                h5.e_2.p(owner, "this$0");
                if ((list.toString().length()) == 0) {
                } else {
                    RecyclerView clipboardRecycler = owner.clipboardRecycler;
                    if (clipboardRecycler != null) {
                        clipboardRecycler.setAdapter(owner.clipboardAdapter);
                    }
                    ThemeManager clipboardAdapter = owner.clipboardAdapter;
                    h5.e_2.n(clipboardAdapter);
                    clipboardAdapter.items.clear();
                    // The observed list must be an ArrayList, or this cast throws
                    // ClassCastException.
                    clipboardAdapter.items.addAll((ArrayList) list);
                    clipboardAdapter.a.b();
                    Context context = owner.context;
                    // A new callback and ItemTouchHelper are built on every change, so each
                    // emission attaches a fresh helper to the clipboard list.
                    StickerSwipeCallback stickerSwipeCallback = new StickerSwipeCallback(owner, context);
                    ItemTouchHelper touchHelper = new ItemTouchHelper(stickerSwipeCallback);
                    RecyclerView recyclerView = owner.clipboardRecycler;
                    RecyclerView previousRecycler = touchHelper.r;
                    // attach the touch helper to the clipboard list, detaching it from any previous list
                    if (previousRecycler != recyclerView) {
                        if (previousRecycler != null) {
                            previousRecycler.a0(touchHelper);
                            RecyclerView oldRecycler = touchHelper.r;
                            RecyclerView.OnItemTouchListener touchListener = touchHelper.z;
                            oldRecycler.E.remove(touchListener);
                            if (oldRecycler.F == touchListener) {
                                oldRecycler.F = null;
                            }
                            List<RecyclerView.OnChildAttachStateChangeListener> attachListeners = touchHelper.r.Q;
                            if (attachListeners != null) {
                                attachListeners.remove(touchHelper);
                            }
                            int size = touchHelper.p.size();
                            while (true) {
                                int i = size - 1;
                                if (i < 0) {
                                    break;
                                }
                                ItemTouchHelper.RecoverAnimation recoverAnimation = touchHelper.p.get(0);
                                recoverAnimation.g.cancel();
                                touchHelper.m.a(recoverAnimation.e);
                                size = i;
                            }
                            touchHelper.p.clear();
                            touchHelper.w = null;
                            VelocityTracker velocityTracker = touchHelper.t;
                            if (velocityTracker != null) {
                                velocityTracker.recycle();
                                touchHelper.t = null;
                            }
                            ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = touchHelper.y;
                            if (gestureListener != null) {
                                gestureListener.a = false;
                                touchHelper.y = null;
                            }
                            if (touchHelper.x != null) {
                                touchHelper.x = null;
                            }
                        }
                        // The old list is torn down before r is reassigned, because every teardown
                        // step above reads touchHelper.r.
                        touchHelper.r = recyclerView;
                        if (recyclerView != null) {
                            Resources resources = recyclerView.getResources();
                            // The swipe escape velocities and touch slop come from the new list's
                            // resources and context, so the thresholds scale with screen density.
                            touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                            touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                            touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                            touchHelper.r.f(touchHelper);
                            touchHelper.r.E.add(touchHelper.z);
                            RecyclerView newRecycler = touchHelper.r;
                            // Q is created lazily, so the first listener added to a list also
                            // allocates it.
                            if (newRecycler.Q == null) {
                                newRecycler.Q = new ArrayList<>();
                            }
                            newRecycler.Q.add(touchHelper);
                            touchHelper.y = touchHelper.new ItemTouchHelperGestureListener();
                            touchHelper.x = new g0.e_2(touchHelper.r.getContext(), touchHelper.y);
                        }
                    }
                }
                return;
            }

            default: {
                EmojiconsPopup owner = this.owner;
                List<Theme> themeList = (List) obj;
                h5.e_2.p(owner, "this$0");
                owner.hideAll();
                ViewGroup viewGroup = owner.themeRecycler;
                if (viewGroup != null) {
                    viewGroup.setVisibility(0);
                }
                // insert the bundled themes that are not stored yet
                if (themeList.size() < owner.getSettings().getPickerIds().size()) {
                    int count = 0;
                    int index = 0;
                    for (Object pickerId : owner.getSettings().getPickerIds()) {
                        int next = index + 1;
                        // index can go negative only through int overflow, which ends the loop
                        // with a throw.
                        if (index < 0) {
                            y3.a_2.h1();
                            throw null;
                        }
                        int intValue = ((Number) pickerId).intValue();
                        Log.e("insertThemes", "insertThemes: " +  count + "   " +  owner.getSettings().getPickerIds().size());
                        String uri = Uri.parse(h5.e_2.F("android.resource://keyboard.emoji.stickers.fonts.style/", intValue)).toString();
                        h5.e_2.n(uri);
                        StickerViewModel settings = owner.getSettings();
                        Objects.requireNonNull(settings);
                        KeyboardResources keyboardResources = settings.repository;
                        Objects.requireNonNull(keyboardResources);
                        // Checking by resource URI first means a repeated emission does not insert
                        // the same theme twice.
                        if (!keyboardResources.database.stickerDao().contains(uri)) {
                            Log.e("FragmentThemes", h5.e_2.F("onViewCreated: ", uri));
                            StickerViewModel viewModel = owner.getSettings();
                            Theme theme = new Theme(null, 0, 0, 0, 15);
                            String themeUri = Uri.parse(h5.e_2.F("android.resource://keyboard.emoji.stickers.fonts.style/", intValue)).toString();
                            h5.e_2.n(themeUri);
                            theme.setImage(themeUri);
                            // count and index advance together, so name equals the picker
                            // position.
                            theme.name = count;
                            // Positions 11 through 18 get 3 and every other position gets 2; for
                            // example, index 11 gives 3 and index 10 gives 2.
                            theme.imgDefault = (index == 11 || index == 12 || index == 13 || index == 14 || index == 15 || index == 16 || index == 17 || index == 18) ? 3 : 2;
                            viewModel.insertCategory(theme);
                        }
                        count++;
                        index = next;
                    }
                }
                RecyclerView themeRecycler = owner.themeRecycler;
                if (themeRecycler != null) {
                    ThemeAdapter themeAdapter = new ThemeAdapter(owner);
                    // The camera tile is appended to the observed list object itself, so it is
                    // always the last entry.
                    ArrayList<Theme> themes = (ArrayList) themeList;
                    Theme cameraTheme = new Theme(null, 0, 0, 0, 15);
                    cameraTheme.setImage("camera");
                    themes.add(cameraTheme);
                    themeAdapter.themes = themes;
                    themeAdapter.a.b();
                    themeAdapter.selectedId = owner.getSettings().getTheme();
                    owner.setupRecycler(themeRecycler, themeAdapter);
                }
                return;
            }
        }
    }

}
