/*
 * Feeds two of the popup's panels from observed LiveData lists. With kind 0 it copies clipboard
 * items into the shared adapter and attaches swipe-to-delete once. With any other kind it stores
 * the bundled themes still missing from the database, then shows the stored themes plus a camera
 * tile in a new ThemeAdapter. Both branches use the owner's recyclers and view model, so the owner
 * must have set them up before the first emission.
 */
package app.emoji;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import managers.ClipboardHistoryAdapter;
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
public final class PanelListObserver implements Observer {
    public final EmojiconsPopup owner;
    public final int kind;


    public PanelListObserver(EmojiconsPopup owner , int kind) {
        this.kind = kind ;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                EmojiconsPopup owner = this.owner;
                // The raw Observer type makes obj an Object, so the cast to a list of
                // ClipboardItem is unchecked.
                List<ClipboardItem> list = (List) obj;
                Objects.requireNonNull(owner, "this$0");
                // An empty emission changes nothing, so the list shown before stays on screen.
                if (list.isEmpty()) {
                } else {
                    RecyclerView clipboardRecycler = owner.clipboardRecycler;
                    if (clipboardRecycler != null) {
                        // The adapter is set again on every non-empty emission; the adapter object
                        // is the same each time.
                        clipboardRecycler.setAdapter(owner.clipboardAdapter);
                    }
                    ClipboardHistoryAdapter clipboardAdapter = owner.clipboardAdapter;
                    Objects.requireNonNull(clipboardAdapter);
                    // Clearing before addAll replaces the contents rather than appending, so
                    // repeated emissions do not pile up duplicates.
                    clipboardAdapter.items.clear();
                    // The observed list must be an ArrayList, or this cast throws
                    // ClassCastException.
                    clipboardAdapter.items.addAll((ArrayList) list);
                    clipboardAdapter.notifyDataSetChanged();
                    Context context = owner.context;
                    // The callback and ItemTouchHelper are built on the first change only, so the
                    // clipboard list keeps one swipe helper however often the list emits.
                    if (owner.clipboardTouchHelper == null) {
                        ClipboardSwipeCallback swipeCallback = new ClipboardSwipeCallback(owner, context);
                        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
                        RecyclerView recyclerView = owner.clipboardRecycler;
                        // attach the touch helper to the clipboard list, detaching it from any previous list
                        touchHelper.attachToRecyclerView(recyclerView);
                        owner.clipboardTouchHelper = touchHelper;
                    }
                }
                return;
            }

            default: {
                EmojiconsPopup owner = this.owner;
                List<Theme> themeList = (List) obj;
                Objects.requireNonNull(owner, "this$0");
                // All other panels are hidden first so that only the theme recycler stays visible.
                owner.hideAll();
                ViewGroup themeView = owner.themeRecycler;
                if (themeView != null) {
                    themeView.setVisibility(View.VISIBLE);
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
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Each picker entry is a drawable id; it becomes the last segment of the
                        // android.resource URI, which is the key looked up and stored.
                        int intValue = ((Number) pickerId).intValue();
                        Log.e("insertThemes", "insertThemes: " +  count + "   " +  owner.getSettings().getPickerIds().size());
                        String uri = Uri.parse("android.resource://keyboard.emoji.stickers.fonts.style/" + intValue).toString();
                        Objects.requireNonNull(uri);
                        StickerViewModel settings = owner.getSettings();
                        Objects.requireNonNull(settings);
                        KeyboardResources keyboardResources = settings.repository;
                        Objects.requireNonNull(keyboardResources);
                        // Checking by resource URI first means a repeated emission does not insert
                        // the same theme twice.
                        if (!keyboardResources.database.themeDao().hasThemeWithImage(uri)) {
                            Log.e("FragmentThemes", "onViewCreated: " + uri);
                            StickerViewModel viewModel = owner.getSettings();
                            Theme theme = new Theme(null, 0, 0, 0, 15);
                            String themeUri = Uri.parse("android.resource://keyboard.emoji.stickers.fonts.style/" + intValue).toString();
                            Objects.requireNonNull(themeUri);
                            theme.setImage(themeUri);
                            // count and index advance together, so name equals the picker
                            // position.
                            theme.name = count;
                            // Positions 11 through 18 get 3 and every other position gets 2; for
                            // example, index 11 gives 3 and index 10 gives 2.
                            theme.imgDefault = (index == 11 || index == 12 || index == 13 || index == 14 || index == 15 || index == 16 || index == 17 || index == 18) ? 3 : 2;
                            // The insert goes through the view model, so the observed list changes
                            // later and this observer runs again. The URI check above keeps that
                            // second pass from inserting again.
                            viewModel.insertTheme(theme);
                        }
                        count++;
                        index = next;
                    }
                }
                RecyclerView themeRecycler = owner.themeRecycler;
                if (themeRecycler != null) {
                    // A new adapter is built on every emission and receives the current selection
                    // from the view model.
                    ThemeAdapter themeAdapter = new ThemeAdapter(owner);
                    // The camera tile is appended to the observed list object itself, so it is
                    // always the last entry.
                    ArrayList<Theme> themes = (ArrayList) themeList;
                    Theme cameraTheme = new Theme(null, 0, 0, 0, 15);
                    cameraTheme.setImage("camera");
                    // The list now holds one more entry than the database returned, so the camera
                    // tile is the final position in the adapter.
                    themes.add(cameraTheme);
                    themeAdapter.themes = themes;
                    themeAdapter.notifyDataSetChanged();
                    themeAdapter.selectedId = owner.getSettings().getTheme();
                    owner.setupRecycler(themeRecycler, themeAdapter);
                }
                return;
            }
        }
    }

}
