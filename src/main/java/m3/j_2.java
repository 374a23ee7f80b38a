// The small type the restored library copy in StickerTaskCallback calls (Google transport's event rows read into a list).
package m3;

import android.database.Cursor;

import java.util.List;

public final class j_2 implements k_2.b_2 {
    private final List list;
    private final h3.h_2 context;

    public j_2(k_2 store, List list, h3.h_2 context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Object a(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            list.add(new b_2(cursor.getLong(0), context, new h3.e_2()));
        }
        return null;
    }
}
