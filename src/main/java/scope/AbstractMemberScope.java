/*
 * Base member scope that answers every lookup with nothing: empty descriptor, function and
 * variable collections, and no classifier. Subclasses override getContributedDescriptors to supply
 * members. getFunctionNames and getVariableNames are both built on that one method: each asks it
 * for one kind of descriptor and keeps the names of the matching instances, so a subclass that
 * overrides only that method gets both name sets from it.
 */
package scope;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.FunctionDescriptor;
import descriptors.PropertyDescriptor;

import filters.NameFilters;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lookup.LookupLocation;

import names.Name;

public abstract class AbstractMemberScope implements MemberScope {
    @Override
    public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter descriptorKindFilter, Function1<? super Name, Boolean> nameFilter) {
        Intrinsics.checkNotNullParameter(descriptorKindFilter, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        return EmptyList.INSTANCE;
    }

    @Override
    public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation lookupLocation) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lookupLocation, "location");
        // The base scope never finds a classifier.
        return null;
    }

    @Override
    public Set<Name> getClassifierNames() {
        // This returns null rather than an empty set, so callers must handle null.
        return null;
    }

    @Override
    public Collection<? extends FunctionDescriptor> getContributedFunctions(Name name, LookupLocation lookupLocation) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lookupLocation, "location");
        return EmptyList.INSTANCE;
    }

    @Override
    public Collection<? extends PropertyDescriptor> getContributedVariables(Name name, LookupLocation lookupLocation) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lookupLocation, "location");
        return EmptyList.INSTANCE;
    }

    @Override
    public Set<Name> getFunctionNames() {
        DescriptorKindFilter descriptorKindFilter = DescriptorKindFilter.FUNCTIONS;
        // read only for its class-initialization side effect
        int flags = NameFilters.FLAGS;
        Iterable<DeclarationDescriptor> contributedDescriptors = getContributedDescriptors(descriptorKindFilter, NameFilters.AcceptAll.INSTANCE);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // The kind filter is passed on, but each element is still type-checked, because an
        // override may return other kinds as well. For example, [fun foo, val bar, fun foo(Int)]
        // yields {foo}: overloads share one Name, and the LinkedHashSet keeps first-seen order and
        // drops repeats.
        for (Object next : contributedDescriptors) {
            if (next instanceof FunctionDescriptor) {
                Name name = ((FunctionDescriptor) next).getName();
                Intrinsics.checkNotNullExpressionValue(name, "it.name");
                linkedHashSet.add(name);
            }
        }
        return linkedHashSet;
    }

    @Override
    public Set<Name> getVariableNames() {
        DescriptorKindFilter descriptorKindFilter = DescriptorKindFilter.VARIABLES;
        // read only for its class-initialization side effect
        int flags = NameFilters.FLAGS;
        Iterable<DeclarationDescriptor> contributedDescriptors = getContributedDescriptors(descriptorKindFilter, NameFilters.AcceptAll.INSTANCE);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Object next : contributedDescriptors) {
            // Same scheme as getFunctionNames, keeping only property descriptors. With the base
            // getContributedDescriptors the result is an empty set.
            if (next instanceof PropertyDescriptor) {
                Name name = ((PropertyDescriptor) next).getName();
                Intrinsics.checkNotNullExpressionValue(name, "it.name");
                linkedHashSet.add(name);
            }
        }
        return linkedHashSet;
    }
}
