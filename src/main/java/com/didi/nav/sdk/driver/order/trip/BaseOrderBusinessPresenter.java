package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavSpeedInfo;

import java.util.ArrayList;
import java.util.List;

import navmodel.MarkerCarrier;
import navmodel.VoiceMessage;

/**
 * Base of an order trip's business presenter (pick-up, send-off, car pool): the order it serves,
 * the view or contract it drives, the map margins, and the trip's navigation state. Subclasses
 * give the trip's points, markers and type.
 */
public abstract class BaseOrderBusinessPresenter implements BaseOrderContract.Presenter {
    public final String orderId;
    public final int bizType;
    public BaseOrderContract.OrderView orderView;
    public BaseOrderContract.OrderContract orderContract;
    public BaseOrderContract.View<?> view;
    public Context context;

    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public String startName;
    public String destinationName;
    public String destinationId;
    public boolean destinationChanged;
    public boolean destinationModified;
    public boolean finished;
    public boolean navigating;
    public boolean fullNavActive;
    public boolean waitUiShown;
    public boolean navViewShown;
    public boolean navViewLocked;
    public boolean avoidTipsShown;
    public boolean avoidTipsLocked;
    public boolean needCheckFarFromStart;
    public boolean dailyDataEnabled;
    public boolean isHitNaviBackupAPlus;
    public int lightState;
    public Object trafficForPushListener;

    public BaseOrderBusinessPresenter(BaseOrderContract.OrderView orderView, String orderId, int bizType) {
        this.orderView = orderView;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    public BaseOrderBusinessPresenter(BaseOrderContract.OrderContract orderContract, String orderId, int bizType) {
        this.orderContract = orderContract;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    public BaseOrderBusinessPresenter(BaseOrderContract.View<?> view, String orderId, int bizType) {
        this.view = view;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    /** A copy of the point for display, with an empty name instead of none. */
    public static NaviPoi toDisplayPoi(NaviPoi poi) {
        if (poi == null) {
            return null;
        }
        NaviPoi display = new NaviPoi();
        display.point = poi.point;
        display.name = poi.name == null ? "" : poi.name;
        display.uid = poi.uid;
        display.address = poi.address;
        return display;
    }

    /** A route point for a marker's position, name and id. */
    public NaviPoi toDestination(MarkerCarrier carrier) {
        if (carrier == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = carrier.getPoint();
        poi.name = carrier.getName();
        poi.uid = carrier.getUid();
        return poi;
    }

    // ---- what each trip gives ----

    public abstract TripTypeEnum getTripType();

    public abstract int getNavSource();

    public abstract void zoomToBestView();

    public int getOrderType() {
        return bizType;
    }

    public NaviPoi getStartNaviPoi() {
        return null;
    }

    public NaviPoi getEndNaviPoi() {
        return null;
    }

    public LatLng getCurrentLatLng() {
        NaviPoi start = getStartNaviPoi();
        return start == null ? null : start.point;
    }

    public MarkerCarrier getCarrier() {
        return null;
    }

    public List<MapElement> getMapElements() {
        return new ArrayList<>();
    }

    public String getBizType() {
        return String.valueOf(bizType);
    }

    public boolean checkEndPoi() {
        return getEndNaviPoi() != null;
    }

    // ---- navigation state ----

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    public boolean isFullNavActive() {
        return fullNavActive;
    }

    public boolean isThirdPartyOrderNav() {
        return false;
    }

    public boolean needShowNavPathDialog() {
        return !navigating && !finished;
    }

    public void startNav(boolean start) {
        navigating = start;
    }

    public void stopFullNav() {
        fullNavActive = false;
        navigating = false;
    }

    public void finishNav(boolean dynamic) {
        navigating = false;
        finished = true;
    }

    public void onStop() {
        navigating = false;
    }

    public void stopWaitUi() {
        waitUiShown = false;
    }

    public void showAvoidForward() {
        avoidTipsShown = true;
    }

    public void onNavViewShown() {
        navViewShown = true;
    }

    public void changeToLightView() {
        fullNavActive = false;
    }

    public void playVoice(VoiceMessage message) {
        voice.VoiceBroadcaster.play(message);
    }

    public void onSpeedInfo(NavSpeedInfo info) {
    }

    // ---- the trip view's calls ----

    @Override
    public void onBottomTabClick(Integer tab) {
    }

    @Override
    public void onCloseClicked() {
        stopFullNav();
    }

    @Override
    public void onStartSpeechClick() {
    }

    @Override
    public void onLightStateChanged(int state) {
        lightState = state;
    }

    @Override
    public void onBottomMarginChanged(int margin) {
        bottomMargin = margin;
    }

    @Override
    public void setTrafficForPushListener(Object listener) {
        trafficForPushListener = listener;
    }
}
