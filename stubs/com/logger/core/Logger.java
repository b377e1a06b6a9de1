/*
 * Stand-in for the logging library com.logger.core, which no registry serves: Logger.log writes
 * to the Android log.
 */
package com.logger.core;

import android.util.Log;

/**
 * Writes messages to the Android debug log under tag Logger.
 */
public class Logger {

    public static void log(String message) {
        Log.d("Logger", String.valueOf(message));
    }
}
