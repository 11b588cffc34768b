/*
 * Stand-in for the outside debug-logging library com.debug.log, which no registry serves: it
 * writes the parts it is given, joined, to logcat.
 */
package com.debug.log;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(TAG, message.toString());
    }
}
