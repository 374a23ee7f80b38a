package scope;

import java.util.Collection;
import java.util.Set;

import descriptors.FunctionDescriptor;
import descriptors.PropertyDescriptor;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import names.Name;

// Small type the restored library copies in scope/ call (the members a scope holds).
public interface MemberScope extends ScopeContributor {
    Companion ALL = new Companion();

    Set<Name> getClassNames();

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
