package app.logging;

/** Receives log lines: level (1 debug .. 4 error), tag, message and time in milliseconds. */
public interface LogSink {
    void println(int level, String tag, String message, long timestamp);
}
