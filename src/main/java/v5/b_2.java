package v5;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface b_2 {
}
