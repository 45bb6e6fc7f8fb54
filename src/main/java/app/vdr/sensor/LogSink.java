/*
 * Two-level text sink, for debug lines and plain log lines, that a logger writes into.
 */
package app.vdr.sensor;

/**
 * Receives DebugLogger's lines.
 */
public interface LogSink {
    void debug(String msg);

    void log(String msg);
}
