package enums;

// Stands in for firebase-database's Logger.Level, held as numbers 1 debug, 2 info, 3 warn, 4 error,
// 5 none (firebase-database is not served here).
public final class LogLevels {
    /** The zero-based rank of a level, for comparing levels. */
    public static int ordinal(int level) {
        return level - 1;
    }
}
