/*
 * Filters log lines by level and optional tag before writing them to android.util.Log. A line
 * passes when its level minus one is at least LogLevels.ordinal(minLevel); when a tag set was
 * given, the tag test applies on top of that. Levels 1 to 4 map in order to Log.d, Log.i, Log.w
 * and Log.e.
 */
package app.logging;

import android.util.Log;

import enums.LogLevels;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilteredLogSink implements LogSink {

    /**
     * Null means no tag filter. The constructor copies the list into a HashSet, so later changes
     * to the caller's list have no effect and duplicate tags collapse.
     */
    public final Set<String> allowedTags;
    public final int minLevel;

    public FilteredLogSink(int minLevel, List<String> tags) {
        if (tags != null) {
            this.allowedTags = new HashSet<>(tags);
        } else {
            this.allowedTags = null;
        }
        this.minLevel = minLevel;
    }

    public void println(int level, String tag, String message, long timestamp) {
        if (level == 0) {
            throw null;
        }
        // Levels count from 1 for debug, so ordinal 0 is debug; for example, level 3 gives ordinal
        // 2 and goes to Log.w.
        int ordinal = level - 1;
        boolean shouldLog;
        if (ordinal >= LogLevels.ordinal(minLevel)) {
            Set<String> tags = this.allowedTags;
            if (tags != null) {
                if (level == 0) {
                    throw null;
                }
                // Debug messages are only logged for allowed tags
                shouldLog = ordinal > 0 || tags.contains(tag);
            } else {
                shouldLog = true;
            }
        } else {
            shouldLog = false;
        }
        if (shouldLog) {
            if (level == 0) {
                throw null;
            }
            switch (ordinal) {
                case 0:
                    Log.d(tag, message);
                    break;
                case 1:
                    Log.i(tag, message);
                    break;
                case 2:
                    Log.w(tag, message);
                    break;
                case 3:
                    Log.e(tag, message);
                    break;
                // Any level outside 1 to 4 that passes the filter lands here and throws.
                default:
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }
}
