/*
 * A NavState with id 6. It answers true to onWindowStateChanged, isPasswayDialogShowing and
 * isNoneWindowShowing, and leaves every other query to NavState.
 */
package state;

import dialog.NavState;

/**
 * Navigation end (destination picture): voice assistant, event reports and changing the destination are allowed; guidance windows and pictures no longer open.
 */
public class NavStateSix extends NavState {
    @Override
    public int getStateId() {
        return 6;
    }

    @Override
    public String getName() {
        return "NavStateSix";
    }

    /**
     * Answers true whatever the value of isAuto.
     */
    @Override
    public boolean onWindowStateChanged(boolean isAuto) {
        return true;
    }

    @Override
    public boolean isPasswayDialogShowing() {
        return true;
    }

    @Override
    public boolean isNoneWindowShowing() {
        return true;
    }
}
