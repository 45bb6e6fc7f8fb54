package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.common.navigation.NavRouteRequester;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * The parts of an order's trip screen: its views, presenter, controller and route requester.
 */
public interface BaseOrderContract {

    /** The trip view, driven by a presenter. */
    interface View<P> {
        void setStartName(String name);

        void showMsgView();

        void hideMsgView();

        void showAvoidTrafficTips(boolean show, int distance);

        void setPresenter(P presenter);

        void setStatusText(String statusText);

        void setTipText(String text);

        void showWaitingText(String text);

        void setTitleBarState(boolean show, int durationMillis);

        int getStatusBarHeight();

        int getHeight();

        int getBottomWindowHeight();

        boolean isNewUiStyle();

        Context getContext();

        MapView getMapView();

        /** The host page holding the trip views. */
        com.didi.nav.sdk.ShootFragment.OrderHostView getMainView();

        /** The light (compact) navigation panel (the navigation contract's API type). */
        Object getLightView();

        /** The full navigation panel (the navigation contract's API type). */
        Object getNavigationController();

        /** The callback of the touch-to-close view (its own callback type). */
        Object getCloseView();

        List<?> getPassengerInfoList();

        ViewGroup getDependenciesView();

        ViewGroup getBottomNavContainer();

        void setNaviView(NaviView naviView);

        void setLightVisible(boolean visible);

        void setLightEnabled(boolean enabled);

        void updateMsgView();

        void collapseBottomView();

        void onStart();

        void stop();
    }

    /** What the trip view asks of its presenter. */
    interface Presenter {
        boolean isNavigating();

        void onBottomTabClick(Integer tab);

        void onCloseClicked();

        void onStartSpeechClick();

        void onLightStateChanged(int state);

        void onBottomMarginChanged(int margin);

        /** The listener for traffic pushed to the host (the host's listener type). */
        void setTrafficForPushListener(Object listener);
    }

    /** The order's page around the trip. */
    interface OrderView {
        void showPanel();

        void hidePanel();

        void enableMsgView();

        void disableMsgView();

        void setDestination(String destination);

        void setNavStatus(boolean navigating, int status);

        void updateNavView(boolean show, int status);

        void setTipText(String text);

        /** The host page holding the order's views. */
        com.didi.nav.sdk.ShootFragment.OrderHostView getMainView();
    }

    interface OrderContract {
    }

    interface PanelView {
    }

    interface OrderCallback {
    }

    interface Controller {
    }

    interface NaviView {
    }

    /** Requests the route of the trip. */
    interface RouteRequester {
        void requestRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints,
                NavRouteRequester.RouteCallback routeCallback);
    }
}
