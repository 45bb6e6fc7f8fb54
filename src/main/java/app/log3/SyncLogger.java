/*
 * Forwards each Logger call to a replaceable delegate, which starts as a ConsoleLogger. Every
 * forwarded call runs while holding this instance's monitor, so setDelegate waits for any call in
 * progress and each call sees a single delegate throughout. Level reads and writes also go to the
 * delegate, so a level set before a swap does not carry over to the new one.
 */
package app.log3;

public class SyncLogger implements Logger {
    public Logger delegate = new ConsoleLogger();

    @Override
    public void debug(String msg) {
        synchronized (this) {
            delegate.debug(msg);
        }
    }

    @Override
    public void error(String msg) {
        synchronized (this) {
            delegate.error(msg);
        }
    }

    @Override
    public int getLevel() {
        int level;
        synchronized (this) {
            level = delegate.getLevel();
        }
        return level;
    }

    @Override
    public void setLevel(int level) {
        synchronized (this) {
            delegate.setLevel(level);
        }
    }

    public void setDelegate(Logger logger) {
        synchronized (this) {
            delegate = logger;
        }
    }

    @Override
    public void errorWithCause(String msg, Throwable tr) {
        synchronized (this) {
            delegate.errorWithCause(msg, tr);
        }
    }

    @Override
    public void info(String msg) {
        synchronized (this) {
            delegate.info(msg);
        }
    }

    @Override
    public void verbose(String msg) {
        synchronized (this) {
            delegate.verbose(msg);
        }
    }

    @Override
    public void warning(String msg) {
        synchronized (this) {
            delegate.warning(msg);
        }
    }
}
