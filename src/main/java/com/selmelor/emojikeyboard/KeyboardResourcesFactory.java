/*
 * Koin definition body that builds the shared KeyboardResources. Koin calls invoke with the
 * current scope as receiver plus a parameters holder. The body pulls Context, PreferenceStore and
 * KeyboardDatabase from that scope.
 */
package com.selmelor.emojikeyboard;

import android.content.Context;

import app.download.KeyboardResources;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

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
 * Builds KeyboardResources from three scoped dependencies.
 */
public final class KeyboardResourcesFactory extends Lambda implements Function2 {
        /**
         * The body keeps no state, so one shared instance serves every registration and call.
         */
        public static final KeyboardResourcesFactory INSTANCE = new KeyboardResourcesFactory();

        public KeyboardResourcesFactory() {
            // Arity 2: the scope and the parameters holder.
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            // A receiver or argument of another type throws ClassCastException here, before any
            // dependency is resolved.
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Java evaluates arguments left to right, so Context, then PreferenceStore, then
            // KeyboardDatabase are resolved in that order. The first missing definition fails the
            // whole call.
            return new KeyboardResources((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, (Function0) null), (PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), (Qualifier) null, (Function0) null), (KeyboardDatabase) scope.get(Reflection.getOrCreateKotlinClass(KeyboardDatabase.class), (Qualifier) null, (Function0) null));
        }
    }
