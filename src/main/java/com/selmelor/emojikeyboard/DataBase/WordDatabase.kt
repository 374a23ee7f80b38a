package com.selmelor.emojikeyboard.DataBase

import app.callbacks.DatabaseBase
import app.dict.SettingsStore

abstract class WordDatabase : DatabaseBase() {
    /**
     * App's Koin module binds this DAO as the SettingsStore singleton.
     */
    abstract fun wordDao(): SettingsStore
    companion object {
        @Volatile
        private var INSTANCE: WordDatabase? = null
    }
}
