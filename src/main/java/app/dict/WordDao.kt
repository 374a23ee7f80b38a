/*
 * Declares the per-letter word store: twenty-six insert and query pairs, one pair per table, plus
 * markSeen. For insertX and queryX the caller chooses the method from the word's first letter, so
 * insertA and queryA only ever touch table A, whatever the argument starts with. markSeen alone
 * picks its table from the word. WordFrequencyDao supplies the bodies and hands each method's SQL
 * to one shared insert or query routine.
 */
package app.dict

import androidx.room.Dao
import androidx.room.Query

/**
 * The word DAO of WordDatabase: one table per first letter, A to Z. An insert counts the word once
 * more when its table already holds it (compared without case) and adds it with frequency 1
 * otherwise. A query returns the words of one table that begin with the prefix (without case), most
 * frequent first.
 */
@Dao
interface WordDao {
    /**
     * Exactly one half of the UNION ALL yields rows. The first half returns each row equal to the
     * word ignoring case, with its id and stored spelling and its frequency plus one. The second
     * returns (NULL, 1, word) only when no such row exists. With "Apple" at 4, insertA("apple")
     * writes (its id, 5, "Apple").
     */
    @Query("INSERT OR REPLACE INTO A (id, frequency, word) SELECT id, frequency + 1, word FROM A WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM A WHERE word = :word COLLATE NOCASE)")
    fun insertA(word: String)

    /**
     * A first sighting: with no "bread" in B, insertB("bread") writes (NULL, 1, "bread"), and a
     * second call makes it 2.
     */
    @Query("INSERT OR REPLACE INTO B (id, frequency, word) SELECT id, frequency + 1, word FROM B WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM B WHERE word = :word COLLATE NOCASE)")
    fun insertB(word: String)

    /**
     * The table comes from the method, not the word: insertC("dog") stores "dog" in C.
     */
    @Query("INSERT OR REPLACE INTO C (id, frequency, word) SELECT id, frequency + 1, word FROM C WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM C WHERE word = :word COLLATE NOCASE)")
    fun insertC(word: String)

    /**
     * Case only matters for what is stored first: insertD("Door") then insertD("DOOR") leaves
     * "Door" counted at 2.
     */
    @Query("INSERT OR REPLACE INTO D (id, frequency, word) SELECT id, frequency + 1, word FROM D WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM D WHERE word = :word COLLATE NOCASE)")
    fun insertD(word: String)

    /**
     * The check and the write are one statement, with no separate read before it.
     */
    @Query("INSERT OR REPLACE INTO E (id, frequency, word) SELECT id, frequency + 1, word FROM E WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM E WHERE word = :word COLLATE NOCASE)")
    fun insertE(word: String)

    /**
     * Each call adds exactly one: three insertF("fish") calls on an empty F end at 3.
     */
    @Query("INSERT OR REPLACE INTO F (id, frequency, word) SELECT id, frequency + 1, word FROM F WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM F WHERE word = :word COLLATE NOCASE)")
    fun insertF(word: String)

    /**
     * On a repeat only the frequency differs from the old row; id and word are copied.
     */
    @Query("INSERT OR REPLACE INTO G (id, frequency, word) SELECT id, frequency + 1, word FROM G WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM G WHERE word = :word COLLATE NOCASE)")
    fun insertG(word: String)

    /**
     * insertH("Hello") with "hello" at 3 writes (its id, 4, "hello") and keeps the lower case.
     */
    @Query("INSERT OR REPLACE INTO H (id, frequency, word) SELECT id, frequency + 1, word FROM H WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM H WHERE word = :word COLLATE NOCASE)")
    fun insertH(word: String)

    /**
     * NOT EXISTS uses the same NOCASE match as the first branch, so the two branches never both
     * fire.
     */
    @Query("INSERT OR REPLACE INTO I (id, frequency, word) SELECT id, frequency + 1, word FROM I WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM I WHERE word = :word COLLATE NOCASE)")
    fun insertI(word: String)

    /**
     * The word is bound at three places, so the one argument feeds both branches.
     */
    @Query("INSERT OR REPLACE INTO J (id, frequency, word) SELECT id, frequency + 1, word FROM J WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM J WHERE word = :word COLLATE NOCASE)")
    fun insertJ(word: String)

    /**
     * insertK("kite") twice, then insertK("Kite"), leaves "kite" at 3.
     */
    @Query("INSERT OR REPLACE INTO K (id, frequency, word) SELECT id, frequency + 1, word FROM K WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM K WHERE word = :word COLLATE NOCASE)")
    fun insertK(word: String)

