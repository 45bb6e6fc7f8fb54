/*
 * Callback pair: a boolean state change, and a typed result value.
 */
package k0;

public interface Listener<T> {

    void onStateChanged(boolean status);

    void onResult(T result);
}
