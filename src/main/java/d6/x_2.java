package d6;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface x_2 {
    String b();
}
