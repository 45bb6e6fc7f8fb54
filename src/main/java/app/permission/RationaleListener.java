/*
 * Two no-argument callbacks, one for cancelling and one for confirming.
 */
package app.permission;

public interface RationaleListener {
    void onCancel();

    void onConfirm();
}
