/*
 * A NavState with id 0 that answers true to every query it overrides. It overrides the widest set
 * of the state classes in this package: besides the window queries, it also answers true to
 * onWindowStateChanged, mission windows and the effect button.
 */
package state;

import dialog.NavState;

/**
 * Normal guidance: nothing else holds the screen, so every window and mode change is allowed.
 */
public class NavStateZero extends NavState {
    @Override
    public int getStateId() {
        return 0;
    }

    @Override
    public String getName() {
        return "NavStateZero";
    }

    /**
     * Answers true whatever the value of isAuto, as the state with id 6 does.
     */
    @Override
    public boolean onWindowStateChanged(boolean isAuto) {
        return true;
    }

    @Override
    public boolean isRoadYawShowing() {
        return true;
    }

    @Override
    public boolean allowShowYawWindow() {
        return true;
    }

    @Override
    public boolean isPasswayDialogShowing() {
        return true;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        return true;
    }

    @Override
    public boolean isSettingWindowShowing() {
        return true;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        return true;
    }

    /**
     * Of the state classes in this package, only this one answers true for missions and for the
     * effect button.
     */
    @Override
    public boolean isMissionWindowShowing() {
        return true;
    }

    @Override
    public boolean isNeedEffectButton() {
        return true;
    }

    @Override
    public boolean isNoneWindowShowing() {
        return true;
    }

    @Override
    public boolean isEventVoteShowing() {
        return true;
    }
}
