/*
 * The result is an untyped Object, so a receiver has to check what it got.
 */
package app.wakeup;

/**
 * Receives what a wake-up detection produced: the detector's result, or the path of the recorded
 * clip.
 */
public interface ResultSink {

    void onResult(Object result);
}
