/*
 * Defines and opens a SQLite database of 26 tables, A through Z, which all share one shape: an
 * auto-incrementing id, a non-null integer frequency and a non-null text word. createOpenHelper
 * installs a RoomOpenHelper delegate as the open callback of a SupportSQLiteOpenHelper, so
 * creating, dropping, validating and opening the schema all run through the delegate's methods
 * when the file is first used. createInvalidationTracker registers the same 26 tables for change
 * tracking, clearAllTables empties them in one transaction, and wordDao hands out a single
 * WordFrequencyDao that is built lazily and bound to this database. The table list is repeated in
 * create, drop, validate, tracker and clear, so a change to one list needs the same change in the
 * others.
 */
package com.selmelor.emojikeyboard.DataBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.dict.WordDao;
import app.dict.WordFrequencyDao;

/**
 * Supplies the concrete overrides that WordDatabase declares: the open helper with its schema
 * callbacks, the change tracker, the bulk wipe and the DAO accessor.
 */
public final class WordDatabase_Impl extends WordDatabase{
    /**
     * Cached DAO, set on the first wordDao call and reused after that; volatile so a thread that
     * takes the unlocked path in wordDao sees a fully published instance rather than a stale null.
     */
    public volatile WordDao _wordsDao;
    /**
     * Builds the SupportSQLiteOpenHelper that owns the database file, with the RoomOpenHelper
     * below as its callback, so every create, upgrade and open of the file passes through the
     * delegate methods defined here.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The factory comes from the configuration, so whoever built that configuration chooses
        // the SQLite implementation; this method only supplies the callback, the context and the
        // file name.
        final SupportSQLiteOpenHelper.Factory _openHelperFactory = configuration.sqliteOpenHelperFactory;
        // Schema fingerprint: createAllTables stores this same string in room_master_table and
        // RoomOpenHelper compares the stored value with it on open, so this literal and the one in
        // the INSERT below have to stay identical.
        final String _identityHash = "4617704d379af2d50bccab42cb207af1";
        // Second fingerprint that RoomOpenHelper also accepts when the identity stored in the file
        // does not equal the one above.
        final String _legacyHash = "b103152630ee4d8537cc9f9fb256a5b4";
        // The 1 is the schema version carried by the open callback; the underlying helper compares
        // it with the version recorded in the file to choose between creating, upgrading or a
        // plain open.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs against a new empty file and again after dropAllTables during a destructive
            // reset; IF NOT EXISTS keeps a repeated run from failing on tables that are already
            // present.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every word table has exactly this shape; AUTOINCREMENT makes SQLite record the
                // highest id handed out in sqlite_sequence, so a row id is never reused in that
                // table, even after its rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `A` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                // Statements run strictly in order, so an exception from any CREATE leaves
                // createAllTables before the identity row at the end is written.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `B` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `C` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `D` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `E` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `F` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `G` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `H` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `I` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `J` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `K` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `L` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `M` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `N` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `O` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `P` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Q` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `R` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `S` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `T` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `U` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `V` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `W` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `X` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Y` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                // Last of the 26 word tables; a new table has to be added here and to
                // dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
                // which each repeat this list.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Z` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `frequency` INTEGER NOT NULL, `word` TEXT NOT NULL)");
                // Bookkeeping table kept apart from the word tables: dropAllTables does not drop
                // it and clearAllTables does not empty it, so the stored identity survives a wipe.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed key 42 together with INSERT OR REPLACE keeps exactly one row; running
                // this statement again overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4617704d379af2d50bccab42cb207af1')");
            }

            // Drops all 26 word tables, then tells each registered callback that a destructive
            // migration took place; every stored word and frequency is gone at that point.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Backquotes let the single-letter names serve as identifiers exactly as written,
                // and IF EXISTS keeps the drop from failing when a table was never created.
                _db.execSQL("DROP TABLE IF EXISTS `A`");
                _db.execSQL("DROP TABLE IF EXISTS `B`");
                _db.execSQL("DROP TABLE IF EXISTS `C`");
                _db.execSQL("DROP TABLE IF EXISTS `D`");
                _db.execSQL("DROP TABLE IF EXISTS `E`");
                _db.execSQL("DROP TABLE IF EXISTS `F`");
                _db.execSQL("DROP TABLE IF EXISTS `G`");
                _db.execSQL("DROP TABLE IF EXISTS `H`");
                _db.execSQL("DROP TABLE IF EXISTS `I`");
                _db.execSQL("DROP TABLE IF EXISTS `J`");
                _db.execSQL("DROP TABLE IF EXISTS `K`");
                _db.execSQL("DROP TABLE IF EXISTS `L`");
                _db.execSQL("DROP TABLE IF EXISTS `M`");
                _db.execSQL("DROP TABLE IF EXISTS `N`");
                _db.execSQL("DROP TABLE IF EXISTS `O`");
                _db.execSQL("DROP TABLE IF EXISTS `P`");
                _db.execSQL("DROP TABLE IF EXISTS `Q`");
                _db.execSQL("DROP TABLE IF EXISTS `R`");
                _db.execSQL("DROP TABLE IF EXISTS `S`");
                _db.execSQL("DROP TABLE IF EXISTS `T`");
                _db.execSQL("DROP TABLE IF EXISTS `U`");
                _db.execSQL("DROP TABLE IF EXISTS `V`");
                _db.execSQL("DROP TABLE IF EXISTS `W`");
                _db.execSQL("DROP TABLE IF EXISTS `X`");
                _db.execSQL("DROP TABLE IF EXISTS `Y`");
                // room_master_table is left in place; on a destructive reset the following
                // createAllTables rewrites its single row anyway.
                _db.execSQL("DROP TABLE IF EXISTS `Z`");
                // mCallbacks is null when no callbacks were registered, hence the guard; the index
                // loop with a cached size calls each callback once, in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Each callback receives the handle after all the drops, so it sees a
                        // schema with none of the word tables.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once the tables of a newly created file exist and only forwards to the
            // registered callbacks; no rows are inserted here.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks get the same handle the tables were just created on, so they
                        // can insert starting data within this open.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Called each time the file is opened, after any create or migration step has
            // finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the tracker is set up and before the callbacks run, so anything
                // they call on this database finds the open connection.
                mDatabase = _db;
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run last, once the stored connection and the tracker are both
                        // ready.
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before any migration runs, full-text-search sync triggers are removed through
            // DBUtil.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the live schema of each word table, in order A through Z, against the
            // expected shape and returns at the first table that differs; success is reported only
            // when all 26 match, and RoomOpenHelper treats a false result as a schema error
            // instead of opening the file.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 3 matches the three expected columns; keys are column names, so the
                // comparison goes by name rather than by column position in the table.
                final HashMap<String, TableInfo.Column> _columnsA = new HashMap<String, TableInfo.Column>(3);
                // Arguments are name, declared type, not-null flag, primary-key position and
                // default: id is the first and only key column, position 1, and is not declared
                // NOT NULL, matching its CREATE statement.
                _columnsA.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 0 means the column is outside the primary key; the true flag requires
                // NOT NULL in the existing table, so a file whose frequency column accepts NULL
                // would not match.
                _columnsA.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsA.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the expected table has no foreign keys and no indices; an index
                // present on the existing table would make the table read back differ from this
                // one.
                final HashSet<TableInfo.ForeignKey> _foreignKeysA = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesA = new HashSet<TableInfo.Index>(0);
                // The name given here has to equal the one in the CREATE statement, because
                // TableInfo equality compares the table name as well.
                final TableInfo _infoA = new TableInfo("A", _columnsA, _foreignKeysA, _indicesA);
                final TableInfo _existingA = TableInfo.read(_db, "A");
                // Equality covers name, columns, foreign keys and indices, so a table with an
                // extra column fails just as one lacking a column does.
                if (! _infoA.equals(_existingA)) {
                    // Example message for table A: the label
                    // A(com.selmelor.emojikeyboard.DataBase.WordA), then Expected: with the
                    // expected TableInfo, then Found: with what was read, each on its own line.
                    return new RoomOpenHelper.ValidationResult(false, "A(com.selmelor.emojikeyboard.DataBase.WordA).\n"
                            + " Expected:\n" + _infoA + "\n"
                            + " Found:\n" + _existingA);
                }
                // Same check for table B; every block below repeats these column definitions
                // exactly, so a schema change must be applied to all 26 blocks and to the CREATE
                // statements together.
                final HashMap<String, TableInfo.Column> _columnsB = new HashMap<String, TableInfo.Column>(3);
                _columnsB.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsB.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsB.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysB = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesB = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoB = new TableInfo("B", _columnsB, _foreignKeysB, _indicesB);
                final TableInfo _existingB = TableInfo.read(_db, "B");
                // Because each block returns on its first mismatch, a later table is checked only
                // if every earlier one passed; the reported table is the first that differs, not
                // necessarily the only one.
                if (! _infoB.equals(_existingB)) {
                    return new RoomOpenHelper.ValidationResult(false, "B(com.selmelor.emojikeyboard.DataBase.WordB).\n"
                            + " Expected:\n" + _infoB + "\n"
                            + " Found:\n" + _existingB);
                }
                final HashMap<String, TableInfo.Column> _columnsC = new HashMap<String, TableInfo.Column>(3);
                _columnsC.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsC.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsC.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysC = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesC = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoC = new TableInfo("C", _columnsC, _foreignKeysC, _indicesC);
                final TableInfo _existingC = TableInfo.read(_db, "C");
                if (! _infoC.equals(_existingC)) {
                    return new RoomOpenHelper.ValidationResult(false, "C(com.selmelor.emojikeyboard.DataBase.WordC).\n"
                            + " Expected:\n" + _infoC + "\n"
                            + " Found:\n" + _existingC);
                }
                final HashMap<String, TableInfo.Column> _columnsD = new HashMap<String, TableInfo.Column>(3);
                _columnsD.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsD.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsD.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysD = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesD = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoD = new TableInfo("D", _columnsD, _foreignKeysD, _indicesD);
                final TableInfo _existingD = TableInfo.read(_db, "D");
                if (! _infoD.equals(_existingD)) {
                    return new RoomOpenHelper.ValidationResult(false, "D(com.selmelor.emojikeyboard.DataBase.WordD).\n"
                            + " Expected:\n" + _infoD + "\n"
                            + " Found:\n" + _existingD);
                }
                final HashMap<String, TableInfo.Column> _columnsE = new HashMap<String, TableInfo.Column>(3);
                _columnsE.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsE.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsE.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysE = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesE = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoE = new TableInfo("E", _columnsE, _foreignKeysE, _indicesE);
                final TableInfo _existingE = TableInfo.read(_db, "E");
                if (! _infoE.equals(_existingE)) {
                    return new RoomOpenHelper.ValidationResult(false, "E(com.selmelor.emojikeyboard.DataBase.WordE).\n"
                            + " Expected:\n" + _infoE + "\n"
                            + " Found:\n" + _existingE);
                }
                final HashMap<String, TableInfo.Column> _columnsF = new HashMap<String, TableInfo.Column>(3);
                _columnsF.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsF.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsF.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysF = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesF = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoF = new TableInfo("F", _columnsF, _foreignKeysF, _indicesF);
                final TableInfo _existingF = TableInfo.read(_db, "F");
                if (! _infoF.equals(_existingF)) {
                    return new RoomOpenHelper.ValidationResult(false, "F(com.selmelor.emojikeyboard.DataBase.WordF).\n"
                            + " Expected:\n" + _infoF + "\n"
                            + " Found:\n" + _existingF);
                }
                final HashMap<String, TableInfo.Column> _columnsG = new HashMap<String, TableInfo.Column>(3);
                _columnsG.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsG.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsG.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysG = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesG = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoG = new TableInfo("G", _columnsG, _foreignKeysG, _indicesG);
                final TableInfo _existingG = TableInfo.read(_db, "G");
                if (! _infoG.equals(_existingG)) {
                    return new RoomOpenHelper.ValidationResult(false, "G(com.selmelor.emojikeyboard.DataBase.WordG).\n"
                            + " Expected:\n" + _infoG + "\n"
                            + " Found:\n" + _existingG);
                }
                final HashMap<String, TableInfo.Column> _columnsH = new HashMap<String, TableInfo.Column>(3);
                _columnsH.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsH.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsH.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysH = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesH = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoH = new TableInfo("H", _columnsH, _foreignKeysH, _indicesH);
                final TableInfo _existingH = TableInfo.read(_db, "H");
                if (! _infoH.equals(_existingH)) {
                    return new RoomOpenHelper.ValidationResult(false, "H(com.selmelor.emojikeyboard.DataBase.WordH).\n"
                            + " Expected:\n" + _infoH + "\n"
                            + " Found:\n" + _existingH);
                }
                final HashMap<String, TableInfo.Column> _columnsI = new HashMap<String, TableInfo.Column>(3);
                _columnsI.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsI.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsI.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysI = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesI = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoI = new TableInfo("I", _columnsI, _foreignKeysI, _indicesI);
                final TableInfo _existingI = TableInfo.read(_db, "I");
                if (! _infoI.equals(_existingI)) {
                    return new RoomOpenHelper.ValidationResult(false, "I(com.selmelor.emojikeyboard.DataBase.WordI).\n"
                            + " Expected:\n" + _infoI + "\n"
                            + " Found:\n" + _existingI);
                }
                // Each block builds its own maps and sets and shares nothing with the others, so
                // editing one block changes the expected shape of that table alone.
                final HashMap<String, TableInfo.Column> _columnsJ = new HashMap<String, TableInfo.Column>(3);
                _columnsJ.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJ.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJ.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysJ = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesJ = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoJ = new TableInfo("J", _columnsJ, _foreignKeysJ, _indicesJ);
                final TableInfo _existingJ = TableInfo.read(_db, "J");
                if (! _infoJ.equals(_existingJ)) {
                    return new RoomOpenHelper.ValidationResult(false, "J(com.selmelor.emojikeyboard.DataBase.WordJ).\n"
                            + " Expected:\n" + _infoJ + "\n"
                            + " Found:\n" + _existingJ);
                }
                final HashMap<String, TableInfo.Column> _columnsK = new HashMap<String, TableInfo.Column>(3);
                _columnsK.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsK.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsK.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysK = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesK = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoK = new TableInfo("K", _columnsK, _foreignKeysK, _indicesK);
                final TableInfo _existingK = TableInfo.read(_db, "K");
                if (! _infoK.equals(_existingK)) {
                    return new RoomOpenHelper.ValidationResult(false, "K(com.selmelor.emojikeyboard.DataBase.WordK).\n"
                            + " Expected:\n" + _infoK + "\n"
                            + " Found:\n" + _existingK);
                }
                final HashMap<String, TableInfo.Column> _columnsL = new HashMap<String, TableInfo.Column>(3);
                _columnsL.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsL.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsL.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysL = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesL = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoL = new TableInfo("L", _columnsL, _foreignKeysL, _indicesL);
                final TableInfo _existingL = TableInfo.read(_db, "L");
                if (! _infoL.equals(_existingL)) {
                    return new RoomOpenHelper.ValidationResult(false, "L(com.selmelor.emojikeyboard.DataBase.WordL).\n"
                            + " Expected:\n" + _infoL + "\n"
                            + " Found:\n" + _existingL);
                }
                final HashMap<String, TableInfo.Column> _columnsM = new HashMap<String, TableInfo.Column>(3);
                _columnsM.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsM.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsM.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysM = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesM = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoM = new TableInfo("M", _columnsM, _foreignKeysM, _indicesM);
                final TableInfo _existingM = TableInfo.read(_db, "M");
                if (! _infoM.equals(_existingM)) {
                    return new RoomOpenHelper.ValidationResult(false, "M(com.selmelor.emojikeyboard.DataBase.WordM).\n"
                            + " Expected:\n" + _infoM + "\n"
                            + " Found:\n" + _existingM);
                }
                final HashMap<String, TableInfo.Column> _columnsN = new HashMap<String, TableInfo.Column>(3);
                _columnsN.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsN.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsN.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysN = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesN = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoN = new TableInfo("N", _columnsN, _foreignKeysN, _indicesN);
                final TableInfo _existingN = TableInfo.read(_db, "N");
                if (! _infoN.equals(_existingN)) {
                    return new RoomOpenHelper.ValidationResult(false, "N(com.selmelor.emojikeyboard.DataBase.WordN).\n"
                            + " Expected:\n" + _infoN + "\n"
                            + " Found:\n" + _existingN);
                }
                final HashMap<String, TableInfo.Column> _columnsO = new HashMap<String, TableInfo.Column>(3);
                _columnsO.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysO = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesO = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoO = new TableInfo("O", _columnsO, _foreignKeysO, _indicesO);
                final TableInfo _existingO = TableInfo.read(_db, "O");
                if (! _infoO.equals(_existingO)) {
                    return new RoomOpenHelper.ValidationResult(false, "O(com.selmelor.emojikeyboard.DataBase.WordO).\n"
                            + " Expected:\n" + _infoO + "\n"
                            + " Found:\n" + _existingO);
                }
                final HashMap<String, TableInfo.Column> _columnsP = new HashMap<String, TableInfo.Column>(3);
                _columnsP.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsP.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsP.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysP = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesP = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoP = new TableInfo("P", _columnsP, _foreignKeysP, _indicesP);
                final TableInfo _existingP = TableInfo.read(_db, "P");
                if (! _infoP.equals(_existingP)) {
                    return new RoomOpenHelper.ValidationResult(false, "P(com.selmelor.emojikeyboard.DataBase.WordP).\n"
                            + " Expected:\n" + _infoP + "\n"
                            + " Found:\n" + _existingP);
                }
                final HashMap<String, TableInfo.Column> _columnsQ = new HashMap<String, TableInfo.Column>(3);
                _columnsQ.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQ.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQ.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQ = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQ = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQ = new TableInfo("Q", _columnsQ, _foreignKeysQ, _indicesQ);
                final TableInfo _existingQ = TableInfo.read(_db, "Q");
                if (! _infoQ.equals(_existingQ)) {
                    return new RoomOpenHelper.ValidationResult(false, "Q(com.selmelor.emojikeyboard.DataBase.WordQ).\n"
                            + " Expected:\n" + _infoQ + "\n"
                            + " Found:\n" + _existingQ);
                }
                final HashMap<String, TableInfo.Column> _columnsR = new HashMap<String, TableInfo.Column>(3);
                _columnsR.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsR.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsR.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysR = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesR = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoR = new TableInfo("R", _columnsR, _foreignKeysR, _indicesR);
                final TableInfo _existingR = TableInfo.read(_db, "R");
                if (! _infoR.equals(_existingR)) {
                    return new RoomOpenHelper.ValidationResult(false, "R(com.selmelor.emojikeyboard.DataBase.WordR).\n"
                            + " Expected:\n" + _infoR + "\n"
                            + " Found:\n" + _existingR);
                }
                final HashMap<String, TableInfo.Column> _columnsS = new HashMap<String, TableInfo.Column>(3);
                _columnsS.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsS.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsS.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoS = new TableInfo("S", _columnsS, _foreignKeysS, _indicesS);
                final TableInfo _existingS = TableInfo.read(_db, "S");
                if (! _infoS.equals(_existingS)) {
                    return new RoomOpenHelper.ValidationResult(false, "S(com.selmelor.emojikeyboard.DataBase.WordS).\n"
                            + " Expected:\n" + _infoS + "\n"
                            + " Found:\n" + _existingS);
                }
                final HashMap<String, TableInfo.Column> _columnsT = new HashMap<String, TableInfo.Column>(3);
                _columnsT.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsT.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsT.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysT = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesT = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoT = new TableInfo("T", _columnsT, _foreignKeysT, _indicesT);
                final TableInfo _existingT = TableInfo.read(_db, "T");
                if (! _infoT.equals(_existingT)) {
                    return new RoomOpenHelper.ValidationResult(false, "T(com.selmelor.emojikeyboard.DataBase.WordT).\n"
                            + " Expected:\n" + _infoT + "\n"
                            + " Found:\n" + _existingT);
                }
                final HashMap<String, TableInfo.Column> _columnsU = new HashMap<String, TableInfo.Column>(3);
                _columnsU.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsU.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsU.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysU = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesU = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoU = new TableInfo("U", _columnsU, _foreignKeysU, _indicesU);
                final TableInfo _existingU = TableInfo.read(_db, "U");
                if (! _infoU.equals(_existingU)) {
                    return new RoomOpenHelper.ValidationResult(false, "U(com.selmelor.emojikeyboard.DataBase.WordU).\n"
                            + " Expected:\n" + _infoU + "\n"
                            + " Found:\n" + _existingU);
                }
                final HashMap<String, TableInfo.Column> _columnsV = new HashMap<String, TableInfo.Column>(3);
                _columnsV.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsV.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsV.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysV = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesV = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoV = new TableInfo("V", _columnsV, _foreignKeysV, _indicesV);
                final TableInfo _existingV = TableInfo.read(_db, "V");
                if (! _infoV.equals(_existingV)) {
                    return new RoomOpenHelper.ValidationResult(false, "V(com.selmelor.emojikeyboard.DataBase.WordV).\n"
                            + " Expected:\n" + _infoV + "\n"
                            + " Found:\n" + _existingV);
                }
                final HashMap<String, TableInfo.Column> _columnsW = new HashMap<String, TableInfo.Column>(3);
                _columnsW.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsW.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsW.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysW = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesW = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoW = new TableInfo("W", _columnsW, _foreignKeysW, _indicesW);
                final TableInfo _existingW = TableInfo.read(_db, "W");
                if (! _infoW.equals(_existingW)) {
                    return new RoomOpenHelper.ValidationResult(false, "W(com.selmelor.emojikeyboard.DataBase.WordW).\n"
                            + " Expected:\n" + _infoW + "\n"
                            + " Found:\n" + _existingW);
                }
                final HashMap<String, TableInfo.Column> _columnsX = new HashMap<String, TableInfo.Column>(3);
                _columnsX.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsX.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsX.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysX = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesX = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoX = new TableInfo("X", _columnsX, _foreignKeysX, _indicesX);
                final TableInfo _existingX = TableInfo.read(_db, "X");
                if (! _infoX.equals(_existingX)) {
                    return new RoomOpenHelper.ValidationResult(false, "X(com.selmelor.emojikeyboard.DataBase.WordX).\n"
                            + " Expected:\n" + _infoX + "\n"
                            + " Found:\n" + _existingX);
                }
                final HashMap<String, TableInfo.Column> _columnsY = new HashMap<String, TableInfo.Column>(3);
                _columnsY.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsY.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsY.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysY = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesY = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoY = new TableInfo("Y", _columnsY, _foreignKeysY, _indicesY);
                final TableInfo _existingY = TableInfo.read(_db, "Y");
                if (! _infoY.equals(_existingY)) {
                    return new RoomOpenHelper.ValidationResult(false, "Y(com.selmelor.emojikeyboard.DataBase.WordY).\n"
                            + " Expected:\n" + _infoY + "\n"
                            + " Found:\n" + _existingY);
                }
                final HashMap<String, TableInfo.Column> _columnsZ = new HashMap<String, TableInfo.Column>(3);
                _columnsZ.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZ.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZ.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysZ = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesZ = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoZ = new TableInfo("Z", _columnsZ, _foreignKeysZ, _indicesZ);
                final TableInfo _existingZ = TableInfo.read(_db, "Z");
                if (! _infoZ.equals(_existingZ)) {
                    return new RoomOpenHelper.ValidationResult(false, "Z(com.selmelor.emojikeyboard.DataBase.WordZ).\n"
                            + " Expected:\n" + _infoZ + "\n"
                            + " Found:\n" + _existingZ);
                }
                // Reached only after all 26 tables matched; a true flag with a null message is the
                // no-error result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, _identityHash, _legacyHash);
        // Packs the context, the file name from the configuration and the RoomOpenHelper callback
        // into the helper configuration; the version travels with the callback, so none is set
        // here.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        // Creating the helper does not open the file; the callbacks above run later, when a
        // readable or writable database is first requested.
        final SupportSQLiteOpenHelper _helper = _openHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Names the tables whose writes are tracked so that observers of queries on them can be told
     * of changes; room_master_table is not among them.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty map: none of the tracked tables has a shadow table that has to be mapped back to a
        // base table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty map: no database views are declared, so no view has to be resolved to its
        // underlying tables.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The 26 names mirror the tables created above; a table left off this list would not be
        // watched for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z");
    }

    /**
     * Deletes every row from all 26 word tables in one transaction and then compacts the file; the
     * table definitions and the room_master_table row are kept.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the work below touches every table and
        // rewrites the whole file.
        super.assertNotMainThread();
        // Requesting the writable database can run the create, migrate and open callbacks above if
        // the file has not been opened yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // every deletion back, leaving all 26 tables as they were.
            super.beginTransaction();
            // DELETE without WHERE empties the table but keeps its AUTOINCREMENT counter, so ids
            // continue from the previous high mark; after ids 1 to 50 were used, the next insert
            // still gets 51.
            _db.execSQL("DELETE FROM `A`");
            _db.execSQL("DELETE FROM `B`");
            _db.execSQL("DELETE FROM `C`");
            _db.execSQL("DELETE FROM `D`");
            _db.execSQL("DELETE FROM `E`");
            _db.execSQL("DELETE FROM `F`");
            _db.execSQL("DELETE FROM `G`");
            _db.execSQL("DELETE FROM `H`");
            _db.execSQL("DELETE FROM `I`");
            _db.execSQL("DELETE FROM `J`");
            _db.execSQL("DELETE FROM `K`");
            _db.execSQL("DELETE FROM `L`");
            _db.execSQL("DELETE FROM `M`");
            _db.execSQL("DELETE FROM `N`");
            _db.execSQL("DELETE FROM `O`");
            _db.execSQL("DELETE FROM `P`");
            _db.execSQL("DELETE FROM `Q`");
            _db.execSQL("DELETE FROM `R`");
            _db.execSQL("DELETE FROM `S`");
            _db.execSQL("DELETE FROM `T`");
            _db.execSQL("DELETE FROM `U`");
            _db.execSQL("DELETE FROM `V`");
            _db.execSQL("DELETE FROM `W`");
            _db.execSQL("DELETE FROM `X`");
            _db.execSQL("DELETE FROM `Y`");
            _db.execSQL("DELETE FROM `Z`");
            // Last statement of the try, so only a run that reached table Z marks the transaction
            // as committed.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike; the statements after it operate outside the
            // transaction this method opened.
            super.endTransaction();
            // Forces a full checkpoint so pages held in the write-ahead log are copied into the
            // main file; the returned cursor is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection, which is not the case when
            // clearAllTables is called from within another transaction.
            if (!_db.inTransaction()) {
                // Rebuilds the file so the space freed by the deletions is handed back to the file
                // system instead of remaining as free pages.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns one shared DAO per database instance, created on first use with double-checked
     * locking.
     */
    @Override
    public WordDao wordDao() {
        // Fast path without locking once the field is set; the volatile read guarantees a fully
        // constructed object.
        if (_wordsDao != null) {
            return _wordsDao;
        } else {
            // Locks on this database instance, so concurrent first callers pass through one at a
            // time.
            synchronized(this) {
                // Checked again under the lock because another thread may have set the field
                // between the first check and taking the lock; without it two DAOs could be built
                // and one replaced.
                if(_wordsDao == null) {
                    // The DAO receives this database instance as its only constructor argument.
                    _wordsDao = new WordFrequencyDao(this);
                }
                // Returned from inside the lock, so the caller gets the instance this thread
                // either built or found already set.
                return _wordsDao;
            }
        }
    }
}
