/*
 * Two-method callback that receives a cancel or a confirm outcome.
 */
package np;

public interface ReportCallback {
    void onCancel();

    void onConfirm();
}
