package filters;

import scope.MemberScope;

// Small type the restored library copies in scope/ call (name filters).
public final class NameFilters {
    public static final int FLAGS = 0;

    public static final class AcceptAll {
        public static final MemberScope.Companion.AcceptAll INSTANCE = MemberScope.Companion.AcceptAll.INSTANCE;
    }
}
