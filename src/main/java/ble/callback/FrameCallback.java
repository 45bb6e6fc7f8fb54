/*
 * Declares three listener hooks: two take an int length, one signals a reset.
 */
package ble.callback;

public interface FrameCallback {

    void onStep(int length);

    void onError(int length);

    void onReset();

}
