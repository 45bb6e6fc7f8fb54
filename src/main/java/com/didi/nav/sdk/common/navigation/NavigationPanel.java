/*
 * Declares what a navigation panel offers to its host. It shows navigation, route and
 * dynamic-route views inside a ViewGroup the caller supplies, and switches individual panel parts
 * on or off. It takes guidance data such as turn icons, speed, road condition and highway
 * facilities, and it reports state back, such as ETA text and visibility flags. It extends
 * NavigationBase, so implementers must meet that contract too. Callers can register a
 * DiDiNavigationContract.NavigationCallback through several show methods or through
 * setNavigationListener, and lifecycle methods such as pausePanel, resumePanel, clearPanel and
 * onDestroy belong to the same contract.
 */
package com.didi.nav.sdk.common.navigation;

import assistant.CompletionListener;
import app.nav.common.NavAnimationHelper;
import app.nav.NavResourceKeys;
import navbase.NavigationBase;
import navdata.BigPictureData;
import navdata.NavEndInfo;
import navinfo.RoadConditionInfo;
import overlay.RouteOverlay;
import navinfo.RoutePanel;
import navengine.LaneInfo;
import voice.RouteParamInfo;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations offered by the navigation panel.
 */
public interface NavigationPanel extends NavigationBase {

    void hideGuide();

    void hideOverlay();

    void setSize(int with, int height);

    void refreshView();

    void setLocked(boolean lock);

    void pausePanel();

    void resumePanel();

    void clearPanel();

    /**
     * The resource keys argument is marked NonNull, so callers must not pass null and implementers
     * may use it without a check.
     */
    void bindPresenter(@NonNull NavResourceKeys navResourceKeys);

    void setPlateNumber(String pn);

    void setTopMargin(int height);

    /**
     * Takes every setting for a session in one call. These are the container ViewGroup, order id
     * and order stage, business type, plan id and the callback, plus the flags renderTraffic,
     * showStatus, autoResume, showPanel, autoRecalc and render, a zoomLevel and
     * DynamicRouteListener.TextParam text parameters. Many of these are adjacent booleans, so
     * swapping two of them still compiles.
     */
    void showNavigation(ViewGroup viewGroup, long orderId, String orderStage, int businessType,
                        int planId, DiDiNavigationContract.NavigationCallback callbacks,
                        boolean renderTraffic, int zoomLevel, boolean showStatus,
                        boolean autoResume, boolean showPanel, DynamicRouteListener.TextParam textParams, boolean autoRecalc, boolean render);

    /**
     * The order stage is an int here, while showNavigation takes it as a String and
     * showDynamicRoute as a long, so callers must convert between these types.
     */
    void setSpeedVisible(boolean visibility, int orderStage);

    void setRouteOption(NavAnimationHelper.EndListener mode);

    /**
     * Attaches the route view to the given ViewGroup using RoutePanel.RouteParams. Here the order
     * id is a String, and the call also takes a NavigationCallback, a renderTraffic flag and a
     * trailing carType int.
     */
    void showRouteView(ViewGroup viewGroup, RoutePanel.RouteParams mode, boolean llt,
                       int flp, String key, String orderId, String b, long c1,
                       DiDiNavigationContract.NavigationCallback callbacks, boolean renderTraffic, int carType);

    /**
     * Sets five separate flags in a fixed order: status bar, navigation bar, speed bar, road bar,
     * then bottom bar. All five are booleans, so passing them out of order compiles but targets
     * the wrong part.
     */
    void setPanelVisibility(boolean statusBar, boolean naviBar, boolean speedBar, boolean roadBar,
                            boolean bottomBar);

    /**
     * Registers the callback on its own, apart from the show methods that also accept a
     * NavigationCallback.
     */
    void setNavigationListener(DiDiNavigationContract.NavigationCallback listener);

    void showWarning(boolean b, String string, int type);

    void setDynamicRoute(NavEndInfo message);

    void hideRouteView();

    boolean isRouteShowing();

    void setDisplayMode(int viewMode);

    /**
     * Takes orderStage as a long and odomId and orderIdStr as Strings, and the two String keys
     * must be passed as key1 then key2.
     */
    void showDynamicRoute(ViewGroup viewGroup, boolean r, int c, String odomId, String orderIdStr,
                          long orderStage, String key1, String key2,
                          DiDiNavigationContract.NavigationCallback callbacks, boolean renderTraffic);

