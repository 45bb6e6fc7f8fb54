/*
 * Tracks which single inner overlay is on screen as an int code and decides whether other views
 * may appear, using that code plus visibility reported by two callbacks set from outside. Callers
 * record an overlay with setInnerWindowShow and clear it with setInnerWindowDismiss. The can-show
 * methods then test the current code, isSettingOrOneKeyReportWindowShowing (which polls both
 * callbacks) and, for some views, the listener's event-vote views, logging the first reason for
 * refusal. Either callback may be null until set and again after clearCallbacks, so each use is
 * null-checked.
 */
package dialog;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import app.nav.common.AppLogger;

public class DialogWindowManager {

    public static final String TAG = "NavDialogWindowManager";

    public static final int WINDOW_CODE_100 = 100;
    public static final int WINDOW_CODE_102 = 102;
    public static final int WINDOW_CODE_103 = 103;
    public static final int NONE_TYPE = 0;
    public static final int DYNAMIC_ROAD_TYPE = 1;
    public static final int ROADYAW_TYPE = 2;
    public static final int PASSWAY_DEL_TYPE = 3;
    public static final int MULTI_ROUTE_TYPE = 5;

    /**
     * Code of the overlay currently tracked, one of the *_TYPE values, with NONE_TYPE (0) meaning
     * none. Only one code is held, so showing a second overlay overwrites the first.
     */
    public int currentInnerWindow = 0;

    /**
     * Asked about the one-key report window and the event-vote views. It is null until
     * setStateListener and after clearCallbacks.
     */
    public DiDiNavigationContract.NavigationCallback.StateListener stateListener;
    /**
     * Its isVisible result is the first condition tested in isSettingOrOneKeyReportWindowShowing.
     * It is null until setWindowCallback and after clearCallbacks.
     */
    public DiDiNavigationContract.NavigationCallback.MapStateCallback windowCallback;

    public final String getCurrentInnerWindowName() {
        return getInnerWindowName(currentInnerWindow);
    }

    public boolean isRoadYawViewShow() {
        return currentInnerWindow == ROADYAW_TYPE;
    }

    /**
     * Replaces the tracked code without any check. An overlay already tracked is only logged at
     * debug level, not dismissed, so its later dismiss call no longer matches and does nothing.
     */
    public void setInnerWindowShow(int window) {
        AppLogger.logInfo(TAG, "setInnerWindowShow, cur: " + getCurrentInnerWindowName() + ", set:" + getInnerWindowName(window));
        if (currentInnerWindow != NONE_TYPE) {
            AppLogger.logDebug(TAG, "setInnerWindowShow, cur not null !!!");
        }
        currentInnerWindow = window;
    }

    /**
     * Clears only on an exact match, so a late dismiss for an overlay that was already replaced
     * leaves the newer one tracked. For example, with current 2, dismissing 1 keeps 2.
     */
    public void setInnerWindowDismiss(int window) {
        AppLogger.logInfo(TAG, "setInnerWindowDismiss, cur: " + getCurrentInnerWindowName() + ", dismiss:" + getInnerWindowName(window)
                + ", equal: " + (currentInnerWindow == window));
        if (currentInnerWindow == window) {
            currentInnerWindow = NONE_TYPE;
        }
    }

    /**
     * Builds a label for logs only. Code 0 and any unlisted code, such as 4, give the
     * four-character string "null" rather than a null reference.
     */
    public final String getInnerWindowName(int type) {
        String name = "null";
        switch (type) {
            case ROADYAW_TYPE:
                name = "ROADYAW";
                break;
            case DYNAMIC_ROAD_TYPE:
                name = "DYNAMIC_ROAD";
                break;
            case PASSWAY_DEL_TYPE:
                name = "PASSWAY_DEL";
                break;
            case MULTI_ROUTE_TYPE:
                name = "MULTI_ROUTE";
                break;

        }
        return name;
    }

