package n3;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public interface b_2 {
    interface a_2 {
        Object e();
    }
}
