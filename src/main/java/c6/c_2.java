package c6;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class c_2 implements b_2 {
    @Override
    public void e(a_2 provider) {
    }
}
