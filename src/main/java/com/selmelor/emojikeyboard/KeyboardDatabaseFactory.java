/*
 * Koin definition lambda that supplies the app's KeyboardDatabase, a Room database held in the
 * static KeyboardDatabase.INSTANCE. It resolves a Context from the scope and returns the held
 * database when one is set. Otherwise it builds one under the companion's lock and stores it, so
 * later calls and other readers of INSTANCE get that object.
 */
package com.selmelor.emojikeyboard;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KeyboardDatabaseFactory extends Lambda implements Function2 {
        public static final KeyboardDatabaseFactory INSTANCE = new KeyboardDatabaseFactory();

        public KeyboardDatabaseFactory() {
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            KeyboardDatabase.Companion companion = KeyboardDatabase.Companion;
            Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, (Function0) null);
            Intrinsics.checkNotNullParameter(context, "context");
            // Fast path without locking: once INSTANCE is set, the call returns it and no builder
            // is made.
            if (KeyboardDatabase.INSTANCE != null) {
                KeyboardDatabase keyboardDatabase = KeyboardDatabase.INSTANCE;
                Intrinsics.checkNotNull(keyboardDatabase);
                return keyboardDatabase;
            }
            KeyboardDatabase keyboardDatabase2;
            synchronized (companion) {
                // The name KEYBOARD_DATABASE fixes which file Room opens, so changing it points
                // the app at a new, empty database.
                RoomDatabase.Builder builder = Room.databaseBuilder(context, KeyboardDatabase.class, "KEYBOARD_DATABASE");
                // Room otherwise rejects queries run on the main thread.
                builder.allowMainThreadQueries();
                builder.addMigrations(KeyboardDatabase.MIGRATION);
                // A downgrade with no matching migration drops and recreates the tables instead of
                // failing to open.
                builder.fallbackToDestructiveMigrationOnDowngrade();
                KeyboardDatabase.INSTANCE = (KeyboardDatabase) builder.build();
                keyboardDatabase2 = KeyboardDatabase.INSTANCE;
                Intrinsics.checkNotNull(keyboardDatabase2);
            }
            return keyboardDatabase2;
        }
    }
