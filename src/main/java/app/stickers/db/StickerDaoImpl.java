/*
 * Implements the sticker database access on Room: each method turns a call into SQL over the
 * CLIPBOARD, STICKERS, StickerPack and RECENT tables and maps cursor rows back into entity
 * objects. The constructor builds the insert, delete and shared-statement adapters once, and every
 * method reuses them against the one RoomDatabase they all share. Blocking writes assert they run
 * off the main thread, and the blocking methods refuse to run inside a suspending transaction.
 * Suspend methods take a Continuation and hand a Callable to CoroutinesRoom, while the observe
 * methods return LiveData that re-runs its query when the watched table changes. Writes run
 * between beginTransaction and endTransaction and commit only after setTransactionSuccessful.
 */
package app.stickers.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import hani.momanii.supernova_emoji_library.Database.Sticker;
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class StickerDaoImpl implements StickerDao {
  /**
   * Shared by every method and adapter below; all statements, queries and transactions go through
   * this one database.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ClipboardItem> __insertionAdapterOfClipboardItem;

  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  public final EntityInsertionAdapter<StickerPack> __insertionAdapterOfStickerPack;

  public final EntityInsertionAdapter<RecentItem> __insertionAdapterOfRecentItem;

  /**
   * Deletes clipboard rows by primary key only; the item's name plays no part in which row goes.
   */
  public final EntityDeletionOrUpdateAdapter<ClipboardItem> __deletionAdapterOfClipboardItem;

  /**
   * Reused statement with no parameters; callers acquire it, run it and must release it so the
   * next caller can take it.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearClipboard;

  /**
   * Reused one-parameter statement; each call binds its own path after acquiring it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteRecentByPath;

  public StickerDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE makes a row whose key clashes with an existing one overwrite that row
    // rather than fail.
    this.__insertionAdapterOfClipboardItem = new EntityInsertionAdapter<ClipboardItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CLIPBOARD` (`name`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ClipboardItem entity) {
        // Placeholders are 1-based and follow the column order in createQuery: 1 is name, 2 is id;
        // a null field binds SQL NULL.
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.id);
        }
      }
    };
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `STICKERS` (`name`,`path`,`pack_id`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        // pack_id is a primitive int, so it is always bound and never NULL, unlike the other three
        // columns.
        statement.bindLong(3, entity.getPack_id());
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getId());
        }
      }
    };
    this.__insertionAdapterOfStickerPack = new EntityInsertionAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a pack whose id was never set is not written under
        // id 0; any other id is written as given and replaces a clashing row.
        return "INSERT OR REPLACE INTO `StickerPack` (`name`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final StickerPack entity) {
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        // The int id is always bound as a number; the zero check is done by the nullif in the
        // query, not here.
        statement.bindLong(2, entity.id);
      }
    };
    new AtomicBoolean(false);
    this.__insertionAdapterOfRecentItem = new EntityInsertionAdapter<RecentItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RECENT` (`type`,`path`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecentItem entity) {
        if (entity.type == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.type);
        }
        if (entity.path == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.path);
        }
        if (entity.id == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.id);
        }
      }
    };
    this.__deletionAdapterOfClipboardItem = new EntityDeletionOrUpdateAdapter<ClipboardItem>(__db) {
      @Override
      public String createQuery() {
        // A ClipboardItem with a null id binds NULL, and id = NULL matches no row in SQL, so such
        // an item deletes nothing.
        return "DELETE FROM `CLIPBOARD` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ClipboardItem entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
      }
    };
    this.__preparedStmtOfClearClipboard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every clipboard row is removed.
        return "DELETE FROM CLIPBOARD";
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteRecentByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on path alone, so every recent row with that path is removed whatever its type.
        return "DELETE FROM RECENT WHERE path=?";
      }
    };
  }

  /**
   * Suspend insert: the true flag has CoroutinesRoom run the Callable on Room's transaction
   * executor, and the result is the row id insertAndReturnId reports for the new or replacing row.
   */
  @Override
  public Object insertClipboardItem(final ClipboardItem item,
      final Continuation<? super Long> _continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          final long _result = __insertionAdapterOfClipboardItem.insertAndReturnId(item);
          // Marking success before endTransaction is what commits; if the insert throws, this line
          // is skipped and endTransaction rolls the work back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, _continuation);
  }

  /**
   * Blocking delete; handle binds the item's id and runs the DELETE inside a transaction, so a
   * failure leaves the table unchanged.
   */
  @Override
  public void deleteClipboardItem(final ClipboardItem item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.__deletionAdapterOfClipboardItem.handle(item);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Suspend insert that yields Unit, so unlike insertClipboardItem and insertPack it reports no
   * row id.
   */
  @Override
  public Object insertSticker(final Sticker sticker, final Continuation<? super Unit> _continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // The acquired statement is released in the finally even when insert throws, so the
          // adapter's statement is handed back on every path.
          final SupportSQLiteStatement _stmt = __insertionAdapterOfSticker.acquire();
          try {
            __insertionAdapterOfSticker.insert(sticker);
          } finally {
            __insertionAdapterOfSticker.release(_stmt);
          }
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, _continuation);
  }

  /**
   * The shared statement is acquired before the transaction and released after endTransaction in
   * the finally, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void clearClipboard() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearClipboard.acquire();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfClearClipboard.release(_stmt);
    }
  }

  /**
   * Returns true only when some row has this exact name and the first matching row's id reads as
   * nonzero; with no match the default false stands.
   */
  @Override
  public boolean hasStickerNamed(final String name) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM STICKERS WHERE  name=?", 1);
    int _argIndex = 1;
    // name=? is an exact comparison, so under SQLite's default collation names differing only in
    // letter case do not match.
    query.bindString(_argIndex, name);
    this.database.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means no cancellation signal; the cursor
    // and the pooled query are both released in the finally.
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      boolean _result = false;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        if(_tmp==0) _result=false; else _result=true;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }

  /**
   * Same rule as hasStickerNamed, on RECENT.path: true needs a matching row whose first id is
   * nonzero.
   */
  @Override
  public boolean hasRecentPath(final String path) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM RECENT WHERE path =?", 1);
    int _argIndex = 1;
    query.bindString(_argIndex, path);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      boolean _result = false;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        if(_tmp==0) _result=false; else _result=true;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }

  /**
   * Blocking insert that returns the row id; because of OR REPLACE, an item carrying an existing
   * id overwrites that row.
   */
  @Override
  public long insertRecent(final RecentItem item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfRecentItem.insertAndReturnId(item);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Reads every RECENT row, highest id first, into a new list; an empty table gives an empty list,
   * not null.
   */
  @Override
  public List<RecentItem> getRecentItems() {
    final String _sql = "SELECT * FROM RECENT order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // getCount sizes the list up front, so adding every row needs no regrowth.
      final List<RecentItem> _result = new ArrayList<RecentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentItem _item;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        // The constructor takes only type and path, so id is assigned afterwards and stays null
        // when the column is NULL.
        _item = new RecentItem(_tmpType,_tmpPath);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The path is bound onto the shared statement before the transaction starts, and the statement
   * is released in the finally after endTransaction whether or not the delete succeeds.
   */
  @Override
  public void deleteRecentByPath(final String path) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteRecentByPath.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, path);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfDeleteRecentByPath.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ClipboardItem>> observeClipboard() {
    final String _sql = "SELECT * FROM CLIPBOARD order by id desc";
    // This one RoomSQLiteQuery is reused by every re-run, so it is released in finalize rather than after
    // each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches CLIPBOARD and re-runs call while the LiveData is observed and the table
    // is invalidated; false means each run is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"CLIPBOARD"}, false, new Callable<List<ClipboardItem>>() {
      @Override
      public List<ClipboardItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ClipboardItem> _result = new ArrayList<ClipboardItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClipboardItem _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new ClipboardItem(_tmpName);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-off read of the same query observeClipboard watches, newest id first; here the
   * pooled query is released at once since it runs only once.
   */
  @Override
  public List<ClipboardItem> getClipboardItems() {
    final String _sql = "SELECT * FROM CLIPBOARD order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ClipboardItem> _result = new ArrayList<ClipboardItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClipboardItem _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item = new ClipboardItem(_tmpName);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unordered view of every sticker, refreshed whenever STICKERS changes; as in observeClipboard,
   * the single query is released in finalize.
   */
  @Override
  public LiveData<List<Sticker>> observeStickers() {
    final String _sql = "SELECT * FROM STICKERS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[] {"STICKERS"}, false, new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final int _tmpPack_id;
            // pack_id is read straight as an int with no NULL check, matching the primitive it is
            // bound from.
            _tmpPack_id = _cursor.getInt(_cursorIndexOfPackId);
            _item = new Sticker(_tmpName,_tmpPath,_tmpPack_id);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            // id goes through the setter after construction because the three-argument constructor
            // leaves it out.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The query is acquired and bound on the calling thread; the false flag has CoroutinesRoom run
   * the Callable on Room's query executor, and the query is released in call's finally after its
   * one run.
   */
  @Override
  public Object getStickersForPack(final int packId,
      final Continuation<? super List<Sticker>> _continuation) {
    final String _sql = "Select * from STICKERS where pack_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final int _tmpPack_id;
            _tmpPack_id = _cursor.getInt(_cursorIndexOfPackId);
            _item = new Sticker(_tmpName,_tmpPath,_tmpPack_id);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }

  /**
   * Lists every pack in table order, with nothing ordering the rows; the query is released in
   * call's finally.
   */
  public Object getAllPacks(final Continuation<? super List<StickerPack>> _continuation) {
    final String _sql = "Select * from StickerPack";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StickerPack>>() {
      @Override
      public List<StickerPack> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<StickerPack> _result = new ArrayList<StickerPack>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerPack _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new StickerPack(_tmpName);
            // id is a primitive int here, so it is read with no NULL check and set after the
            // one-argument constructor.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }

  @Override
  public Object insertPack(final StickerPack stickerPack,
      final Continuation<? super Long> _continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          final long _result = __insertionAdapterOfStickerPack.insertAndReturnId(stickerPack);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, _continuation);
  }

  /**
   * Yields the first matching pack's id, or null when no pack has that name or the id column is
   * NULL.
   */
  public Object getPackIdByName(final String name, final Continuation<? super Long> _continuation) {
    final String _sql = "Select id from StickerPack where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL never matches in SQL, so a null name always yields
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          // Only the first row is read, so if several packs share a name the rest are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }

  /**
   * withTransaction runs the block built around this DAO inside one suspending transaction, so its
   * statements commit or roll back together.
   */
  @Override
  public Object getCategoriesAndStickers(
      final Continuation<? super Pair<? extends ArrayList<MainCategory>, ? extends ArrayList<Sticker>>> _continuation) {
    return RoomDatabaseKt.withTransaction(database, new StickerCategoriesLoader(this), _continuation);
  }

  /**
   * Same pattern as getCategoriesAndStickers, with the pack handed to the transaction block
   * alongside this DAO.
   */
  @Override
  public Object insertPackAtomic(final StickerPack stickerPack,
      final Continuation<? super Long> _continuation) {
    return RoomDatabaseKt.withTransaction(database, new PackInsertTransaction(this, stickerPack), _continuation);
  }

  /**
   * Only one column is selected, so index 0 is the name; NULL names appear as null entries and
   * duplicate names are all kept.
   */
  @Override
  public List<String> getStickerNames() {
    final String _sql = "SELECT name FROM STICKERS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
