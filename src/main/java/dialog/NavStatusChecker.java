/*
 * Queries that let screens check navigation windows and dialogs before opening one. The is methods
 * report what is showing, and the allow methods say whether a window may appear.
 */
package dialog;

/**
 * What each navigation state allows on screen; {@link NavStatusManager} answers from its current state.
 */
public interface NavStatusChecker {
    boolean onWindowStateChanged(boolean isAuto);

    boolean isRoadYawShowing();

    boolean allowShowYawWindow();

    boolean isPasswayDialogShowing();

    boolean allowShowRoadyawWindow();

    boolean isSettingWindowShowing();

    boolean allowShowDynamicWindow();

    boolean isMissionWindowShowing();

    boolean isNeedEffectButton();

    boolean isNoneWindowShowing();

    boolean isEventVoteShowing();
}
