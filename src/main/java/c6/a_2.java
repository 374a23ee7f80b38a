package c6;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface a_2 {
}
