package d6;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class g0_2 {
    public i6.e_2 b;
}
