/*
 * Selects one of seven navigation states and answers each NavStatusChecker query by asking the
 * current state, logging the answer with that state's name. The states array holds one object per
 * state; changeState moves currentState to an element by index, and setLandscape copies the
 * orientation flag to every element so it survives later switches. The isState checks compare the
 * current state's id, not its index, so they agree with changeState only while each element's id
 * equals its position.
 */
package dialog;

import state.DetectCallback;
import state.NavStateFive;
import state.NavStateOne;
import state.NavStateSix;
import state.NavStateThree;
import state.NavStateTwo;
import state.NavStateZero;

import java.util.Arrays;

import app.nav.common.AppLogger;

public class NavStatusManager implements NavStatusChecker {

    // indexed by state id
    public NavState[] states = {
            new NavStateZero(),
            new NavStateOne(),
            new NavStateTwo(),
            new NavStateThree(),
            new DetectCallback(),
            new NavStateFive(),
            new NavStateSix()
    };
    /**
     * Starts on the first element, the zero state, until changeState is called.
     */
    public NavState currentState = states[0];
    public static final String TAG = "NavStatusManager";

    @Override
    public boolean onWindowStateChanged(boolean isAuto) {
        // The state is asked once and the result reused for both the log line and the return
        // value.
        boolean allowShowEventReportWindow = currentState.onWindowStateChanged(isAuto);
        AppLogger.logInfo(TAG, "allowShowEventReportWindow isAuto(" + isAuto + "), " + formatResult(allowShowEventReportWindow));
        return allowShowEventReportWindow;
    }

    @Override
    public boolean isRoadYawShowing() {
        boolean allowChangeToBigView = currentState.isRoadYawShowing();
        AppLogger.logInfo(TAG, "allowChangeToBigView, " + formatResult(allowChangeToBigView));
        return allowChangeToBigView;
    }

    @Override
    public boolean allowShowYawWindow() {
        boolean allowShowYawWindow = currentState.allowShowYawWindow();
        AppLogger.logInfo(TAG, "allowShowYawWindow, " + formatResult(allowShowYawWindow));
        return allowShowYawWindow;
    }

    public boolean isStateZero() {
        return currentState.getStateId() == 0;
    }

    @Override
    public boolean isPasswayDialogShowing() {
        boolean allowChangeToVoiceAssist = currentState.isPasswayDialogShowing();
        AppLogger.logInfo(TAG, "allowChangeToVoiceAssist, " + formatResult(allowChangeToVoiceAssist));
        return allowChangeToVoiceAssist;
    }

    public boolean isStateSix() {
        return currentState.getStateId() == 6;
    }

    public boolean isStateTwo() {
        return currentState.getStateId() == 2;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        boolean allowShowRoadyawWindow = currentState.allowShowRoadyawWindow();
        AppLogger.logInfo(TAG, "allowShowRoadyawWindow, " + formatResult(allowShowRoadyawWindow));
        return allowShowRoadyawWindow;
    }

    public void release() {
        // Afterwards changeState and setLandscape would throw NullPointerException on the null
        // array, while queries still work through currentState, which is not cleared.
        Arrays.fill(states, null);
        states = null;
    }

    public String getStateName() {
        return currentState.getName();
    }

    /**
     * Builds the log suffix; a state named "S" with result true gives "S, allow:true".
     */
    public final String formatResult(boolean result) {
        return currentState.getName() + ", allow:" + result;
    }

    @Override
    public boolean isSettingWindowShowing() {
        boolean allowAroundShowoutWithMap = currentState.isSettingWindowShowing();
        AppLogger.logInfo(TAG, "allowChangeToMJO, " + formatResult(allowAroundShowoutWithMap));
        return allowAroundShowoutWithMap;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        boolean allowShowDynamicWindow = currentState.allowShowDynamicWindow();
        AppLogger.logInfo(TAG, "allowShowDynamicWindow, " + formatResult(allowShowDynamicWindow));
        return allowShowDynamicWindow;
    }

    @Override
    public boolean isMissionWindowShowing() {
        boolean allowShowMissionWindow = currentState.isMissionWindowShowing();
        AppLogger.logInfo(TAG, "allowShowMissionWindow, " + formatResult(allowShowMissionWindow));
        return allowShowMissionWindow;
    }

    public boolean isStateThreeOrFive() {
        return currentState.getStateId() == 3 || currentState.getStateId() == 5;
    }

    /**
     * Id 5 satisfies both this check and isStateThreeOrFive.
     */
    public boolean isStateFourOrFive() {
        return currentState.getStateId() == 4 || currentState.getStateId() == 5;
    }

    @Override
    public boolean isNeedEffectButton() {
        boolean isNeedEffectButton = currentState.isNeedEffectButton();
        AppLogger.logInfo(TAG, "isNeedEffectButton, " + formatResult(isNeedEffectButton));
        return isNeedEffectButton;
    }

    @Override
    public boolean isNoneWindowShowing() {
        boolean allowChangeToPoiSelect = currentState.isNoneWindowShowing();
        AppLogger.logInfo(TAG, "allowChangeToPoiSelect, " + formatResult(allowChangeToPoiSelect));
        return allowChangeToPoiSelect;
    }

    public void setLandscape(boolean isLandscape) {
        // Only the current state's old flag is kept, for the before/after log line.
        boolean landscape = currentState.isLandscape();
        for (NavState state : states) {
            state.setLandscape(isLandscape);
        }
        AppLogger.logInfo(TAG, "setLandscape, befor:" + landscape + ", after:" + currentState.isLandscape());
    }

    public void changeState(int stateCode, String source) {
        String preState = currentState.getName();
        // stateCode must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException before
        // the assignment, so currentState stays unchanged. For example changeState(4, src) selects
        // the DetectCallback object.
        currentState = states[stateCode];
        // source is only logged, recording which caller asked for the switch.
        AppLogger.logInfo(TAG, "changeState, from " + preState + " to " + currentState.getName() + ", source:" + source);
    }

    public boolean isStateOne() {
        return currentState.getStateId() == 1;
    }

    @Override
    public boolean isEventVoteShowing() {
        boolean allowChangeToNavEnd = currentState.isEventVoteShowing();
        AppLogger.logInfo(TAG, "allowChangeToNavEnd, " + formatResult(allowChangeToNavEnd));
        return allowChangeToNavEnd;
    }
}
