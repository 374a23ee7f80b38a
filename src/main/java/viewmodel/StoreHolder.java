package viewmodel;

import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.SavedStateRegistryOwner;

public final class StoreHolder {
    public final SavedStateRegistryOwner savedStateRegistry;
    public final ViewModelStore viewModelStore;

    /**
     * Bit 2 of the mask marks the registry as left out, which then defaults to null.
     */
    public StoreHolder(ViewModelStore viewModelStore, SavedStateRegistryOwner savedStateRegistry, int mask) {
        this.viewModelStore = viewModelStore;
        this.savedStateRegistry = (mask & 2) != 0 ? null : savedStateRegistry;
    }
}
