package scope;

import java.util.Collection;
import java.util.Set;

import descriptors.FunctionDescriptor;
import descriptors.PropertyDescriptor;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import names.Name;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope.
public interface MemberScope extends ScopeContributor {
    Companion ALL = new Companion();

    Set<Name> getClassifierNames();

    Collection<? extends FunctionDescriptor> getContributedFunctions(Name name, LookupLocation location);

    Collection<? extends PropertyDescriptor> getContributedVariables(Name name, LookupLocation location);

    Set<Name> getFunctionNames();

    Set<Name> getVariableNames();

    final class Companion {
        public static final class AcceptAll implements Function1<Name, Boolean> {
            public static final AcceptAll INSTANCE = new AcceptAll();

            @Override
            public Boolean invoke(Name name) {
                return true;
            }
        }
    }
}