    /**
     * The match is on the whole word, so "lamp" next to a stored "lampshade" becomes a new row.
     */
    @Query("INSERT OR REPLACE INTO L (id, frequency, word) SELECT id, frequency + 1, word FROM L WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM L WHERE word = :word COLLATE NOCASE)")
    fun insertL(word: String)

    /**
     * Nothing is returned; callers see the new count only through the order of queryM.
     */
    @Query("INSERT OR REPLACE INTO M (id, frequency, word) SELECT id, frequency + 1, word FROM M WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM M WHERE word = :word COLLATE NOCASE)")
    fun insertM(word: String)

    /**
     * insertN("no") after insertN("No") counts the same row, which is now at 2.
     */
    @Query("INSERT OR REPLACE INTO N (id, frequency, word) SELECT id, frequency + 1, word FROM N WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM N WHERE word = :word COLLATE NOCASE)")
    fun insertN(word: String)

    /**
     * As for every letter, the word's first character is not checked against O.
     */
    @Query("INSERT OR REPLACE INTO O (id, frequency, word) SELECT id, frequency + 1, word FROM O WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM O WHERE word = :word COLLATE NOCASE)")
    fun insertO(word: String)

    /**
     * A brand-new row starts at 1 and sorts in queryP with the other words at 1, by spelling.
     */
    @Query("INSERT OR REPLACE INTO P (id, frequency, word) SELECT id, frequency + 1, word FROM P WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM P WHERE word = :word COLLATE NOCASE)")
    fun insertP(word: String)

    /**
     * insertQ("quiz") on an empty Q adds one row, and insertQ("QUIZ") then raises it to 2.
     */
    @Query("INSERT OR REPLACE INTO Q (id, frequency, word) SELECT id, frequency + 1, word FROM Q WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM Q WHERE word = :word COLLATE NOCASE)")
    fun insertQ(word: String)

    /**
     * insertR("run") then insertR("runs") makes two rows, each at 1.
     */
    @Query("INSERT OR REPLACE INTO R (id, frequency, word) SELECT id, frequency + 1, word FROM R WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM R WHERE word = :word COLLATE NOCASE)")
    fun insertR(word: String)

    /**
     * A word counted here is invisible to the other tables' inserts and queries.
     */
    @Query("INSERT OR REPLACE INTO S (id, frequency, word) SELECT id, frequency + 1, word FROM S WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM S WHERE word = :word COLLATE NOCASE)")
    fun insertS(word: String)

    /**
     * insertT("The") on "the" at 7 writes 8 and keeps "the".
     */
    @Query("INSERT OR REPLACE INTO T (id, frequency, word) SELECT id, frequency + 1, word FROM T WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM T WHERE word = :word COLLATE NOCASE)")
    fun insertT(word: String)

    /**
     * Only the first branch reads the old frequency; the second always starts at 1.
     */
    @Query("INSERT OR REPLACE INTO U (id, frequency, word) SELECT id, frequency + 1, word FROM U WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM U WHERE word = :word COLLATE NOCASE)")
    fun insertU(word: String)

    /**
     * insertV("van") right after insertV("van") finds the first call's row and gives 2.
     */
    @Query("INSERT OR REPLACE INTO V (id, frequency, word) SELECT id, frequency + 1, word FROM V WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM V WHERE word = :word COLLATE NOCASE)")
    fun insertV(word: String)

    /**
     * The spelling stored by the first insert survives every later count: "Wow" stays "Wow".
     */
    @Query("INSERT OR REPLACE INTO W (id, frequency, word) SELECT id, frequency + 1, word FROM W WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM W WHERE word = :word COLLATE NOCASE)")
    fun insertW(word: String)

    /**
     * insertX("x") stores a one-letter word like any other.
     */
    @Query("INSERT OR REPLACE INTO X (id, frequency, word) SELECT id, frequency + 1, word FROM X WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM X WHERE word = :word COLLATE NOCASE)")
    fun insertX(word: String)

    /**
     * insertY("yes") then insertY("Yes") end with one "yes" row at 2.
     */
    @Query("INSERT OR REPLACE INTO Y (id, frequency, word) SELECT id, frequency + 1, word FROM Y WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM Y WHERE word = :word COLLATE NOCASE)")
    fun insertY(word: String)

    /**
     * Z closes the set; markSeen's A to Z range matches these twenty-six tables.
     */
    @Query("INSERT OR REPLACE INTO Z (id, frequency, word) SELECT id, frequency + 1, word FROM Z WHERE word = :word COLLATE NOCASE UNION ALL SELECT NULL, 1, :word WHERE NOT EXISTS (SELECT 1 FROM Z WHERE word = :word COLLATE NOCASE)")
    fun insertZ(word: String)

