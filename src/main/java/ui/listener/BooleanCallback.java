/*
 * A one-method callback that delivers a boolean result.
 */
package ui.listener;

public interface BooleanCallback {
    void onResult(boolean result);
}
