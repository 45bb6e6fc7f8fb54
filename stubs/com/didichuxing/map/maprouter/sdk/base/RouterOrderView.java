// Stand-in for the map router SDK's trip view around a stage's business presenter: the router's map and panel container, the texts and states the presenter sets kept as state.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.ShootFragment;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

import java.util.ArrayList;
import java.util.List;

public class RouterOrderView implements BaseOrderContract.View<Object>, ShootFragment.OrderHostView {
    public final MapView mapView;
    public final ViewGroup container;
    public Object presenter;
    public String startName;
    public String statusText;
    public String tipText;
    public String waitingText;
    public boolean msgViewShown;
    public boolean avoidTipsShown;
    public boolean lightVisible;
    public boolean lightEnabled;
    public boolean playOrderMode;
    public int playOrderBottomMargin;
    public BaseOrderContract.NaviView naviView;
    public app.nav.api.FeeLabelData feeLabelData;

    public RouterOrderView(MapView mapView, ViewGroup container) {
        this.mapView = mapView;
        this.container = container;
    }

    @Override public void setStartName(String name) { startName = name; }
    @Override public void showMsgView() { msgViewShown = true; }
    @Override public void hideMsgView() { msgViewShown = false; }
    @Override public void showAvoidTrafficTips(boolean show, int distance) { avoidTipsShown = show; }
    @Override public void setPresenter(Object presenter) { this.presenter = presenter; }
    @Override public void setStatusText(String statusText) { this.statusText = statusText; }
    @Override public void setTipText(String text) { tipText = text; }
    @Override public void showWaitingText(String text) { waitingText = text; }
    @Override public void setTitleBarState(boolean show, int durationMillis) { }
    @Override public int getStatusBarHeight() { return 0; }
    @Override public int getHeight() { return container.getHeight(); }
    @Override public int getBottomWindowHeight() { return 0; }
    @Override public boolean isNewUiStyle() { return false; }
    @Override public Context getContext() { return container.getContext(); }
    @Override public MapView getMapView() { return mapView; }
    @Override public ShootFragment.OrderHostView getMainView() { return this; }
    @Override public Object getLightView() { return null; }
    @Override public Object getNavigationController() { return null; }
    @Override public Object getCloseView() { return null; }
    @Override public List<?> getPassengerInfoList() { return new ArrayList<>(); }
    @Override public ViewGroup getDependenciesView() { return container; }
    @Override public ViewGroup getBottomNavContainer() { return container; }
    @Override public void setNaviView(BaseOrderContract.NaviView naviView) { this.naviView = naviView; }
    @Override public void setLightVisible(boolean visible) { lightVisible = visible; }
    @Override public void setLightEnabled(boolean enabled) { lightEnabled = enabled; }
    @Override public void updateMsgView() { }
    @Override public void collapseBottomView() { }
    @Override public void onStart() { }
    @Override public void stop() { }
    @Override public boolean getPlayOrderMode() { return playOrderMode; }
    @Override public int getPlayOrderBottomMargin() { return playOrderBottomMargin; }
    @Override public app.nav.api.FeeLabelData getFeeLabelData() { return feeLabelData; }
}
