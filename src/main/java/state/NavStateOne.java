/*
 * A NavState with id 1. It answers true to every window query it overrides and leaves the rest to
 * the NavState defaults, such as the mission, setting and effect-button queries.
 */
package state;

import dialog.NavState;

/**
 * Big mode (enlarged crossing picture): a newer picture, voice assist, the yaw and route windows, changing the destination and the navigation end may replace it; MJO, missions, event reports and the effect button wait.
 */
public class NavStateOne extends NavState {
    @Override
    public int getStateId() {
        return 1;
    }

    /**
     * The name is fixed text that matches the class name.
     */
    @Override
    public String getName() {
        return "NavStateOne";
    }

    /**
     * Unlike the state with id 2, this state answers true to isRoadYawShowing and leaves
     * isSettingWindowShowing to the default.
     */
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
    public boolean allowShowDynamicWindow() {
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
