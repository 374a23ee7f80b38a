package e3;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class a_2 {
}
