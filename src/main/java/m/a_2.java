package m;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface a_2 {
    Object a(Object input);
}
