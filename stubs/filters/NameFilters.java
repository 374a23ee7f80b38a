package filters;

import scope.MemberScope;

// Stands in for the holder of kotlin-reflect's always-true name filter (alwaysTrue() in kotlin.reflect.jvm.internal.impl.utils).
public final class NameFilters {
    public static final int FLAGS = 0;

    public static final class AcceptAll {
        public static final MemberScope.Companion.AcceptAll INSTANCE = MemberScope.Companion.AcceptAll.INSTANCE;
    }
}
