/*
 * Gives the navigation panel contract an implementation with no views and no state of its own. Its
 * void methods have empty bodies, and its queries return fixed constants: -1, 0, false or null. No
 * fields are kept and nothing is recorded, so calls may come in any order and any number of times
 * with the same effect. A query never reflects an earlier setter: setLocked(true) followed by
 * isLocked() still yields false.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import assistant.CompletionListener;
import navdata.BigPictureData;
import navdata.NavEndInfo;
import navinfo.RoadConditionInfo;
import overlay.RouteOverlay;
import navinfo.RoutePanel;
import navengine.CameraEvent;
import voice.RouteParamInfo;

import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that draws nothing: every operation does nothing and every query returns a neutral
 * value. It can stand in where no real panel exists, so callers need not check for null.
 */
public class EmptyNavigationPanel extends BaseNavigationPanel {
    /**
     * Stores the context in the base class; no views are created.
     */
    public EmptyNavigationPanel(Context context) {
        // The context is only handed to the base constructor; this subclass keeps no fields of its
        // own.
        super(context);
    }

    /**
     * The start and stop callbacks carry no state here, so a stop without a prior start, or a
     * repeated start, changes nothing.
     */
    @Override
    public void onNavigationStart() {

    }

    @Override
    public void onNavigationStop() {

    }

    @Override
    public void hideDynamicRoute() {

    }

    /**
     * Any mode value is accepted, including one outside the expected modes, because it is
     * discarded unread.
     */
    @Override
    public void setMapMode(int mode) {

    }

    /**
     * Returns -1 as the panel height, so callers can tell it apart from a real height of zero.
     */
    @Override
    public int getPanelHeight() {
        // A caller that uses this directly as a pixel size gets a negative height, unlike
        // getTopHeight and getBottomHeight, which give 0; check for -1 before using it in layout
        // arithmetic.
        return -1;
    }

    @Override
    public void setNextRoadName(String roadName) {

    }

    @Override
    public void hideRouteOverlays() {

    }

    /**
     * The viewGroup is left untouched, so no child is added here and nothing needs removing later
     * through hideRouteOverlays or clearRouteOverlay.
     */
    @Override
    public void showRouteView(ViewGroup viewGroup, RoutePanel.RouteParams mode, boolean llt,
                              int flp, String key, String orderId, String b, long c1,
                              boolean renderTraffic, int carType) {

    }

    @Override
    public boolean isDynamicRouteShowing() {
        // Stays false even right after showDynamicRoute, because that method stores nothing that
        // this check could read.
        return false;
    }

    @Override
    public void setLeftMargin(int margin) {

    }

    @Override
    public void hideTrafficCause() {

    }

    @Override
    public void setVoiceVisible(boolean visible) {

    }

    @Override
    public void hideServiceArea() {

    }

    @Override
    public void showOverview() {

    }

    @Override
    public void updateRoadInfo(String s, String s1) {

    }

    @Override
    public void showDynamicRoute(ViewGroup viewGroup, boolean r, int c, String odomId, String orderIdStr,
                                 long orderStage, String key1, String key2, boolean renderTraffic) {

    }

    /**
     * Text and duration are both dropped; no toast appears, whatever duration value is passed.
     */
    @Override
    public void showToast(String text, int duration) {

    }

    /**
     * Returns zero heights so layouts that depend on the panel reserve no space for it.
     */
    @Override
    public int getBottomHeight() {
        return 0;
    }

    @Override
    public int getTopHeight() {
        return 0;
    }

    @Override
    public void hideSpeedInfo() {

    }

    @Override
    public void setSpeedLimitVisible(boolean visible) {

    }

    @Override
    public void showRouteSelection(ViewGroup viewGroup, boolean r, long orderId, String key1, String key2,
                                   int type, String key3, long time) {

    }

    @Override
    public void setOverviewVisible(boolean b) {

    }

