package k4;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public interface h_2 {
    boolean n();

    Object k();

    Exception j();
}
