/*
 * Contract shared by the console, silent and synchronized loggers, with five level constants from
 * 1 (error) to 5 (info).
 */
package app.log3;

public interface Logger {
    static final int LEVEL_VERBOSE = 4;
    static final int LEVEL_ERROR = 1;
    static final int LEVEL_DEBUG = 3;
    static final int LEVEL_WARN = 2;
    static final int LEVEL_INFO = 5;

    void debug(String msg);
    void error(String msg);
    int getLevel();
    void info(String msg);
    void setLevel(int level);
    void errorWithCause(String msg, Throwable tr);
    void verbose(String msg);
    void warning(String msg);
}
