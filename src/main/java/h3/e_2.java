// The small type the restored library copy in StickerTaskCallback calls (Google transport's EventInternal and its builder).
package h3;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public final Map<String, String> a = new HashMap<>();

    public a_2 i() {
        a_2 builder = new a_2();
        builder.c.a.putAll(a);
        return builder;
    }

    public static class a_2 {
        final e_2 c = new e_2();

        public a_2 a(String name, String value) {
            c.a.put(name, value);
            return this;
        }

        public e_2 b() {
            return c;
        }
    }
}
