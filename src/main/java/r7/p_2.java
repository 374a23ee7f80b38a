package r7;

import java.util.HashMap;
import java.util.HashSet;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class p_2 {
    public static final HashMap<Integer, HashSet<Integer>> j = new HashMap<>();
}
