/*
 * Lookup contract for scopes that hand out declarations by kind and name filter, and a classifier
 * by name. DefaultImpls fills in default arguments for getContributedDescriptors.
 */
package scope;

import java.util.Collection;
import java.util.Objects;

import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import names.Name;

public interface ScopeContributor {
    Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, Function1<? super Name, Boolean> nameFilter);

    ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location);

    public static final class DefaultImpls {
        /**
         * Bit 1 of mask replaces kindFilter with ALL, and bit 2 replaces nameFilter with an
         * accept-all filter. For example, mask 3 uses both defaults, mask 2 keeps the given
         * kindFilter, and mask 0 forwards both unchanged to the contributor.
         */
        public static Collection getContributedDescriptors(ScopeContributor scopeContributor, DescriptorKindFilter kindFilter, Function1 nameFilter, int mask, Object marker) {
            Function1 defaultNameFilter;
            if ((mask & 1) != 0) {
                kindFilter = DescriptorKindFilter.ALL;
            }
            if ((mask & 2) != 0) {
                Objects.requireNonNull(MemberScope.ALL);
                defaultNameFilter = MemberScope.Companion.AcceptAll.INSTANCE;
            } else {
                // the passed name filter is forwarded
                defaultNameFilter = nameFilter;
            }
            return scopeContributor.getContributedDescriptors(kindFilter, defaultNameFilter);
        }
    }
}
