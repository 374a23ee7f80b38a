/*
 * Koin definition lambda that wraps the KeyboardDatabase resolved from the calling scope in a new
 * EmojiRepository. The lambda keeps no state, so the one shared INSTANCE serves every
 * registration.
 */
package com.selmelor.emojikeyboard;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import repository.EmojiRepository;

public final class EmojiRepositoryFactory extends Lambda implements Function2 {
        public static final EmojiRepositoryFactory INSTANCE = new EmojiRepositoryFactory();

        public EmojiRepositoryFactory() {
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The database is looked up by type alone, with no qualifier and no parameters. If the
            // scope has no KeyboardDatabase definition, Koin fails the lookup and no repository is
            // made.
            return new EmojiRepository((KeyboardDatabase) scope.get(Reflection.getOrCreateKotlinClass(KeyboardDatabase.class), (Qualifier) null, (Function0) null));
        }
    }
