package app.util;

import android.util.Log;

/** The challenge code's log: one shared instance writing to logcat. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void error(String tag, String message, String transactionId) {
        Log.e(tag, transactionId == null ? message : transactionId + ": " + message);
    }
}
