package app.settings;

import android.net.Uri;

import f9.p_2;

import g9.r_2;

import java.util.ArrayList;
import java.util.Objects;

import vb.z_2;

import x8.l_2;

import app.base.BaseFragment;
import app.download.KeyboardResources;
import app.stickers.db.Theme;
import app.util.AppUtils;
import app.viewmodel.StickerViewModel;

/**
 * Adds each bundled theme drawable to the database once. The counter is shared with the caller and
 * advances for every entry, whether stored or skipped.
 */
@b9.e_2(c = "com.scope.keyboardpractice.Fragments.FragmentThemes$insertThemes$1", f = "FragmentThemes.kt", l = {}, m = "invokeSuspend")
public final class InsertThemesCoroutine extends b9.h_2 implements p_2 {
    public final ThemesFragment fragment;
    public final r_2 counter;

    @Override
    public Object i(Object scope, Object continuation) {
        z_2 coroutineScope = (z_2) scope;
        z8.d_2 completion = (z8.d_2) continuation;
        InsertThemesCoroutine coroutine = new InsertThemesCoroutine(fragment, counter, completion);
        l_2 unit = l_2.a;
        coroutine.n(unit);
        return unit;
    }

    @Override
    public final Object n(Object result) {
        zb.i_2.j0(result);
        ArrayList<Integer> list = this.fragment.getViewModel().getThemeDrawables();
        r_2 counter = this.counter;
        BaseFragment themes = this.fragment;
        int i = 0;
        // Stores every bundled theme image that the database does not hold yet
        for (Object item : list) {
            int next = i + 1;
            // The index can only become negative by overflowing past Integer.MAX_VALUE. If that
            // happens, the loop ends with an exception before anything more is written.
            if (i < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) item).intValue();
            String uriString = Uri.parse(h5.e_2.F("android.resource://keyboard.emoji.stickers.fonts.style/", intValue))
                    .toString();
            h5.e_2.n(uriString);
            StickerViewModel viewModel = themes.getViewModel();
            Objects.requireNonNull(viewModel);
            KeyboardResources resources = viewModel.repository;
            Objects.requireNonNull(resources);
            // The resource URI is the duplicate key. Images already in the table are skipped, so
            // running this again inserts nothing twice.
            if (!resources.database.themeDao().exists(uriString)) {
                StickerViewModel viewModel1 = themes.getViewModel();
                Theme theme = new Theme(null, 0, 0, 0, 15);
                String uriString2 = Uri.parse(h5.e_2.F("android.resource://keyboard.emoji.stickers.fonts.style/", intValue))
                        .toString();
                h5.e_2.n(uriString2);
                theme.setImage(uriString2);
                // Because the counter also advances for skipped entries, each name stays tied to
                // list position. For example, if the counter starts at 5, the third drawable is
                // named 7 even when the first two already existed.
                theme.name = counter.o;
                int spanSize;
                // Indexes 11 through 18 get 3 and every other index gets 2. For example, the
                // twelfth drawable (index 11) gets 3 and the tenth gets 2.
                switch (i) {
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        spanSize = 3;
                        break;
                    default:
                        spanSize = 2;
                        break;
                }
                theme.imgDefault = spanSize;
                viewModel1.insertTheme(theme);
            }
            counter.o++;
            i = next;
        }
        return l_2.a;
    }

    public InsertThemesCoroutine(ThemesFragment fragment, r_2 counter, z8.d_2<? super InsertThemesCoroutine> completion) {
        super(2, (z8.d_2) completion);
        this.fragment = fragment;
        this.counter = counter;
    }

    @Override
    public final z8.d_2<l_2> a(Object value, z8.d_2<?> completion) {
        return (z8.d_2<l_2>) (z8.d_2) new InsertThemesCoroutine(fragment, counter, (z8.d_2) completion);
    }
}
