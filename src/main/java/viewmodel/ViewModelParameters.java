/*
 * Holder of final fields grouping the inputs for a view model: its class, qualifier, parameter
 * factory, arguments Bundle, store and saved-state owner.
 */
package viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelParameters<T> {
    public final KClass<T> definition;
    public final Function0<ParametersHolder> parametersFactory;
    public final Bundle parameters;
    public final Qualifier scope;
    public final ViewModelStore viewModelStore;
    public final SavedStateRegistryOwner savedStateRegistry;

    public ViewModelParameters(KClass<T> definition, Qualifier scope, Function0<? extends ParametersHolder> parametersFactory, Bundle parameters, ViewModelStore viewModelStore, SavedStateRegistryOwner savedStateRegistry) {
        // Only the store is required. The class, qualifier, parameter factory, Bundle and registry
        // owner may each be null.
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        this.definition = definition;
        this.scope = scope;
        // The cast only narrows the wildcard type for the field. It does no runtime check, since
        // generic types are erased.
        this.parametersFactory = (Function0<ParametersHolder>) parametersFactory;
        this.parameters = parameters;
        this.viewModelStore = viewModelStore;
        this.savedStateRegistry = savedStateRegistry;
    }
}
