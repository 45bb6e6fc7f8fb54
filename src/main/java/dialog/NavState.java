/*
 * Gives every navigation state a default answer of false for each NavStatusChecker query, so a
 * concrete state overrides only the queries it allows and must supply a numeric id and a name. It
 * also holds a landscape flag that NavStatusManager sets on all states at once.
 */
package dialog;

public abstract class NavState implements NavStatusChecker {
    public boolean landscape;

    @Override
    public boolean onWindowStateChanged(boolean isAuto) {
        return false;
    }

    @Override
    public boolean isRoadYawShowing() {
        return false;
    }

    @Override
    public boolean allowShowYawWindow() {
        return false;
    }

    /**
     * NavStatusManager's isState checks compare this id with fixed numbers from 0 to 6.
     */
    public abstract int getStateId();

    public abstract String getName();

    @Override
    public boolean isPasswayDialogShowing() {
        return false;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        return false;
    }

    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public boolean isSettingWindowShowing() {
        return false;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        return false;
    }

    @Override
    public boolean isMissionWindowShowing() {
        return false;
    }

    @Override
    public boolean isNeedEffectButton() {
        return false;
    }

    @Override
    public boolean isNoneWindowShowing() {
        return false;
    }

    public void setLandscape(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    @Override
    public boolean isEventVoteShowing() {
        return false;
    }
}
