/*
 * A NavState with id 2. It answers true to the window queries it overrides and leaves the mission,
 * effect-button and road-yaw queries to the NavState defaults.
 */
package state;

import dialog.NavState;

/**
 * MJO (junction overview) showing: voice assist, the yaw and route windows, changing the destination and the navigation end may replace it; a big picture, missions, event reports and the effect button wait.
 */
public class NavStateTwo extends NavState {
    @Override
    public int getStateId() {
        return 2;
    }

    @Override
    public String getName() {
        return "NavStateTwo";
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

    /**
     * This answer is true here but is left to the default in the state with id 1; isRoadYawShowing
     * is the other way round.
     */
    @Override
    public boolean isSettingWindowShowing() {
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
