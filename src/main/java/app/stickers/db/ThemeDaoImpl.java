/*
 * Stores and reads Theme rows in the Themes1 table through Room. The constructor builds an
 * insert-or-replace adapter and a delete-by-id adapter once; the blocking write methods run them
 * inside a transaction off the main thread. The reads map the img, name, Img_def and id columns
 * back into Theme objects. observeThemes returns LiveData that re-runs its ordered query whenever
 * Themes1 changes, and hasThemeWithImage asks SQLite for a single yes or no.
 */
package app.stickers.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ThemeDaoImpl implements ThemeDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  public final EntityDeletionOrUpdateAdapter<Theme> __deletionAdapterOfTheme;

  public ThemeDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a themeId of 0 into NULL, so a Theme built with the default id 0 is not
        // stored under id 0; any other id replaces the row it clashes with.
        return "INSERT OR REPLACE INTO `Themes1` (`img`,`name`,`Img_def`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Theme entity) {
        if (entity.img == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.img);
        }
        // name and Img_def are ints on Theme, so they are always bound and never NULL; only img
        // can be NULL.
        statement.bindLong(2, entity.name);
        statement.bindLong(3, entity.imgDefault);
        statement.bindLong(4, entity.themeId);
      }
    };
    this.__deletionAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Themes1` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Theme entity) {
        // Only themeId is bound, so deletion matches on id alone and the other fields of the Theme
        // are ignored.
        statement.bindLong(1, entity.themeId);
      }
    };
  }

  /**
   * Returns the row id reported for the new or replacing row; the two assertions come before
   * beginTransaction, so a call from the wrong thread fails before touching the database.
   */
  @Override
  public long insertTheme(final Theme theme) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfTheme.insertAndReturnId(theme);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the id-only delete in a transaction that commits only if handle returns normally.
   */
  @Override
  public void deleteTheme(final Theme theme) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.__deletionAdapterOfTheme.handle(theme);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Blocking list of every theme, highest id first; unlike observeThemes it does not move Img_def
   * 1 rows to the front.
   */
  @Override
  public List<Theme> getThemes() {
    final String _sql = "select * from Themes1 order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImgDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "Img_def");
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Theme _item;
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final int _tmpName;
        _tmpName = _cursor.getInt(_cursorIndexOfName);
        final int _tmpImgDefault;
        _tmpImgDefault = _cursor.getInt(_cursorIndexOfImgDefault);
        final int _tmpThemeId;
        _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
        // All four columns go to the full constructor, so id comes from the row with no later
        // assignment.
        _item = new Theme(_tmpImage,_tmpName,_tmpImgDefault,_tmpThemeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Theme>> observeThemes() {
    // The first key is id only where img_def is 1 and NULL elsewhere; SQLite sorts NULL below any
    // value, so in descending order those rows come after the img_def 1 rows, which run highest id
    // first. The second key is id in both branches, so the rest run by id ascending. Example: ids
    // 1, 2, 3, 4 with img_def 0, 1, 2, 1 come out 4, 2, 1, 3. SQLite identifiers ignore case, so
    // img_def names the Img_def column.
    final String _sql = "select * from Themes1 order by " + 
            "CASE img_def WHEN 1 THEN id END desc,\n" + 
            "       CASE WHEN img_def = 2 THEN id\n" + 
            "       ELSE id END asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Themes1 and re-runs call on each invalidation while observed; the one statement is
    // kept for those runs and released in finalize.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"Themes1"}, false, new Callable<List<Theme>>() {
      @Override
      public List<Theme> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImgDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "Img_def");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Theme _item;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpName;
            _tmpName = _cursor.getInt(_cursorIndexOfName);
            final int _tmpImgDefault;
            _tmpImgDefault = _cursor.getInt(_cursorIndexOfImgDefault);
            final int _tmpThemeId;
            _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
            _item = new Theme(_tmpImage,_tmpName,_tmpImgDefault,_tmpThemeId);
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
   * EXISTS always returns one row holding 0 or 1, so an image present in any row gives 1 and true,
   * and an absent one gives 0 and false.
   */
  @Override
  public boolean hasThemeWithImage(final String image) {
    final String _sql = "SELECT EXISTS(SELECT * FROM Themes1 where img = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, image);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
