/*
 * Two no-argument callbacks, one to confirm and one to reject.
 */
package notifydialog;

public interface ActionListener {
    void onConfirm();

    void onReject();
}
