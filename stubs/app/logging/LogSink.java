package app.logging;

// Stands in for firebase-database's logging.Logger (firebase-database is not served here): it
// receives log lines, with level (1 debug .. 4 error), tag, message and time in milliseconds.
public interface LogSink {
    void println(int level, String tag, String message, long timestamp);
}
