/*
 * Koin definition body for PreferenceStore. It resolves Context from the scope on every call, but
 * builds a store only while PreferenceStore's static instance is unset. It stores the new store
 * there, so later calls and direct readers of that field get the same object.
 */
package com.selmelor.emojikeyboard;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import prefs.PreferenceStore;

/**
 * Returns the shared PreferenceStore, creating it from the scoped Context on first use.
 */
public final class PreferenceStoreFactory extends Lambda implements Function2 {
        public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

        public PreferenceStoreFactory() {
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            // Koin passes the scope as receiver and the parameters holder as argument.
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Resolved even when the store already exists, so a missing Context definition fails
            // every call, not just the first.
            Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, (Function0) null);
            PreferenceStore preferenceStore = PreferenceStore.instance;
            // Once the static instance is set it is reused, and the Context resolved on later
            // calls has no effect.
            if (preferenceStore == null) {
                preferenceStore = new PreferenceStore(context);
                PreferenceStore.instance = preferenceStore;
            }
            return preferenceStore;
        }
    }
