/*
 * Implementers get the test outcome through onResult or, when the test never ran, through
 * onFailed.
 */
package app.latency.callback;

/**
 * Hears the result of a TCP latency test: the average delay in ms (or a negative error code), or
 * a failure before the test ran.
 */
public interface LatencyCallback {
    void onResult(int delay);

    void onFailed(int code);
}