    void setSpeedLimitVisible(boolean visible);

    void setOverviewVisible(boolean b);

    void setHintText(String string, boolean visible);

    void hidePanel();

    void setBottomVisible(boolean visibility);

    void setRoadCondition(RoadConditionInfo condition);

    void setCongestionVisible(boolean b, int visibility);

    void setTrafficVisible(boolean b, int visibility, boolean r);

    void setRouteLine(boolean b);

    void clearRouteOverlay();

    void setBigmodeHeight(int bigViewTopMargin);


    /**
     * Takes the current and next turn icons as Bitmaps in one call, so both change together.
     */
    void setTurnIcons(Bitmap turnIcon, Bitmap nextTurnIcon);

    void startAnimation();

    void setSpeedCameraVisible(boolean b);

    void hideBigView();

    void updateRoadInfo(String s, String s1);

    void showServiceArea(int drawId, LaneInfo laneInfo, String key);

    void setGuideVisible(boolean visible, int type, boolean animate);


    void addOverlay(View view);

    boolean isTrafficPanelShown();

    void setOverspeedVisible(boolean b);


    /**
     * Passes the usingDefault flag with the NavSpeedInfo, so one call can state whether default
     * speed data applies.
     */
    void updateSpeedInfo(boolean usingDefault, NavSpeedInfo currentSpeedInfo);

    /**
     * Needs a concrete ArrayList rather than any List; updateHighwayFacilities takes the same
     * type, and resetHighwayFacilities takes no argument.
     */
    void showHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities);

    void updateHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities);

    void resetHighwayFacilities();

    void setCompassVisible(boolean b);

    void setNavMjoLayoutVisible(boolean visible);

    void setDetailVisible(boolean b, int day);

    void setHighlightVisible(boolean b);

    void showRouteEnd();

    void setAvoidanceVisible(boolean b, int day);

    void setRemainingText(boolean b, String string, String s1);

    void setOverviewPlaceHolder();

    void setOption(DiDiNavigationDefaultView.NavOptions option);

    /**
     * 设置大字报
     */
    void setBigPicture(BigPictureData picture);

    /**
     * 显示路况拥堵信息
     */
    void showTrafficCause(TrafficCauseInfo causeInfo);

    void hideTrafficPanel();

    View getRealNavigationView();

    void setSubtitle(String subtitle);

    /**
     * Takes a List of RouteOverlay here, unlike the highway facility methods, which need an
     * ArrayList.
     */
    void showRouteOverlays(ViewGroup viewGroup, boolean r,
                           List<RouteOverlay> list, String key);

    void setRouteVisible(boolean visible);

    void setBottomMargin(int margin);

    /**
     * Takes the distances as ints and progress as a float, while setProgress takes a single int
     * progress.
     */
    void setRouteProgress(int totalDistance, int routeDistance, float progress);

    /**
     * Takes the nested ViewEventListener type, which differs from the NavigationCallback used by
     * setNavigationListener.
     */
    void setNavigationClickListener(DiDiNavigationContract.NavigationClickListener.ViewEventListener navigationClickListener);

    void setProgress(int progress);

    boolean isPanelVisible();

    RoadConditionHolder getRoadConditionHolder();

    void setRoadName(String roadName);

    boolean isOverviewShown();

    void setAnimationState(NavAnimationHelper.EndListener state);

    boolean getBigViewVisible();

    View wrapOverlay(View contentView);

    boolean getNavDynamicViewVisible();

    boolean getNavMjoLayoutVisible();

    String getEDAText();

    String getETAText();

    String getFormatETAText();

    int getBigmodeTopMargin();

    void setIsAllowNaviOverspeedAnim(boolean allow);

    void setIsAllowVoiceAssist(boolean allow);

    boolean hasRoadName(String roadName);

    void setIconVisible(boolean isVisible, int trafficCompassType);

    void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter);

    void setNavCloseCallback(NavCloseCallback navCloseListener);

    void setOverviewEnabled(boolean b);

    /**
     * Takes the assistant text, RouteParamInfo plan parameters and a CompletionListener, with two
     * positional boolean flags around the plan parameters.
     */
    void startAssistant(boolean b, String text, RouteParamInfo planParams, boolean b1, CompletionListener completionListener);

    void onDestroy();

    /**
     * Receives an Android key code together with its KeyEvent; isOnKeyDownAction is a separate
     * query that takes no arguments.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isOnKeyDownAction();
}
