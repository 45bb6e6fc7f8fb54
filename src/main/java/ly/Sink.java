/*
 * Receives messages forwarded by logging, split into debug and regular levels.
 */
package ly;

public interface Sink {
    void debug(java.lang.String message);
    void log(java.lang.String message);
}
