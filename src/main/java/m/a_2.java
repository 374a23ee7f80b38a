package m;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface a_2 {
    Object a(Object input);
}
