/*
 * Single-method callback that delivers one boolean result.
 */
package ue;

public interface BooleanCallback {
    void onResult(boolean result);
}
