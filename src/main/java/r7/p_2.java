package r7;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class p_2 {
    public static class a_2 {
        public Exception a() {
            return null;
        }
    }
}