    public void setStateListener(DiDiNavigationContract.NavigationCallback.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setWindowCallback(DiDiNavigationContract.NavigationCallback.MapStateCallback callback) {
        this.windowCallback = callback;
    }

    /**
     * Returns false when no callback is set and otherwise returns whatever isInteractive reports.
     */
    public boolean isWindowCallbackReady() {
        return windowCallback != null && windowCallback.isInteractive();
    }

    public boolean isWindowCallbackActive() {
        return windowCallback != null && windowCallback.isAnimating();
    }

    public boolean isDynamicViewShow() {
        return currentInnerWindow == DYNAMIC_ROAD_TYPE;
    }

    public boolean isMultiRouteShow() {
        return currentInnerWindow == MULTI_ROUTE_TYPE;
    }

    public boolean isPasswayDialogShow() {
        return currentInnerWindow == PASSWAY_DEL_TYPE;
    }

    /**
     * Allows the view only when no overlay is tracked and neither the setting window nor the
     * one-key report window is visible. Checks run in order, and only the first failing reason is
     * logged.
     */
    public boolean canShowMissionWindow() {
        if (currentInnerWindow != NONE_TYPE) {
            AppLogger.logDebug(TAG, "allowShowMissionWindow,false:innerWindow:" + getCurrentInnerWindowName());
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowMissionWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same gate as canShowMissionWindow, then also blocks on the listener's manual
     * event-vote bottom view or vote detail dialog. A null listener skips those two extra checks.
     */
    public boolean canShowBigview() {
        if (currentInnerWindow != NONE_TYPE) {
            AppLogger.logDebug(TAG, "allowShowBigview,false:innerWindow:" + getCurrentInnerWindowName());
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowBigview,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else {
            DiDiNavigationContract.NavigationCallback.StateListener stateListener = this.stateListener;
            if (stateListener != null && stateListener.isShowingManualEventVoteBottomView()) {
                AppLogger.logDebug(TAG, "allowShowBigview,false:isShowingManualEventVoteBottomView");
                return false;
            } else if (stateListener != null && stateListener.isEventVoteDetailDialogShow()) {
                AppLogger.logDebug(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Applies the same conditions in the same order as canShowBigview, but reads the listener
     * field directly instead of through a local copy.
     */
    public boolean canShowNavEnd() {
        if (currentInnerWindow != NONE_TYPE) {
            AppLogger.logDebug(TAG, "allowShowNavEnd,false:innerWindow:" + getCurrentInnerWindowName());
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowNavEnd,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else {
            if (stateListener != null && stateListener.isShowingManualEventVoteBottomView()) {
                AppLogger.logDebug(TAG, "allowShowNavEnd,false:isShowingManualEventVoteBottomView");
                return false;
            } else if (stateListener != null && stateListener.isEventVoteDetailDialogShow()) {
                AppLogger.logDebug(TAG, "allowShowNavEnd,false:isEventVoteDetailDialogShow");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Narrower than the gates above, because only the dynamic-road and passway overlays block.
     * With current 2 or 5 this still returns true unless the setting or report window is visible.
     */
    public boolean canShowRoadYawWindow() {
        if (isDynamicViewShow()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        } else if (isPasswayDialogShow()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stricter than canShowRoadYawWindow: codes 1, 2, 3 and 5 all block, as do both event-vote
     * views. An unlisted code such as 4 does not block.
     */
    public boolean canShowRoadYawWindowAll() {
        if (isDynamicViewShow()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        } else if (isPasswayDialogShow()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        } else if (isRoadYawViewShow()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else if (isMultiRouteShow()) {
            AppLogger.logDebug(TAG, "allowShowRoadYawWindow,false:isMultiRouteShow");
            return false;
        } else if (stateListener != null && stateListener.isShowingManualEventVoteBottomView()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        } else if (stateListener != null && stateListener.isEventVoteDetailDialogShow()) {
            AppLogger.logDebug(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the dynamic-road overlay blocks. isAutoEvent is used only in the log text.
     */
    public boolean canShowEventReportWindow(boolean isAutoEvent) {
        if (isDynamicViewShow()) {
            AppLogger.logDebug(TAG, "allowShowEventReportWindow, false, isDynamicViewShow, isAuto:" + isAutoEvent);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Voice assist (and its icon) needs the screen free of inner overlays and of the setting or
     * one-key report window.
     */
    public boolean canShowVoiceAssist() {
        // Checks the same two conditions, in the same order, as canShowMissionWindow.
        if (currentInnerWindow != NONE_TYPE) {
            AppLogger.logDebug(TAG, "allowShowVoiceAssist,false:innerWindow:" + getCurrentInnerWindowName());
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowVoiceAssist,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    public boolean canShowEffectButton() {
        if (isDynamicViewShow()) {
            AppLogger.logDebug(TAG, "isNeedEffectButton,false:isDynamicViewShow");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike canShowRoadYawWindowAll, a passway overlay (3) does not block here and the vote
     * detail dialog is not checked.
     */
    public boolean canShowMJO() {
        if (isDynamicViewShow()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isDynamicViewShow");
            return false;
        } else if (isRoadYawViewShow()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        } else if (isSettingOrOneKeyReportWindowShowing()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        } else if (isMultiRouteShow()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isMultiRouteShow");
            return false;
        } else if (stateListener != null && stateListener.isShowingManualEventVoteBottomView()) {
            AppLogger.logDebug(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The map state callback is checked first, so when both conditions hold only its log line
     * appears. Each true result is logged at info level, and most can-show methods call this.
     */
    public boolean isSettingOrOneKeyReportWindowShowing() {
        if (windowCallback != null && windowCallback.isVisible()) {
            AppLogger.logInfo(TAG, "isWindowShowing is true");
            return true;
        } else if (stateListener != null && stateListener.isOneKeyReportWindowShowing()) {
            AppLogger.logInfo(TAG, "isOneKeyReportWindowShowing is true");
            return true;
        }

        return false;
    }

    public void dispatchBottomViewUpdate() {
        if (stateListener != null) {
            stateListener.updateBottomView();
        }
    }

    /**
     * The report window is dismissed only if the listener says it is showing, while onDismiss is
     * called whenever a callback is set. currentInnerWindow is left unchanged, so tracked overlays
     * must still be dismissed separately.
     */
    public void dismissAll() {
        if (stateListener != null) {
            if (stateListener.isOneKeyReportWindowShowing()) {
                stateListener.dismissOneKeyReportWindow();
            }
        }
        if (windowCallback != null) {
            windowCallback.onDismiss();
        }
    }

    /**
     * After this call, the checks that depend on a callback are skipped, so the can-show methods
     * decide from the tracked overlay code alone.
     */
    public void clearCallbacks() {
        windowCallback = null;
        stateListener = null;
    }

}
