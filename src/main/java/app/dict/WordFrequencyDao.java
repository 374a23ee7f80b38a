/*
 * Backs WordDao with prepared SQL run through Room's runtime classes. The constructor wraps one
 * shared insert statement per letter table. Each insertX hands its statement to insert, which
 * binds the word three times and runs it in a transaction. Each queryX hands its SQL text to
 * query, which binds the prefix and copies the words out of a cursor. markSeen is the only method
 * that builds its SQL at call time, from the word's first letter, and every method blocks the
 * calling thread.
 */
package app.dict;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * WordDao implemented as Room 2.4 generates a DAO, written by hand because the build runs no
 * annotation processing. Each insertX and queryX passes its own table's SQL to one shared body.
 */
public final class WordFrequencyDao implements WordDao {
    /**
     * The database that every statement and query runs against; all twenty-six prepared inserts
     * are bound to it.
     */
    private final RoomDatabase __db;

    /**
     * One reusable insert per letter table, built in the constructor and never replaced; insert
     * acquires it and releases it around each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfInsertA;
    private final SharedSQLiteStatement __preparedStmtOfInsertB;
    private final SharedSQLiteStatement __preparedStmtOfInsertC;
    private final SharedSQLiteStatement __preparedStmtOfInsertD;
    private final SharedSQLiteStatement __preparedStmtOfInsertE;
    private final SharedSQLiteStatement __preparedStmtOfInsertF;
    private final SharedSQLiteStatement __preparedStmtOfInsertG;
    private final SharedSQLiteStatement __preparedStmtOfInsertH;
    private final SharedSQLiteStatement __preparedStmtOfInsertI;
    private final SharedSQLiteStatement __preparedStmtOfInsertJ;
    private final SharedSQLiteStatement __preparedStmtOfInsertK;
    private final SharedSQLiteStatement __preparedStmtOfInsertL;
    private final SharedSQLiteStatement __preparedStmtOfInsertM;
    private final SharedSQLiteStatement __preparedStmtOfInsertN;
    private final SharedSQLiteStatement __preparedStmtOfInsertO;
    private final SharedSQLiteStatement __preparedStmtOfInsertP;
    private final SharedSQLiteStatement __preparedStmtOfInsertQ;
    private final SharedSQLiteStatement __preparedStmtOfInsertR;
    private final SharedSQLiteStatement __preparedStmtOfInsertS;
    private final SharedSQLiteStatement __preparedStmtOfInsertT;
    private final SharedSQLiteStatement __preparedStmtOfInsertU;
    private final SharedSQLiteStatement __preparedStmtOfInsertV;
    private final SharedSQLiteStatement __preparedStmtOfInsertW;
    private final SharedSQLiteStatement __preparedStmtOfInsertX;
    private final SharedSQLiteStatement __preparedStmtOfInsertY;
    private final SharedSQLiteStatement __preparedStmtOfInsertZ;

    /**
     * Wraps each letter's insert SQL without compiling it; a SharedSQLiteStatement compiles its
     * query on first acquire and reuses it after that.
     */
    public WordFrequencyDao(RoomDatabase __db) {
        // Set first, because statement() reads __db when it builds each wrapper below.
        this.__db = __db;
        // This matches the @Query on insertA, with :word replaced by three ? placeholders in the
        // order insert binds them.
        this.__preparedStmtOfInsertA = statement("INSERT OR REPLACE INTO A (id, frequency, word) SELECT id, frequency + 1, word FROM A WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM A WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertB = statement("INSERT OR REPLACE INTO B (id, frequency, word) SELECT id, frequency + 1, word FROM B WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM B WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertC = statement("INSERT OR REPLACE INTO C (id, frequency, word) SELECT id, frequency + 1, word FROM C WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM C WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertD = statement("INSERT OR REPLACE INTO D (id, frequency, word) SELECT id, frequency + 1, word FROM D WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM D WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertE = statement("INSERT OR REPLACE INTO E (id, frequency, word) SELECT id, frequency + 1, word FROM E WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM E WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertF = statement("INSERT OR REPLACE INTO F (id, frequency, word) SELECT id, frequency + 1, word FROM F WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM F WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertG = statement("INSERT OR REPLACE INTO G (id, frequency, word) SELECT id, frequency + 1, word FROM G WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM G WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertH = statement("INSERT OR REPLACE INTO H (id, frequency, word) SELECT id, frequency + 1, word FROM H WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM H WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertI = statement("INSERT OR REPLACE INTO I (id, frequency, word) SELECT id, frequency + 1, word FROM I WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM I WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertJ = statement("INSERT OR REPLACE INTO J (id, frequency, word) SELECT id, frequency + 1, word FROM J WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM J WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertK = statement("INSERT OR REPLACE INTO K (id, frequency, word) SELECT id, frequency + 1, word FROM K WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM K WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertL = statement("INSERT OR REPLACE INTO L (id, frequency, word) SELECT id, frequency + 1, word FROM L WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM L WHERE word = ? COLLATE NOCASE)");
        // The lines differ only in the table letter; each has its own field and its own insertX
        // override that passes that field.
        this.__preparedStmtOfInsertM = statement("INSERT OR REPLACE INTO M (id, frequency, word) SELECT id, frequency + 1, word FROM M WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM M WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertN = statement("INSERT OR REPLACE INTO N (id, frequency, word) SELECT id, frequency + 1, word FROM N WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM N WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertO = statement("INSERT OR REPLACE INTO O (id, frequency, word) SELECT id, frequency + 1, word FROM O WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM O WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertP = statement("INSERT OR REPLACE INTO P (id, frequency, word) SELECT id, frequency + 1, word FROM P WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM P WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertQ = statement("INSERT OR REPLACE INTO Q (id, frequency, word) SELECT id, frequency + 1, word FROM Q WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM Q WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertR = statement("INSERT OR REPLACE INTO R (id, frequency, word) SELECT id, frequency + 1, word FROM R WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM R WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertS = statement("INSERT OR REPLACE INTO S (id, frequency, word) SELECT id, frequency + 1, word FROM S WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM S WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertT = statement("INSERT OR REPLACE INTO T (id, frequency, word) SELECT id, frequency + 1, word FROM T WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM T WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertU = statement("INSERT OR REPLACE INTO U (id, frequency, word) SELECT id, frequency + 1, word FROM U WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM U WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertV = statement("INSERT OR REPLACE INTO V (id, frequency, word) SELECT id, frequency + 1, word FROM V WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM V WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertW = statement("INSERT OR REPLACE INTO W (id, frequency, word) SELECT id, frequency + 1, word FROM W WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM W WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertX = statement("INSERT OR REPLACE INTO X (id, frequency, word) SELECT id, frequency + 1, word FROM X WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM X WHERE word = ? COLLATE NOCASE)");
        this.__preparedStmtOfInsertY = statement("INSERT OR REPLACE INTO Y (id, frequency, word) SELECT id, frequency + 1, word FROM Y WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM Y WHERE word = ? COLLATE NOCASE)");
        // Z closes the alphabet, and markSeen relies on the same A to Z set of tables.
        this.__preparedStmtOfInsertZ = statement("INSERT OR REPLACE INTO Z (id, frequency, word) SELECT id, frequency + 1, word FROM Z WHERE word = ? COLLATE NOCASE UNION ALL SELECT NULL, 1, ? WHERE NOT EXISTS (SELECT 1 FROM Z WHERE word = ? COLLATE NOCASE)");
    }

    /**
     * Gives each letter an anonymous SharedSQLiteStatement whose createQuery returns the captured
     * SQL.
     */
    private SharedSQLiteStatement statement(final String sql) {
        return new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Returns the same string every time, so each compile of this statement sees
                // identical SQL.
                return sql;
            }
        };
    }

    // The word is bound to each of the statement's three placeholders.
    private void insert(SharedSQLiteStatement statement, String word) {
        // Room's guard that this blocking write is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement when no other caller holds it, or a
        // fresh one if it is in use; the release below returns it.
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Placeholder 1 is the match in the counting SELECT, 2 is the word of the new row and 3 is
        // the NOT EXISTS check. All three must carry the same word, or one call could both count a
        // row and add one.
        for (int _argIndex = 1; _argIndex <= 3; _argIndex++) {
            // Null is bound as SQL NULL rather than rejected; Kotlin callers of WordDao pass
            // non-null strings.
            if (word == null) {
                _stmt.bindNull(_argIndex);
            } else {
                // For example, insertB("bread") binds "bread" at 1, 2 and 3.
                _stmt.bindString(_argIndex, word);
            }
        }
        // The single statement runs in its own transaction, so a failure leaves the table
        // unchanged.
        __db.beginTransaction();
        try {
            // The new row id that executeInsert returns is not used.
            _stmt.executeInsert();
            // Marking success here lets endTransaction commit; without it the insert would be
            // rolled back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran, and rolls back after
            // an exception.
            __db.endTransaction();
            // The statement is released after the transaction ends, so the cached statement is
            // free for the next insert on this letter.
            statement.release(_stmt);
        }
    }

    private List<String> query(String _sql, String prefix) {
        // Takes a pooled query object sized for one argument; the release in finally returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null prefix binds NULL, and NULL || '%' is NULL, so LIKE matches nothing and the list
        // comes back empty.
        if (prefix == null) {
            _statement.bindNull(_argIndex);
        } else {
            // queryA("ap") binds "ap", and SQLite itself builds the pattern "ap%".
            _statement.bindString(_argIndex, prefix);
        }
        // The same guard as in insert, checked after binding and before the read.
        __db.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal: the cursor reads straight from the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count, so it does not grow while it fills.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Column 0 is word, the only column selected; a NULL word becomes a null entry
                // rather than being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    // Gives the stored spelling, for example "Apple" for the prefix "ap".
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            // The list keeps the SQL order: most frequent first, ties by word.
            return _result;
        } finally {
            // The cursor closes before the query object goes back to the pool, on success and on
            // exceptions alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertA(final String word) {
        // The table comes from the method called, not from the word: insertA("boat") writes "boat"
        // into A.
        insert(__preparedStmtOfInsertA, word);
    }

    @Override
    public void insertB(final String word) {
        insert(__preparedStmtOfInsertB, word);
    }

    @Override
    public void insertC(final String word) {
        insert(__preparedStmtOfInsertC, word);
    }

    @Override
    public void insertD(final String word) {
        insert(__preparedStmtOfInsertD, word);
    }

    @Override
    public void insertE(final String word) {
        insert(__preparedStmtOfInsertE, word);
    }

    @Override
    public void insertF(final String word) {
        insert(__preparedStmtOfInsertF, word);
    }

    @Override
    public void insertG(final String word) {
        insert(__preparedStmtOfInsertG, word);
    }

    @Override
    public void insertH(final String word) {
        insert(__preparedStmtOfInsertH, word);
    }

    @Override
    public void insertI(final String word) {
        insert(__preparedStmtOfInsertI, word);
    }

    @Override
    public void insertJ(final String word) {
        insert(__preparedStmtOfInsertJ, word);
    }

    @Override
    public void insertK(final String word) {
        insert(__preparedStmtOfInsertK, word);
    }

    @Override
    public void insertL(final String word) {
        insert(__preparedStmtOfInsertL, word);
    }

    @Override
    public void insertM(final String word) {
        insert(__preparedStmtOfInsertM, word);
    }

    @Override
    public void insertN(final String word) {
        insert(__preparedStmtOfInsertN, word);
    }

    @Override
    public void insertO(final String word) {
        insert(__preparedStmtOfInsertO, word);
    }

    @Override
    public void insertP(final String word) {
        insert(__preparedStmtOfInsertP, word);
    }

    @Override
    public void insertQ(final String word) {
        insert(__preparedStmtOfInsertQ, word);
    }

    @Override
    public void insertR(final String word) {
        insert(__preparedStmtOfInsertR, word);
    }

    @Override
    public void insertS(final String word) {
        insert(__preparedStmtOfInsertS, word);
    }

    @Override
    public void insertT(final String word) {
        insert(__preparedStmtOfInsertT, word);
    }

    @Override
    public void insertU(final String word) {
        insert(__preparedStmtOfInsertU, word);
    }

    @Override
    public void insertV(final String word) {
        insert(__preparedStmtOfInsertV, word);
    }

    @Override
    public void insertW(final String word) {
        insert(__preparedStmtOfInsertW, word);
    }

    @Override
    public void insertX(final String word) {
        insert(__preparedStmtOfInsertX, word);
    }

    @Override
    public void insertY(final String word) {
        insert(__preparedStmtOfInsertY, word);
    }

    @Override
    public void insertZ(final String word) {
        insert(__preparedStmtOfInsertZ, word);
    }

    @Override
    public List<String> queryA(final String prefix) {
        // The SQL string is the @Query text with :prefix as one ?, which query binds at index 1.
        return query("SELECT word FROM A WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryB(final String prefix) {
        return query("SELECT word FROM B WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryC(final String prefix) {
        return query("SELECT word FROM C WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryD(final String prefix) {
        return query("SELECT word FROM D WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryE(final String prefix) {
        return query("SELECT word FROM E WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryF(final String prefix) {
        return query("SELECT word FROM F WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryG(final String prefix) {
        return query("SELECT word FROM G WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryH(final String prefix) {
        // Each queryX call builds a new list; nothing is cached between calls.
        return query("SELECT word FROM H WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryI(final String prefix) {
        return query("SELECT word FROM I WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryJ(final String prefix) {
        return query("SELECT word FROM J WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryK(final String prefix) {
        return query("SELECT word FROM K WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryL(final String prefix) {
        return query("SELECT word FROM L WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryM(final String prefix) {
        return query("SELECT word FROM M WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryN(final String prefix) {
        return query("SELECT word FROM N WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryO(final String prefix) {
        return query("SELECT word FROM O WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryP(final String prefix) {
        return query("SELECT word FROM P WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryQ(final String prefix) {
        return query("SELECT word FROM Q WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryR(final String prefix) {
        return query("SELECT word FROM R WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryS(final String prefix) {
        return query("SELECT word FROM S WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryT(final String prefix) {
        return query("SELECT word FROM T WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryU(final String prefix) {
        return query("SELECT word FROM U WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryV(final String prefix) {
        return query("SELECT word FROM V WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryW(final String prefix) {
        return query("SELECT word FROM W WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryX(final String prefix) {
        return query("SELECT word FROM X WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryY(final String prefix) {
        return query("SELECT word FROM Y WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    @Override
    public List<String> queryZ(final String prefix) {
        // Z ends the set; each queryX returns a new list that the caller owns.
        return query("SELECT word FROM Z WHERE word LIKE ? || '%' ORDER BY frequency DESC, word", prefix);
    }

    /**
     * The only method here that chooses its table itself, and the only write that never inserts.
     */
    @Override
    public void markSeen(final String word) {
        // An empty word maps to a space, so it fails the range test below. Otherwise the first
        // character is upper-cased, so "apple" selects table A.
        final char letter = word.isEmpty() ? ' ' : Character.toUpperCase(word.charAt(0));
        // Digits, punctuation and letters outside A to Z, such as "é", which upper-cases to "É",
        // return without touching the database.
        if (letter < 'A' || letter > 'Z') {
            return;
        }
        // The same guard as the other writes, checked only once a table has been found.
        __db.assertNotSuspendingTransaction();
        // The table name is one of the letters A to Z; the word itself is bound.
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE `" + letter + "` SET frequency = frequency + 1 WHERE word = ? COLLATE NOCASE");
        // There is no null branch here, because a null word would already have thrown at isEmpty.
        _stmt.bindString(1, word);
        __db.beginTransaction();
        try {
            // Only existing rows change: when none matches, zero rows update and the word is not
            // added, unlike insertX. The update count is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Commits when the update succeeded and rolls back after an exception.
            __db.endTransaction();
        }
    }
}
