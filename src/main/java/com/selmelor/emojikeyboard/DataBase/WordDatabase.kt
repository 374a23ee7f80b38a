/*
 * Defines a Room database at schema version 1 over 26 entity classes, WordA through WordZ, with
 * schema export turned off, and exposes a single DAO for them.
 */
package com.selmelor.emojikeyboard.DataBase

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dict.WordDao

@Database(
    entities = [WordA::class, WordB::class, WordC::class, WordD::class, WordE::class, WordF::class, WordG::class,
        WordH::class, WordI::class, WordJ::class, WordK::class, WordL::class, WordM::class, WordN::class, WordO::class,
        WordP::class, WordQ::class, WordR::class, WordS::class, WordT::class, WordU::class, WordV::class, WordW::class,
        WordX::class, WordY::class, WordZ::class],
    version = 1,
    exportSchema = false
)
abstract class WordDatabase : RoomDatabase() {
    /**
     * App's Koin module binds this DAO as the WordDao singleton.
     */
    abstract fun wordDao(): WordDao
    companion object {
        /**
         * Volatile, so a reference written by one thread is seen by the others; it stays null
         * until something assigns it.
         */
        @Volatile
        @JvmField
        var INSTANCE: WordDatabase? = null
    }
}
