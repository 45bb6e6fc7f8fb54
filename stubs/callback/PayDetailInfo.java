// Stand-in for the pay SDK's password page listener: what the password view tells its page.
package callback;

/**
 * Told by a password view: a full password entered, the entry cancelled, the page closed.
 */
public interface PayDetailInfo {
    void onPasswordSubmit(String password);

    void onPasswordCancel();

    void onClose();
}