    /**
     * SQLite's LIKE ignores ASCII case by default, so queryA("ap") finds "Apple" and "apricot".
     * Equal frequencies fall back to word order.
     */
    @Query("SELECT word FROM A WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryA(prefix: String): List<String>

    /**
     * An empty prefix makes the pattern '%', so queryB("") lists all of B.
     */
    @Query("SELECT word FROM B WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryB(prefix: String): List<String>

    /**
     * queryC("b") returns only those of C's words that begin with b.
     */
    @Query("SELECT word FROM C WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryC(prefix: String): List<String>

    /**
     * Only words come back: with "dog" at 9 and "door" at 2, the result is [dog, door].
     */
    @Query("SELECT word FROM D WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryD(prefix: String): List<String>

    /**
     * Ties sort by word, so "eagle" and "east", both at 1, come back in that order.
     */
    @Query("SELECT word FROM E WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryE(prefix: String): List<String>

    /**
     * The prefix is a LIKE pattern: a % in it matches any run of characters and an _ matches any
     * single character.
     */
    @Query("SELECT word FROM F WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryF(prefix: String): List<String>

    /**
     * Every match is returned; there is no row limit.
     */
    @Query("SELECT word FROM G WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryG(prefix: String): List<String>

    /**
     * queryH("hel") with "hello" at 4 and "help" at 1 gives [hello, help].
     */
    @Query("SELECT word FROM H WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryH(prefix: String): List<String>

    /**
     * The prefix is bound as a value, so a quote in it is matched as text.
     */
    @Query("SELECT word FROM I WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryI(prefix: String): List<String>

    /**
     * A word just counted by insertJ can move ahead on the next queryJ.
     */
    @Query("SELECT word FROM J WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryJ(prefix: String): List<String>

    /**
     * No match gives an empty list.
     */
    @Query("SELECT word FROM K WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryK(prefix: String): List<String>

    /**
     * Only the start of a word matches: queryL("ove") does not find "love".
     */
    @Query("SELECT word FROM L WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryL(prefix: String): List<String>

    /**
     * queryM("MA") and queryM("ma") return the same list.
     */
    @Query("SELECT word FROM M WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryM(prefix: String): List<String>

    /**
     * queryN("no") returns "no" itself and longer words such as "note".
     */
    @Query("SELECT word FROM N WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryN(prefix: String): List<String>

    /**
     * Words come back as stored, for example "OK" for the prefix "ok".
     */
    @Query("SELECT word FROM O WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryO(prefix: String): List<String>

    /**
     * With "pen" at 2 and "pan" at 2, queryP("p") gives [pan, pen].
     */
    @Query("SELECT word FROM P WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryP(prefix: String): List<String>

    /**
     * The prefix may be a whole word: queryQ("quiz") finds "quiz" and "quizzes".
     */
    @Query("SELECT word FROM Q WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryQ(prefix: String): List<String>

    /**
     * Reading never changes a frequency; only insertR and markSeen count.
     */
    @Query("SELECT word FROM R WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryR(prefix: String): List<String>

    /**
     * queryS("s") lists every S word whose stored spelling starts with s or S.
     */
    @Query("SELECT word FROM S WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryS(prefix: String): List<String>

    /**
     * The order is by frequency, not by how recent: "the" at 8 comes before "today", just added at
     * 1.
     */
    @Query("SELECT word FROM T WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryT(prefix: String): List<String>

    /**
     * queryU searches U alone; the table is chosen by the caller.
     */
    @Query("SELECT word FROM U WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryU(prefix: String): List<String>

    /**
     * With only "van" at 2, queryV("va") gives [van].
     */
    @Query("SELECT word FROM V WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryV(prefix: String): List<String>

    /**
     * Words tied at 1 come back in word order, for example [war, was].
     */
    @Query("SELECT word FROM W WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryW(prefix: String): List<String>

    /**
     * queryX("") returns all of X, most frequent first.
     */
    @Query("SELECT word FROM X WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryX(prefix: String): List<String>

    /**
     * queryY("ye") finds "yes" and "yet" but not "eye".
     */
    @Query("SELECT word FROM Y WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryY(prefix: String): List<String>

    /**
     * This is the last of the queries; markSeen has no query to match it.
     */
    @Query("SELECT word FROM Z WHERE word LIKE :prefix || '%' ORDER BY frequency DESC, word")
    fun queryZ(prefix: String): List<String>

    /**
     * Counts one more sighting of a word its letter's table already holds; any other word is left
     * out. Not a Room query, as the table follows from the word.
     */
    fun markSeen(word: String)
}
