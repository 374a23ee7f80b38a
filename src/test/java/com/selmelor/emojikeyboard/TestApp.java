/*
 * Resets process-wide static state in a fixed order, then hands over to App's own start-up.
 */
package com.selmelor.emojikeyboard;

import androidx.appcompat.app.AppCompatDelegate;

import com.selmelor.emojikeyboard.DataBase.WordDatabase;

import java.util.Set;

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase;

import org.koin.core.context.GlobalContext;
import org.robolectric.util.ReflectionHelpers;

import prefs.PreferenceStore;

/**
 * The App for tests. Robolectric creates a new application for each test in the same JVM, so what
 * the previous one left in static fields (Koin, the databases, the store, the night mode and the
 * screens it applies to) is dropped first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // All resets run before super.onCreate, so App's start-up sees none of the earlier test's
        // state.
        GlobalContext.INSTANCE.stopKoin();
        // Each database is closed before its field is nulled, so its connection does not stay open
        // into the next test.
        if (KeyboardDatabase.INSTANCE != null) KeyboardDatabase.INSTANCE.close();
        KeyboardDatabase.INSTANCE = null;
        if (WordDatabase.INSTANCE != null) WordDatabase.INSTANCE.close();
        WordDatabase.INSTANCE = null;
        PreferenceStore.instance = null;
        // Read by reflection; clearing it drops the earlier test's activity delegates.
        Set<?> screens = ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        screens.clear();
        // Set by reflection, which bypasses setDefaultNightMode and with it any pass over the
        // delegates.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        super.onCreate();
    }
}
