/*
 * Room database class that ties the seven entity tables to two DAOs, with a shared instance field
 * and the schema step from version 1 to 2.
 */
package hani.momanii.supernova_emoji_library.Database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.stickers.db.ClipboardItem
import app.stickers.db.RecentItem
import app.stickers.db.StickerDao
import app.stickers.db.StickerPack
import app.stickers.db.Theme
import app.stickers.db.ThemeDao

/**
 * The keyboard's own data: stickers and their packs, themes, recents and clipboard history.
 * KeyboardDatabase_Impl is its generated implementation.
 */
@Database(
    entities = [Sticker::class, Themes::class, Theme::class, RecentItem::class, RecentGif::class, ClipboardItem::class, StickerPack::class],
    version = 2
)
abstract class KeyboardDatabase : RoomDatabase() {
    abstract fun stickerDao(): StickerDao

    abstract fun themeDao(): ThemeDao

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by the others.
         */
        @Volatile
        @JvmField
        var INSTANCE: KeyboardDatabase? = null

        /** Version 2 added sticker packs. */
        @JvmField
        val MIGRATION: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks this table against the StickerPack entity after migrating, so this
                // SQL has to match it. IF NOT EXISTS keeps a rerun from failing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `StickerPack` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
        }
    }
}
