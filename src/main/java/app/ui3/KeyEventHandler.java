package app.ui3;

import android.view.KeyEvent;

/**
 * Handle key event
 *
 */
public interface KeyEventHandler {
    /**
     * process key down
     *
     * @param keyCode  key code
     * @param keyEvent key event
     * @return true if handled
     */
    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    /**
     * process or ignore key up
     *
     * @return true if process key down
     */
    boolean isOnKeyDownAction();
}
