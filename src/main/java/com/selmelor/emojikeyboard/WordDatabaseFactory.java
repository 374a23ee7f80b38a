/*
 * Koin definition lambda that supplies the word DAO of the app's WordDatabase, a Room database
 * held in the static WordDatabase.INSTANCE. It reuses the held database when one is set, and
 * otherwise builds one under the companion's lock and stores it. Either way the caller gets
 * wordDao() and not the database, so the type this definition provides is the DAO.
 */
package com.selmelor.emojikeyboard;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selmelor.emojikeyboard.DataBase.WordDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class WordDatabaseFactory extends Lambda implements Function2 {
        public static final WordDatabaseFactory INSTANCE = new WordDatabaseFactory();

        public WordDatabaseFactory() {
            super(2);
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            Scope scope = (Scope) receiver;
            ParametersHolder parametersHolder = (ParametersHolder) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            WordDatabase.Companion companion = WordDatabase.Companion;
            Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, (Function0) null);
            Intrinsics.checkNotNullParameter(context, "context");
            if (WordDatabase.INSTANCE != null) {
                WordDatabase wordDatabase = WordDatabase.INSTANCE;
                Intrinsics.checkNotNull(wordDatabase);
                // An existing database is reused, and only its DAO is handed out.
                return wordDatabase.wordDao();
            }
            WordDatabase wordDatabase2;
            synchronized (companion) {
                RoomDatabase.Builder builder = Room.databaseBuilder(context, WordDatabase.class, "WORDS_DATABASE");
                // When no database file exists yet, Room copies the packaged wordsDB.db asset in
                // as the starting content instead of creating empty tables.
                builder.createFromAsset("wordsDB.db");
                builder.allowMainThreadQueries();
                // No migrations are registered. On a schema downgrade Room rebuilds the database
                // rather than failing.
                builder.fallbackToDestructiveMigrationOnDowngrade();
                WordDatabase.INSTANCE = (WordDatabase) builder.build();
                wordDatabase2 = WordDatabase.INSTANCE;
                Intrinsics.checkNotNull(wordDatabase2);
            }
            return wordDatabase2.wordDao();
        }
    }
