package s5;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface a_2 {
    a_3 a(String origin, Object listener);

    interface a_3 {
    }
}
