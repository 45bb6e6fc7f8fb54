/*
 * Callbacks the verification dialog makes on show, button click and dismissal.
 */
package app.verify2;

public interface VerifyListener {
    void    onButtonClick(int code);
    void    onDismiss(int result);
    void    onShown();
}
