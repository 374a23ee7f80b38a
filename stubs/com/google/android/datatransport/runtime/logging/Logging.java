/*
 * Tags go unprefixed here, unlike the library's.
 */
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

// Stands in for transport-runtime's com.google.android.datatransport.runtime.logging.Logging.
public final class Logging {
    public static void d(String tag, String message, Object arg) {
        Log.d(tag, String.format(message, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
