/*
 * Maps a word's first character to one of twenty-six per-letter DAO queries and returns the result
 * as an ArrayList. Separately, it decides which typed words consist of letters only.
 */
package dictionary

import app.dict.WordDao

/** Word lookups in the word database, whose words stand in one table per first letter. */
object DictionaryRepo {

    /**
     * The words of [firstChar]'s table that begin with [prefix] (ignoring case), most frequent
     * first; none for a first character that is not a letter from a to z.
     */
    @JvmStatic
    fun getMatches(dict: WordDao, firstChar: Char, prefix: String): ArrayList<String> {
        // Case is dropped only when choosing the table: firstChar 'H' with prefix Hel runs queryH
        // with Hel unchanged.
        val words = when (firstChar.lowercaseChar()) {
            'a' -> dict.queryA(prefix)
            'b' -> dict.queryB(prefix)
            'c' -> dict.queryC(prefix)
            'd' -> dict.queryD(prefix)
            'e' -> dict.queryE(prefix)
            'f' -> dict.queryF(prefix)
            'g' -> dict.queryG(prefix)
            'h' -> dict.queryH(prefix)
            'i' -> dict.queryI(prefix)
            'j' -> dict.queryJ(prefix)
            'k' -> dict.queryK(prefix)
            'l' -> dict.queryL(prefix)
            'm' -> dict.queryM(prefix)
            'n' -> dict.queryN(prefix)
            'o' -> dict.queryO(prefix)
            'p' -> dict.queryP(prefix)
            'q' -> dict.queryQ(prefix)
            'r' -> dict.queryR(prefix)
            's' -> dict.queryS(prefix)
            't' -> dict.queryT(prefix)
            'u' -> dict.queryU(prefix)
            'v' -> dict.queryV(prefix)
            'w' -> dict.queryW(prefix)
            'x' -> dict.queryX(prefix)
            'y' -> dict.queryY(prefix)
            'z' -> dict.queryZ(prefix)
            else -> emptyList()
        }
        // Copied into a new ArrayList, so callers can change it without touching the DAO's list.
        return ArrayList(words)
    }

    /** A word worth learning: one or more letters and nothing else. */
    @JvmStatic
    fun isValidWord(word: String): Boolean {
        // isLetter accepts any Unicode letter, so café passes while don't and empty input fail. A
        // word starting with é still gets no matches from getMatches.
        return word.isNotEmpty() && word.all { it.isLetter() }
    }
}
