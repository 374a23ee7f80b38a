package viewmodel;

import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.c_2;

public final class StoreHolder {
    public final c_2 savedStateRegistry;
    public final ViewModelStore viewModelStore;

    /**
     * The mask argument is never read, and only the store is assigned from the arguments.
     */
    public StoreHolder(ViewModelStore viewModelStore, c_2 savedStateRegistry, int mask) {
        this.viewModelStore = viewModelStore;
        // the registry argument is not kept
        this.savedStateRegistry = null;
    }
}
