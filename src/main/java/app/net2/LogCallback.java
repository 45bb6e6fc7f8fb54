/*
 * Lets callers send tagged debug, error and warning messages to any logger.
 */
package app.net2;

public interface LogCallback {
	void d(String tag, String message);
	void e(String tag, String message);
	void w(String tag, String message);
}
