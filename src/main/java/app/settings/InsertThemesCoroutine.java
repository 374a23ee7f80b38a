/*
 * Seeds the theme table from the fragment's picker image ids, adding one row for each id the
 * database does not already hold. invoke builds a fresh coroutine and runs its body at once on the
 * calling thread, so the whole loop finishes before invoke returns Unit. The shared counter
 * supplies each theme's name and moves on for every id, stored or not, so the caller sees it
 * advanced by the list size. Each image is an android.resource URI built from the id, and that URI
 * string is also the key for the existence check.
 */
package app.settings;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

import base.BaseFragment;
import app.download.KeyboardResources;
import app.stickers.db.Theme;
import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

@DebugMetadata(c = "com.scope.keyboardpractice.Fragments.FragmentThemes$insertThemes$1", f = "FragmentThemes.kt", l = {}, m = "invokeSuspend")
public final class InsertThemesCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The fragment's view model supplies both the id list and the repository used for the lookup
    // and the insert.
    public final ThemesFragment fragment;
    // Shared mutable counter; whoever holds the same reference sees every increment made here.
    public final Ref.IntRef counter;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Continuation completion = continuation;
        InsertThemesCoroutine coroutine = new InsertThemesCoroutine(fragment, counter, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList<Integer> list = this.fragment.getViewModel().getPickerIds();
        Ref.IntRef counter = this.counter;
        BaseFragment themesFragment = this.fragment;
        int i = 0;
        // Stores every bundled theme image that the database does not hold yet
        for (Object item : list) {
            int next = i + 1;
            // Guards the position against int overflow; it can only go negative after more than
            // Integer.MAX_VALUE items.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) item).intValue();
            String uriString = Uri.parse(Intrinsics.stringPlus("android.resource://keyboard.emoji.stickers.fonts.style/", intValue))
                    .toString();
            Intrinsics.checkNotNull(uriString);
            StickerViewModel viewModel = themesFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            KeyboardResources resources = viewModel.repository;
            Objects.requireNonNull(resources);
            // The check uses the same URI string that is stored below, so a rerun skips every id
            // already inserted.
            if (!resources.database.themeDao().hasThemeWithImage(uriString)) {
                StickerViewModel viewModel1 = themesFragment.getViewModel();
                Theme theme = new Theme(null, 0, 0, 0, 15);
                String uriString2 = Uri.parse(Intrinsics.stringPlus("android.resource://keyboard.emoji.stickers.fonts.style/", intValue))
                        .toString();
                Intrinsics.checkNotNull(uriString2);
                theme.setImage(uriString2);
                theme.name = counter.element;
                int group;
                // Positions 11 through 18 get group 3: index 12 matches a case and gets 3, while
                // index 10 or 19 falls to default and gets 2.
                switch (i) {
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        group = 3;
                        break;
                    default:
                        group = 2;
                        break;
                }
                theme.imgDefault = group;
                viewModel1.insertTheme(theme);
            }
            // Incremented even when the row already exists, so names stay tied to list position: a
            // counter starting at 5 names the item at index 3 as 8.
            counter.element++;
            i = next;
        }
        return Unit.INSTANCE;
    }

    public InsertThemesCoroutine(ThemesFragment fragment, Ref.IntRef counter, Continuation<? super InsertThemesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.counter = counter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InsertThemesCoroutine(fragment, counter, (Continuation) completion);
    }
}
