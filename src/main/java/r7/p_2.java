package r7;

import java.util.HashMap;
import java.util.HashSet;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class p_2 {
    public static HashMap<Integer, HashSet<Integer>> j = new HashMap<>();

    public static class a_2 {
        public Exception a() {
            return null;
        }
    }
}
