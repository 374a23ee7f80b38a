// The small type the restored library copy in StickerTaskCallback calls (Google transport's SQLiteEventStore).
package m3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class k_2 {
    public e_2 r = new e_2();

    public Long m(SQLiteDatabase db, h3.h_2 context) {
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ?", new String[]{context.a}, null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    // function is a b_2 that reads the cursor.
    public static Object z(Cursor cursor, Object function) {
        try {
            return ((b_2) function).a(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface b_2 {
        Object a(Object input);
    }

    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value) {
            this.a = name;
            this.b = value;
        }

        public c_2(String name, String value, Object unused) {
            this(name, value);
        }
    }
}
