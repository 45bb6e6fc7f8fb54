/*
 * Drops every message and ignores setLevel, while getLevel reports 5 regardless; set as a
 * SyncLogger delegate, it silences all output.
 */
package app.log3;

public class SilentLogger implements Logger {
    @Override
    public void debug(String msg) {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public int getLevel() {
        return 5;
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public void errorWithCause(String msg, Throwable tr) {
    }

    @Override
    public void info(String msg) {
    }

    @Override
    public void verbose(String msg) {
    }

    @Override
    public void warning(String msg) {
    }
}
