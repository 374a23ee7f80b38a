package p6;

import com.google.firebase.auth.internal.InternalAuthProvider;

import java.util.concurrent.atomic.AtomicReference;

// Small type the restored library copy in app.callbacks.ActionDispatcher calls.
public class e_2 {
    public final AtomicReference<InternalAuthProvider> b = new AtomicReference<>();
}
