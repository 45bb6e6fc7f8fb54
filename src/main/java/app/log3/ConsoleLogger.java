/*
 * Prints log lines to standard output as "[TAG] message". Each method checks a mutable level field
 * against its own fixed threshold.
 */
package app.log3;

public class ConsoleLogger implements Logger {
    /**
     * With the default of 3, only error and warning output get through, since verbose needs 4 and
     * info needs 5.
     */
    public int level = 3;

    public static void print(String tag, String msg) {
        System.out.println("[" + tag + "] " + msg);
    }

    @Override
    public void debug(String msg) {
        // Debug prints only when the level equals 5 exactly, not at or above a threshold.
        if (level == 5) {
            print("DEBUG", msg);
        }
    }

    @Override
    public void error(String msg) {
        if (level >= 1) {
            print("ERROR", msg);
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level2) {
        level = level2;
    }

    @Override
    public void errorWithCause(String msg, Throwable tr) {
        if (level >= 1) {
            print("ERROR", msg + " " + tr.getMessage());
        }
    }

    @Override
    public void info(String msg) {
        if (level >= 5) {
            print("INFO", msg);
        }
    }

    @Override
    public void verbose(String msg) {
        if (level >= 4) {
            print("VERBOSE", msg);
        }
    }

    @Override
    public void warning(String msg) {
        if (level >= 2) {
            print("WARN", msg);
        }
    }
}
