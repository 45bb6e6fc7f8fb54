/*
 * Static logging front end: debug and log pass messages on only while debugEnabled is set, and
 * print then discards them; error wraps each message in an ApolloErrorLog for the delegate set
 * last.
 */
package com.didichuxing.apollo.sdk.log;

public class LogUtils {
	
	public static boolean debugEnabled = false;
	public static final String TAG = "apollo";
	public static ILogDelegate delegate;

	public static void debug(String message) {
	    if (debugEnabled) {
	        print(TAG, message);
        }
	}

    public static void error(String message) {
        // Errors are dropped silently until setDelegate is called, and again after clearDelegate.
        if (delegate != null) {
            ApolloErrorLog errorLog = new ApolloErrorLog(message);
            delegate.trackError(errorLog);
        }
    }

    /** debug */
    public static void log(String message) {
        debug(message);
    }

	// Intentionally does nothing.
	public static void print(String tag, String message) {
	}

    public static void clearDelegate() {
        delegate = null;
    }

    public static void setDelegate(ILogDelegate delegate) {
        LogUtils.delegate = delegate;
    }
}
