/*
 * Single no-argument hook that callers implement to be notified of an event.
 */
package app.pay.view;

public interface Callback {
    void onCallback();
}
