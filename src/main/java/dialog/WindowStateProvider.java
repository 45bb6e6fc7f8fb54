/*
 * Declares the queries a window-state source answers about navigation overlays, together with int
 * codes for them. onWindowStateChanged takes a show flag and returns a boolean, and the remaining
 * methods each report whether one overlay kind is showing.
 */
package dialog;

public interface WindowStateProvider {

    int WINDOW_CODE_6 = 6;

    int NONE = 0;
    int WINDOW_DYNAMIC = 1;
    int WINDOW_ROAD_YAW_5 = 5;
    int WINDOW_ROADYAW_2 = 2;
    int WINDOW_MULTI_ROUTE = 4;
    int PASSWAY_DEL = 3;

    boolean onWindowStateChanged(boolean isShow);

    /**
     * 动态路况浮层是否展示
     */
    boolean isDynamicViewShowing();

    boolean isPasswayDialogShowing();

    /**
     * 多路线浮层是否展示
     */
    boolean isMultiRouteShowing();

    /**
     * 设置浮层是否展示
     */
    boolean isSettingWindowShowing();

    boolean isMissionWindowShowing();

    boolean isInnerWindowShowing();

    boolean isNoneWindowShowing();

    boolean isRoadYawViewShowing();

    boolean isRoadYawShowing();

    boolean isEventVoteShowing();
}
