package r7;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class t_2 {
    public interface a_2 {
        void c(Object listener, Object unused);
    }
}