    /**
     * Returns null, so callers must handle a missing holder.
     */
    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return null;
    }

    @Override
    public void setHintText(String string, boolean visible) {

    }

    @Override
    public void setMargins(int left, int top, int right) {

    }

    @Override
    public void hidePanel() {

    }

    @Override
    public void setBottomVisible(boolean visibility) {

    }

    /**
     * The NavEndInfo is never read, so a null message is accepted the same as any other.
     */
    @Override
    public void setDynamicRoute(NavEndInfo message) {

    }

    @Override
    public void setRoadCondition(RoadConditionInfo condition) {

    }

    @Override
    public void setLaneVisible(boolean b, int type, boolean r) {

    }

    @Override
    public void setCongestionVisible(boolean b) {

    }

    /**
     * Returns zero because this panel has no large view.
     */
    @Override
    public int getBigmodeTopMargin() {
        return 0;
    }

    /**
     * These text getters return null, not an empty string.
     */
    @Override
    public String getEDAText() {
        return null;
    }

    @Override
    public String getETAText() {
        return null;
    }

    @Override
    public String getFormatETAText() {
        // No formatting takes place, so this is also null rather than a formatted form of
        // getETAText; string concatenation with it would produce the text "null".
        return null;
    }

    /**
     * Returns null because this panel creates no view.
     */
    @Override
    public View getRealNavigationView() {
        return null;
    }

    @Override
    public void setTrafficVisible(boolean b, int visibility, boolean r) {

    }

    @Override
    public void hideLane() {

    }

    @Override
    public void setScaleVisible(boolean visible) {

    }

    @Override
    public void clearRouteOverlay() {

    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    /**
     * The list is never iterated, so a null list, an empty list and any RouteOverlay entries are
     * all ignored alike.
     */
    @Override
    public void showRouteOverlays(ViewGroup viewGroup, boolean r, List<RouteOverlay> list, String key) {

    }

    @Override
    public void setRouteVisible(boolean visible) {

    }

    @Override
    public void setBottomMargin(int margin) {

    }

    @Override
    public void hideHighwayFacilities() {

    }

    /**
     * Returns null rather than the content view, so the result must be checked before it is
     * attached.
     */
    @Override
    public View wrapOverlay(View contentView) {
        return null;
    }

    /**
     * Neither bitmap is kept or recycled here, so the caller keeps ownership of both and decides
     * when to release them.
     */
    @Override
    public void setTurnIcons(Bitmap turnIcon, Bitmap nextTurnIcon) {

    }

    @Override
    public void startAnimation() {

    }

    @Override
    public void setSpeedCameraVisible(boolean b) {

    }

    @Override
    public void hideBigView() {

    }

    @Override
    public void showTip(boolean b, int type, String text) {

    }

    @Override
    public void setBigPicture(BigPictureData picture) {

    }

    @Override
    public void showTrafficCause(TrafficCauseInfo causeInfo) {

    }

    /**
     * The view is not attached, so this call gives it no parent and it never becomes visible
     * through this panel.
     */
    @Override
    public void addOverlay(View view) {

    }

    @Override
    public void setRoadName(String roadName) {

    }

    /**
     * This and the other state queries return false, so callers always see nothing as shown,
     * locked or handled.
     */
    @Override
    public boolean isTrafficPanelShown() {
        return false;
    }

    @Override
    public void hideOverspeed() {

    }

    @Override
    public void setCompassVisible(boolean b) {

    }

    @Override
    public void resetView() {

    }

    /**
     * Whether usingDefault is true or false, the speed info is discarded and no speed view
     * changes.
     */
    @Override
    public void updateSpeedInfo(boolean usingDefault, NavSpeedInfo currentSpeedInfo) {

    }

    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities) {

    }

    @Override
    public void resetHighwayFacilities() {

    }

    @Override
    public void setHighlightVisible(boolean b) {

    }

    @Override
    public boolean hasRoadName(String roadName) {
        // Returns false for any name, even one just passed to setRoadName or setNextRoadName,
        // since no road name is stored.
        return false;
    }

    @Override
    public void setDetailVisible(boolean b, int day) {

    }

    @Override
    public void showRouteEnd() {

    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void resetSize() {

    }

    @Override
    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void clearPanel() {

    }

    /**
     * No checks or arithmetic are done on these values, so a zero totalDistance or any progress
     * value causes no error.
     */
    @Override
    public void setRouteProgress(int totalDistance, int routeDistance, float progress) {

    }

    @Override
    public void setTrafficLightVisible(boolean visible) {

    }

    @Override
    public void setLocked(boolean lock) {

    }

    @Override
    public void pausePanel() {

    }

    @Override
    public void setRemainingText(boolean b, String string, String s1) {

    }

    @Override
    public void resumePanel() {

    }

    @Override
    public void setOverviewEnabled(boolean b) {

    }

    @Override
    public void setRouteLine(boolean b) {

    }

    @Override
    public void hideGuide() {

    }

    @Override
    public void setGuideVisible(boolean b, boolean b1) {

    }

    @Override
    public void setLockState(boolean b, boolean b1) {

    }

    @Override
    public void setIconVisible(boolean isVisible, int type, boolean b) {

    }

    @Override
    public void hideAllViews() {

    }

    @Override
    public void showAllViews() {

    }

    @Override
    public void setNightMode(boolean night) {

    }

    @Override
    public void setDestinationText(boolean b, String text, boolean b1) {

    }

    @Override
    public void setOverviewPlaceHolder() {

    }

    @Override
    public void setBarsVisible(boolean statusBar, boolean naviBar, boolean bottomBar) {

    }

    /**
     * There is nothing to release, as this class holds no views or listeners, so calling it more
     * than once has no further effect.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * The event list is not read, so a null or empty list is tolerated.
     */
    @Override
    public void onExploreCameraEvent(List<CameraEvent> list) {

    }

    /**
     * Returns false, so the key event passes on to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPanelShown() {

    }

    @Override
    public boolean isLocked() {
        // Ignores any earlier setLocked or setLockState call, since neither records the lock
        // state.
        return false;
    }

    @Override
    public void onPanelHidden() {

    }

    @Override
    public void setAutoZoom(boolean b) {

    }

    @Override
    public boolean isFullScreen() {
        // Stays false whatever was passed to setBarsVisible or hideAllViews.
        return false;
    }

    /**
     * Ignores all arguments; no view is added to viewGroup.
     */
    @Override
    public void showNavigation(ViewGroup viewGroup, long orderId, String orderStage,
                               int businessType, int planId,
                               boolean renderTraffic, int zoomLevel, boolean showStatus,
                               boolean autoResume, boolean showPanel, long time,
                               DynamicRouteListener.TextParam textParams,
                               boolean autoRecalc, boolean render) {

    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean allow) {

    }

    @Override
    public void setIsAllowVoiceAssist(boolean allow) {

    }

    /**
     * The listener is not stored, so no click event is delivered through it from this class.
     */
    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationClickListener.ViewEventListener navigationClickListener) {

    }

    @Override
    public void setAnimationEnabled(boolean b) {

    }

    /**
     * Does nothing, so completionListener is never called.
     */
    @Override
    public void startAssistant(boolean b, String text, RouteParamInfo planParams, boolean b1,
                               CompletionListener completionListener, WakeScene scene, boolean b2) {

    }

    @Override
    public void hideOverlay() {

    }

    @Override
    public void setEtaText(String text) {

    }

    @Override
    public void setZoomVisible(boolean visible) {

    }

    @Override
    public boolean isBigViewShowing() {
        // False even after setBigPicture, which keeps nothing to show.
        return false;
    }

    @Override
    public void setEdaText(String text) {

    }

    /**
     * Like the other hide methods, this can be called before anything was shown, with no effect
     * either way.
     */
    @Override
    public void hideBottomBar() {

    }
}
