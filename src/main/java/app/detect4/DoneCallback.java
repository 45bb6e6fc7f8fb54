/*
 * Single-method listener signalled when an operation completes, with no result data.
 */
package app.detect4;

/**
 * 完成回调
 */
public interface DoneCallback {
    void onDone();
}
