/*
 * Process-wide logger that forwards each message to a replaceable LogSink, reached through a
 * shared instance held in InstanceHolder; each logging method does nothing while no sink is set.
 */
package app.vdr.sensor;

public class DebugLogger {

    public LogSink sink;

    public DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public void debug(String msg) {
        if (sink != null) {
            sink.debug(msg);
        }
    }

    public void log(String msg) {
        if (sink != null) {
            sink.log(msg);
        }
    }

    public void error(String msg) {
        if (sink != null) {
            sink.log(msg);
        }
    }

    /**
     * Passing null silences all later messages.
     */
    public void setSink(LogSink sink) {
        this.sink = sink;
    }

    public static class InstanceHolder {
        public static DebugLogger INSTANCE = new DebugLogger();

        public static DebugLogger getInstance() {
            return INSTANCE;
        }
    }
}
