/*
 * Koin definition lambda for a view model. Each call builds a new StickerViewModel around the
 * KeyboardResources resolved from the calling scope. The lambda keeps no state, so the shared
 * INSTANCE serves every use.
 */
package com.selmelor.emojikeyboard;

import app.download.KeyboardResources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.viewmodel.StickerViewModel;

public final class ViewModelFactory extends Lambda implements Function2 {
        public static final ViewModelFactory INSTANCE = new ViewModelFactory();

        public ViewModelFactory() {
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // KeyboardResources is resolved by type with no qualifier and no parameters, and the
            // passed ParametersHolder is not consulted.
            return new StickerViewModel((KeyboardResources) scope.get(Reflection.getOrCreateKotlinClass(KeyboardResources.class), (Qualifier) null, (Function0) null));
        }
    }
