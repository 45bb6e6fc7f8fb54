/*
 * Logging callback; the int level is not checked, and three named constants cover levels 1 to 3.
 */
package app.navigation;

public interface LogListener {
    int LEVEL_INFO = 1;
    int LEVEL_WARN = 2;
    int LEVEL_ERROR = 3;

    void onLog(int level, String msg);
}
