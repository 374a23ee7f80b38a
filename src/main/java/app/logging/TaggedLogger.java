/*
 * Formats messages with an optional prefix and hands them to a FilteredLogSink under one fixed
 * tag, stamped with the current time in milliseconds. verbose checks isLoggable first and sends
 * level 1; info sends level 2 and error sends level 4, leaving those two entirely to the sink's
 * own filter. When a throwable is given, its stack trace is appended on a new line after the
 * message.
 */
package app.logging;

import enums.LogLevels;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaggedLogger {

    public final LogSink sink;

    public final String tag;

    /**
     * Null when built with the two-argument constructor, in which case format adds nothing around
     * the message.
     */
    public final String prefix;

    public TaggedLogger(LogSink sink, String tag) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = null;
    }

    public TaggedLogger(LogSink sink, String tag, String prefix) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = prefix;
    }

    public final String format(String message, Object... args) {
        // String.format runs only when arguments are given, so a message with a literal % passes
        // through info and error unchanged; for example, prefix "Net", message "x=%d" and argument
        // 5 give "Net - x=5".
        if (args.length > 0) {
            message = String.format(message, args);
        }
        String prefix = this.prefix;
        if (prefix == null) {
            return message;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(" - ");
        sb.append(message);
        return sb.toString();
    }

    public boolean isLoggable() {
        // The sink must be a FilteredLogSink or this cast throws ClassCastException, as do the
        // casts in verbose, info and error. The result is true only when minLevel's ordinal is 0
        // or below, that is, when debug lines would pass the level check.
        return LogLevels.ordinal(((FilteredLogSink) this.sink).minLevel) <= 0;
    }

    public void verbose(String message, Throwable throwable, Object... args) {
        if (isLoggable()) {
            String text = format(message, args);
            if (throwable != null) {
                StringBuilder builder = new StringBuilder(text).append("\n");
                builder.append(stackTraceToString(throwable));
                text = builder.toString();
            }
            ((FilteredLogSink) this.sink).println(1, this.tag, text, System.currentTimeMillis());
        }
    }

    public void info(String message) {
        String text = format(message, new Object[0]);
        ((FilteredLogSink) this.sink).println(2, this.tag, text, System.currentTimeMillis());
    }

    public void error(String message, Throwable throwable) {
        String text = format(message, new Object[0]);
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        sb.append("\n");
        // throwable must not be null here, because stackTraceToString calls printStackTrace on it;
        // verbose, by contrast, skips the trace when it is null.
        sb.append(stackTraceToString(throwable));
        String fullText = sb.toString();
        ((FilteredLogSink) this.sink).println(4, this.tag, fullText, System.currentTimeMillis());
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
