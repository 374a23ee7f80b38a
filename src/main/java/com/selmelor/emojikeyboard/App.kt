/*
 * Starts dependency injection when the process starts, keeps a static handle to itself and holds a
 * dark-mode flag that is mirrored to default shared preferences under the key "dark". onCreate
 * must run before getInstance or any Koin lookup. It then copies the Koin-built KeyboardResources
 * into a static field and loads the stored flag. setDarkMode changes the field and the stored
 * value together.
 */
package com.selmelor.emojikeyboard

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.edit
import app.dict.WordDao
import app.download.KeyboardResources
import prefs.PreferenceStore
import repository.EmojiRepository
import app.viewmodel.StickerViewModel
import com.selmelor.emojikeyboard.DataBase.WordDatabase
import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

open class App : Application() {
    @JvmField
    var darkMode = false
    override fun onCreate() {
        // This runs before the preference is read, so it logs the field's initial false.
        Log.e("appLevel", "onCreate: $darkMode")
        super.onCreate()
        // The instance is set before Koin starts, so anything resolved from here on can reach
        // getInstance.
        instance = this

        startKoin {
            androidContext(this@App)
            modules(koinModule)
        }
        // This must follow startKoin, because a lookup before Koin is started throws. It also
        // creates the KeyboardResources singleton eagerly.
        KeyboardResources.instance = KoinJavaComponent.get(KeyboardResources::class.java)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key yields false.
        darkMode = prefs.getBoolean("dark", false)
    }

    fun setDarkMode(enabled: Boolean) {
        darkMode = enabled
        // The field is updated first, so in-memory reads see the change at once, while the edit
        // helper saves asynchronously by default.
        PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("dark", enabled) }
    }

    companion object {
        private var instance: App? = null
        @JvmStatic
        fun getInstance(): App {
            // This throws NullPointerException if called before onCreate.
            return instance!!
        }
    }

    /**
     * Each single is built once, on first lookup, and the same object is reused; each cast throws
     * ClassCastException if its factory returns another type.
     */
    private val koinModule: Module = module {
        single<Context> { ApplicationContextFactory(this@App).invoke(this, it) as Context }
        single<KeyboardDatabase> { KeyboardDatabaseFactory.INSTANCE.invoke(this, it) as KeyboardDatabase }
        single<WordDao> { WordDatabaseFactory.INSTANCE.invoke(this, it) as WordDao }
        single<EmojiRepository> { EmojiRepositoryFactory.INSTANCE.invoke(this, it) as EmojiRepository }
        single<PreferenceStore> { PreferenceStoreFactory.INSTANCE.invoke(this, it) as PreferenceStore }
        single<KeyboardResources> { KeyboardResourcesFactory.INSTANCE.invoke(this, it) as KeyboardResources }
        // Every resolution outside a ViewModelStore creates a new StickerViewModel.
        viewModel { ViewModelFactory.INSTANCE.invoke(this, it) as StickerViewModel }
    }

}
