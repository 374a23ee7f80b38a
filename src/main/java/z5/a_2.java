package z5;

import java.util.ArrayList;
import java.util.List;

// Small type the restored library copies in app.callbacks.ActionDispatcher and ResultDispatcher call.
public class a_2 {
    public final List<c6.a_2> d = new ArrayList<>();
    public c6.b_2 c = new c6.c_2();
    public b6.c_2 b;
}
