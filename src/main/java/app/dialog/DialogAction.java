/*
 * Declares two callbacks, onAction and cancel, with no shared state.
 */
package app.dialog;

public interface DialogAction {
    void onAction();

    void cancel();
}
