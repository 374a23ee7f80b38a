/*
 * Defines a Room-backed SQLite schema at version 2 with seven tables: stickers, themes, a second
 * theme table, recents, recent GIFs, clipboard entries and sticker packs. createOpenHelper builds
 * a RoomOpenHelper delegate that creates, drops, opens and validates those tables, then hands it
 * to the configured SQLite helper factory. The same table list is repeated in createAllTables,
 * dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker, so a schema
 * change must update all of them together with the identity hash. stickerDao and themeDao each
 * lazily build one DAO per database instance, passing this object as the DAO's database handle.
 */
package hani.momanii.supernova_emoji_library.Database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.stickers.db.StickerDao;
import app.stickers.db.StickerDaoImpl;
import app.stickers.db.ThemeDao;
import app.stickers.db.ThemeDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class KeyboardDatabase_Impl extends KeyboardDatabase {
    /**
     * Cached DAO created lazily by stickerDao. It is volatile so that a thread that sees it as
     * non-null also sees the fully built instance.
     */
    public volatile StickerDao _stickerDao;
    /**
     * Cached DAO built lazily by themeDao under the same rule as the sticker DAO.
     */
    public volatile ThemeDao _themeDao;

    @Override // room.BaseDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is the schema version Room compares with the file's stored version to choose
        // between onCreate and migration. The first hash passed after the delegate must equal the
        // value written into room_master_table in createAllTables, or opening an existing file
        // fails Room's identity check.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override // room.OpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every table this schema owns. Room calls this for destructive fallback
                // migration, so the list must mirror createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `STICKERS`");
                db.execSQL("DROP TABLE IF EXISTS `Themes`");
                db.execSQL("DROP TABLE IF EXISTS `Themes1`");
                db.execSQL("DROP TABLE IF EXISTS `RECENT`");
                db.execSQL("DROP TABLE IF EXISTS `RECENTGIF`");
                db.execSQL("DROP TABLE IF EXISTS `CLIPBOARD`");
                db.execSQL("DROP TABLE IF EXISTS `StickerPack`");
                // Walks the registered callbacks and requires each entry to be non-null. A null
                // entry throws NullPointerException.
                List<RoomDatabase.Callback> list = KeyboardDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(KeyboardDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // room.OpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = KeyboardDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(KeyboardDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // room.OpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored and the invalidation tracker is set up on this
                // connection before the callback loop runs.
                KeyboardDatabase_Impl.this.mDatabase = db;
                KeyboardDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = KeyboardDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(KeyboardDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // room.OpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // STICKERS, RECENT, RECENTGIF and CLIPBOARD declare id without NOT NULL, while
                // Themes, Themes1 and StickerPack add it. onValidateSchema mirrors that difference
                // in each id column's notNull flag.
                db.execSQL("CREATE TABLE IF NOT EXISTS `STICKERS` (`name` TEXT NOT NULL, `path` TEXT NOT NULL, `pack_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Themes` (`img` TEXT NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Themes1` (`img` TEXT NOT NULL, `name` INTEGER NOT NULL, `Img_def` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RECENT` (`type` TEXT NOT NULL, `path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RECENTGIF` (`path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CLIPBOARD` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // Because the index is unique, inserting a clipboard name that already exists
                // fails with a constraint error unless the insert uses a conflict clause.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CLIPBOARD_name` ON `CLIPBOARD` (`name`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `StickerPack` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Row 42 of room_master_table holds the schema identity hash that Room reads back
                // when the file is next opened.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72c47d2ad18c70a7f772a3252742a34c')");
            }

            @Override // room.OpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override // room.OpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Drops Room's FTS synchronisation triggers once a migration has run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Reads each table's live structure with TableInfo.read and compares it to the
            // expected columns, foreign keys and indices. It returns on the first mismatch with
            // both descriptions, checking tables in creation order. Column arguments are name,
            // type, notNull, primary-key position, default value and origin.
            @Override // room.OpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap stickersColumns = new HashMap(4);
                stickersColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                stickersColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                stickersColumns.put("pack_id", new TableInfo.Column("pack_id", "INTEGER", true, 0, null, 1));
                // notNull is false because the STICKERS CREATE statement leaves out NOT NULL.
                // Primary-key position 1 marks id as the only key column; setting notNull to true
                // here would make validation fail on files built by createAllTables.
                stickersColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                // Empty foreign-key set, since no CREATE statement declares REFERENCES.
                HashSet stickersKeys = new HashSet(0);
                TableInfo stickersExpected = new TableInfo("STICKERS", stickersColumns, stickersKeys, new HashSet(0));
                TableInfo stickersFound = TableInfo.read(db, "STICKERS");
                if (!stickersExpected.equals(stickersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "STICKERS(hani.momanii.supernova_emoji_library.Database.Sticker).\n Expected:\n" + stickersExpected + "\n Found:\n" + stickersFound);
                }
                HashMap themesColumns = new HashMap(3);
                themesColumns.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, 1));
                themesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // Unlike STICKERS, Themes declares id NOT NULL, so notNull is true here.
                themesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet themesKeys = new HashSet(0);
                TableInfo themesExpected = new TableInfo("Themes", themesColumns, themesKeys, new HashSet(0));
                TableInfo themesFound = TableInfo.read(db, "Themes");
                if (!themesExpected.equals(themesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "Themes(hani.momanii.supernova_emoji_library.Database.Themes).\n Expected:\n" + themesExpected + "\n Found:\n" + themesFound);
                }
                HashMap themes1Columns = new HashMap(4);
                themes1Columns.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, 1));
                // name is expected as INTEGER to match the Themes1 CREATE statement, whereas
                // Themes uses TEXT for a column of the same name.
                themes1Columns.put("name", new TableInfo.Column("name", "INTEGER", true, 0, null, 1));
                themes1Columns.put("Img_def", new TableInfo.Column("Img_def", "INTEGER", true, 0, null, 1));
                themes1Columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet themes1Keys = new HashSet(0);
                TableInfo themes1Expected = new TableInfo("Themes1", themes1Columns, themes1Keys, new HashSet(0));
                TableInfo themes1Found = TableInfo.read(db, "Themes1");
                if (!themes1Expected.equals(themes1Found)) {
                    return new RoomOpenHelper.ValidationResult(false, "Themes1(hani.momanii.supernova_emoji_library.Database.Themes1).\n Expected:\n" + themes1Expected + "\n Found:\n" + themes1Found);
                }
                HashMap recentColumns = new HashMap(3);
                recentColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                recentColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                recentColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet recentKeys = new HashSet(0);
                TableInfo recentExpected = new TableInfo("RECENT", recentColumns, recentKeys, new HashSet(0));
                TableInfo recentFound = TableInfo.read(db, "RECENT");
                if (!recentExpected.equals(recentFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "RECENT(hani.momanii.supernova_emoji_library.Database.Recent).\n Expected:\n" + recentExpected + "\n Found:\n" + recentFound);
                }
                HashMap recentGifColumns = new HashMap(2);
                recentGifColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                recentGifColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet recentGifKeys = new HashSet(0);
                TableInfo recentGifExpected = new TableInfo("RECENTGIF", recentGifColumns, recentGifKeys, new HashSet(0));
                TableInfo recentGifFound = TableInfo.read(db, "RECENTGIF");
                if (!recentGifExpected.equals(recentGifFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "RECENTGIF(hani.momanii.supernova_emoji_library.Database.RecentGif).\n Expected:\n" + recentGifExpected + "\n Found:\n" + recentGifFound);
                }
                HashMap clipboardColumns = new HashMap(2);
                clipboardColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                clipboardColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet clipboardKeys = new HashSet(0);
                HashSet clipboardIndices = new HashSet(1);
                // The index check covers name, uniqueness, column list and ASC order, matching
                // index_CLIPBOARD_name created in createAllTables.
                clipboardIndices.add(new TableInfo.Index("index_CLIPBOARD_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
                TableInfo clipboardExpected = new TableInfo("CLIPBOARD", clipboardColumns, clipboardKeys, clipboardIndices);
                TableInfo clipboardFound = TableInfo.read(db, "CLIPBOARD");
                if (!clipboardExpected.equals(clipboardFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "CLIPBOARD(hani.momanii.supernova_emoji_library.Database.ClipBoard).\n Expected:\n" + clipboardExpected + "\n Found:\n" + clipboardFound);
                }
                HashMap stickerPackColumns = new HashMap(2);
                stickerPackColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                stickerPackColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet stickerPackKeys = new HashSet(0);
                TableInfo stickerPackExpected = new TableInfo("StickerPack", stickerPackColumns, stickerPackKeys, new HashSet(0));
                TableInfo stickerPackFound = TableInfo.read(db, "StickerPack");
                if (!stickerPackExpected.equals(stickerPackFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "StickerPack(hani.momanii.supernova_emoji_library.Database.StickerPack).\n Expected:\n" + stickerPackExpected + "\n Found:\n" + stickerPackFound);
                }
                // Reached only when all seven tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "72c47d2ad18c70a7f772a3252742a34c", "4a08055f5c19b5fdf4d9a032a00f20af");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context makes building the helper configuration impossible, so the method throws
        // IllegalArgumentException instead of returning.
        if (context != null) {
            // The RoomOpenHelper is installed as the callback, so create, upgrade and open events
            // from the factory's helper are routed through the delegate above.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, as Room requires for blocking database work.
        super.assertNotMainThread();
        // The writable database is fetched before the transaction so the same handle can be used
        // for the checkpoint and VACUUM in finally.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven DELETEs run in one transaction, so either every table is emptied or, if
            // one fails, none of them are.
            super.beginTransaction();
            db.execSQL("DELETE FROM `STICKERS`");
            db.execSQL("DELETE FROM `Themes`");
            db.execSQL("DELETE FROM `Themes1`");
            db.execSQL("DELETE FROM `RECENT`");
            db.execSQL("DELETE FROM `RECENTGIF`");
            db.execSQL("DELETE FROM `CLIPBOARD`");
            db.execSQL("DELETE FROM `StickerPack`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so it happens even when a DELETE throws. The FULL checkpoint
            // writes WAL contents into the main file, and VACUUM then compacts it. VACUUM is
            // skipped while an outer transaction is still open, because SQLite refuses to vacuum
            // inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // room.BaseDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converter classes it needs. Both lists are empty, so no
        // converter has to be supplied to the database builder.
        HashMap hashMap = new HashMap();
        hashMap.put(StickerDao.class, Collections.emptyList());
        hashMap.put(ThemeDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // room.BaseDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The seven names must
        // match the created tables so that observers of any of them are notified after writes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "STICKERS", "Themes", "Themes1", "RECENT", "RECENTGIF", "CLIPBOARD", "StickerPack");
    }

    @Override // room.BaseDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations exist, so moving from another schema version needs a Migration
        // supplied to the builder or destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override // room.BaseDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required, which is consistent with the empty
        // auto-migration list.
        return new HashSet();
    }

    @Override // hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
    public StickerDao stickerDao() {
        StickerDao stickerDao;
        // Fast path without locking. The second null check inside synchronized stops two threads
        // that both saw null from building two instances.
        if (this._stickerDao != null) {
            return this._stickerDao;
        }
        synchronized (this) {
            if (this._stickerDao == null) {
                this._stickerDao = new StickerDaoImpl(this);
            }
            // The instance is copied into a local while the lock is held, so the method returns
            // exactly the DAO that the locked check confirmed or created.
            stickerDao = this._stickerDao;
        }
        return stickerDao;
    }

    @Override // hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
    public ThemeDao themeDao() {
        ThemeDao themeDao;
        // Fast path that returns the cached theme DAO without taking the lock once it exists.
        if (this._themeDao != null) {
            return this._themeDao;
        }
        // Same double-checked pattern as stickerDao.
        synchronized (this) {
            if (this._themeDao == null) {
                this._themeDao = new ThemeDaoImpl(this);
            }
            themeDao = this._themeDao;
        }
        return themeDao;
    }
}
