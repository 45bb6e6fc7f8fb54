/*
 * Holds the display options and host given at construction and answers key queries from them. A
 * single destroyed flag gates both key methods, and once onDestroy has run they always return
 * false. Route requests are stored rather than executed, and each call replaces the previous one.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.view.KeyEvent;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * The full-navigation view's controller: built from its display options, it takes key events
 * while a navigation is shown and is destroyed with its host view.
 */
public class NavigationController implements NavRouteRequester {
    private final Context context;
    private final NavigationOptions options;
    private final Object host;
    /**
     * Set once by onDestroy and never reset.
     */
    private boolean destroyed;
    /**
     * Only the most recent request is kept; every call to requestRouteWithData overwrites all four
     * fields.
     */
    private NaviPoi requestedFrom;
    private NaviPoi requestedTo;
    private List<DriverRouteParamReq.WayPoint> requestedWayPoints;
    private RouteCallback routeCallback;

    /** Which parts of the navigation view show and how. */
    public static class NavigationOptions {
        public boolean showExitButton;
        public boolean widgetEnabled;
        public boolean showTrafficButton;
        public boolean showVoiceButton;
        public boolean showOverviewButton;
        public boolean landscape;
        public boolean fullScreen;
        public boolean useNewUiStyle;
        public boolean useNewUiXStyle;
        public boolean useNewQuickBtn;
        public boolean guideEnabled;
        public int navStatus;
    }

    public NavigationController(Context context, NavigationOptions options, Object host) {
        this.context = context;
        this.options = options;
        this.host = host;
    }

    /** The view handles the back key itself while it shows its exit button. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The options object is read on every call, so later edits to it take effect. Back with
        // showExitButton=true gives true; any other key, or false options, gives false.
        return !destroyed && keyCode == KeyEvent.KEYCODE_BACK && options.showExitButton;
    }

    /** Whether a key press would be taken by the view. */
    public boolean isOnKeyDownAction() {
        // Unlike onKeyDown, this ignores which key is pressed and only reflects whether the exit
        // button is shown.
        return !destroyed && options.showExitButton;
    }

    /**
     * Keeps the route request for the navigation view; the route itself is planned by the
     * navigation engine the view is attached to.
     */
    @Override
    public void requestRouteWithData(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints,
            RouteCallback callback) {
        requestedFrom = from;
        requestedTo = to;
        requestedWayPoints = wayPoints;
        routeCallback = callback;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
