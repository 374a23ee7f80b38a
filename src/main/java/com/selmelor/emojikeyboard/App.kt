package com.selmelor.emojikeyboard

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.edit
import androidx.room.Room
import app.dict.SettingsStore
import app.download.KeyboardResources
import app.emoji.EmojiRepository
import app.prefs.PreferenceStore
import app.repository.KeyboardRepository
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.DataBase.WordDatabase
import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

class App : Application() {
    @JvmField
    var darkMode = false
    override fun onCreate() {
        Log.e("appLevel", "onCreate: $darkMode")
        super.onCreate()
        KeyboardResources.instance = KeyboardResources(this)
        instance = this

        // Koin is started once here, after instance is set, so anything resolved during startup
        // can already use getInstance().
        startKoin {
            androidContext(this@App)
            modules(koinModule)
        }
        // A missing "dark" key reads as false, so light mode is the default on a fresh install.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        darkMode = prefs.getBoolean("dark", false)
    }

    /**
     * Updates the field and persists it, so the next onCreate restores the same mode.
     */
    fun setDarkMode(enabled: Boolean) {
        darkMode = enabled
        PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("dark", enabled) }
    }

    companion object {
        private var instance: App? = null
        @JvmStatic
        fun getInstance(): App {
            if (instance == null) {
                instance = App()
            }
            return instance!!
        }
    }

    private val koinModule: Module = module {
        // The application context is bound, so singletons never hold an Activity.
        single<Context> { this@App.applicationContext }
        // single means one Room instance per database name, built on first resolution.
        single<KeyboardDatabase> {
            Room.databaseBuilder(androidContext(), KeyboardDatabase::class.java, "keyboard_database").build()
        }
        single<SettingsStore> {
            // Only the DAO is registered; the WordDatabase itself cannot be injected.
            Room.databaseBuilder(androidContext(), WordDatabase::class.java, "word_database").build().wordDao()
        }
        single<EmojiRepository> { EmojiRepository(get()) }
        single<PreferenceStore> { PreferenceStore(get(), get()) }
        single<KeyboardRepository> { KeyboardRepository(get()) }
        // factory means every resolution creates a new StickerViewModel.
        factory { StickerViewModel(get()) }
    }

}
