/*
 * Declarations only. An implementer supplies show and hide switches for the panel's parts (big
 * picture, route overview, guide, speed and traffic blocks, overlay), text setters for label,
 * overlay and route, resets, a speed refresh and an isLoading query. Some visibility setters also
 * take a state or duration alongside the flag.
 */
package navbase;

/**
 * Base of the navigation panel interface: the panel operations the default view calls besides
 * those NavigationPanel declares.
 */
public interface NavigationBase {

    void firstShowNavNormalCardView();

    void showNavErrorView(int navStatus);

    void setErrorCode(int errno);

    void setTimerPosition(int position);

    void setPanelVisible(boolean visible, int state);

    void setBigVisible(boolean visible, int duration);

    void setRouteOverviewVisible(boolean visible, int duration, boolean isNavigation);

    void setGuideVisible(boolean visible);

    void setGuideMode(boolean isBackNav);

    void setSpeedBlockVisible(boolean visible);

    void setTrafficBlock(boolean visible);

    void setOverlayEnabled(boolean enable);

    void setAnimationEnabled(boolean enabled);

    void setLabelText(String text);

    void setOverlayText(String text);

    void setRouteText(String text);

    void stopAnimation();

    void resetOverlay();

    void resetPanelState();

    void refreshSpeedInfo();

    void hideOverview();

    void hideBottomBar();

    boolean isLoading();
}
