package z5;

import java.util.ArrayList;
import java.util.List;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class a_2 {
    public final List<c6.a_2> d = new ArrayList<>();
    public b1.i_2 c;
    public b6.c_2 b;
}
