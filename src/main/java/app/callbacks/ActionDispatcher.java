package app.callbacks;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.views.ClipboardAdapter;
import app.emoji.EmojiconsPopup;
import app.emoji.fragments.StickersFragment;
import app.sticker.StickerCategoryAdapter;

import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.ClipBoardActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves one caller: `mode` picks the body in methods that switch on it, and
 * `target` is cast to the type that body expects, so a mismatched mode and target fails with
 * ClassCastException.
 */
public final class ActionDispatcher implements Observer, TabLayoutMediator.TabConfigurationStrategy {
    // Selects which callback body runs where one entry point serves several callers.
    public final int mode;
    public final Object target;

    public ActionDispatcher(Object inst, int i) {
        this.mode = i;
        this.target = inst;
    }


    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        ArrayList data = (ArrayList) this.target;
        int selectedPosition = EmojiconsPopup.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(data, "$data");
        // Position i must be below data.size(), or get throws IndexOutOfBoundsException.
        tab.setText(((String) data.get(i)).toString());
    }

    @Override
    public void onChanged(Object value) {

        // Mode 1 refreshes the sticker adapter. Any other mode refreshes the clipboard screen.
        switch (this.mode) {
            case 1:
                StickersFragment fragment = (StickersFragment) this.target;
                List stickers = (List) value;
                boolean dialogShown = StickersFragment.isStickerDialogShown;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With a null list or no adapter yet, the adapter keeps its old packs.
                if (stickers != null) {
                    StickerCategoryAdapter stickerCatAdapter = fragment.stickerAdapter;
                    if (stickerCatAdapter != null) {
                        stickerCatAdapter.stickerPacks = stickers;
                        stickerCatAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            default:
                ClipBoardActivity clipBoardActivity = (ClipBoardActivity) this.target;
                Collection clipBoardModels = (List) value;
                int i = ClipBoardActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(clipBoardActivity, "this$0");

                // toString is called without a null check, so a null value throws here.
                if (clipBoardModels.toString().length() > 0) {
                    // A non-empty list hides the empty text (4 = INVISIBLE) and shows the delete
                    // icon (0 = VISIBLE). An empty list does the reverse.
                    if (!clipBoardModels.isEmpty()) {
                        ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(4);
                        ((ImageView) clipBoardActivity.findCachedView(R.id.delete_menu_clipboard)).setVisibility(0);

                    } else {
                        ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(0);
                        ((ImageView) clipBoardActivity.findCachedView(R.id.delete_menu_clipboard)).setVisibility(4);
                    }
                    ClipboardAdapter clipboardAdapter = clipBoardActivity.adapter;
                    Intrinsics.checkNotNull(clipboardAdapter);
                    // The value must be an ArrayList; any other List type fails this cast.
                    ArrayList listItems = (ArrayList) clipBoardModels;
                    // Items are replaced as a whole, not merged.
                    clipboardAdapter.items.clear();
                    clipboardAdapter.items.addAll(listItems);
                    clipboardAdapter.notifyDataSetChanged();
                    RecyclerView rv = clipBoardActivity.recyclerView;
                    if (rv != null) {
                        rv.setAdapter(clipBoardActivity.adapter);
                    }
                } else {
                    ((TextView) clipBoardActivity.findCachedView(R.id.empty_tv1)).setVisibility(0);

                }
                break;
        }
    }
}
