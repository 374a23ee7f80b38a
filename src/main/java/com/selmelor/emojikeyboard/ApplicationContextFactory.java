/*
 * Koin definition lambda that returns the application context of the stored App, so other
 * definitions can resolve a Context from the scope. The scope and parameters are checked for null
 * and otherwise unused.
 */
package com.selmelor.emojikeyboard;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ApplicationContextFactory extends Lambda implements Function2 {
        public final App app;

        public ApplicationContextFactory(App app) {
            super(2);
            this.app = app;
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            return this.app.getApplicationContext();
        }
    }
