/*
 * Only holds two single-method listener interfaces of identical shape, so either can be written as
 * a lambda.
 */
package dialog;

/**
 * The button callbacks of the confirm dialogs of the verification pages.
 */
public class NotifyDialog {

    /** Told that a dialog button was clicked. */
    public interface ClickListener {
        void onClick();
    }

    /** Told that a dialog button was clicked. */
    public interface ButtonListener {
        void onClick();
    }
}
