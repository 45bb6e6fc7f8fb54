/*
 * Draws each route the navigation engine holds as a clickable map polyline, marks one of them as
 * highlighted, and keeps the polylines in step with engine progress. Showing goes through
 * applyShow, which builds the polylines from the engine's route list through the map provider.
 * Hiding removes the polylines and forgets them. A click on a polyline only asks the engine to
 * switch its current route, while highLightRoute rebuilds the whole set around a new highlighted
 * id. The polylines list, highlightRouteId and isShowing are shared by these calls, and
 * addAllPolylines never clears the list itself, so callers must clear before adding again.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RoutePolyline;

import app.navigation2.NaviEngine2;
import naviengine.NaviRoute2;
import app.navigation.AttachResult;

import java.util.ArrayList;
import java.util.List;

public class AvoidJamRouteSelectBoard {
    public enum RouteSelectBoardMode {
        MULTI_ROUTE,//用于多路线展示
        AVOID_JAM//用于避拥高亮
    }

    public RouteMapProvider mapProvider;
    public NaviEngine2 routeProvider;
    public ArrayList<RoutePolyline> polylines = new ArrayList<>();
    public boolean isShowing = false;

    /**
     * Parsed from the id string passed to addAllPolylines and reset to 0 by clearPolylines;
     * refreshPolylines and clickRoute compare against it.
     */
    public long highlightRouteId = 0;
    public RoutePolyline highlightPolyline;

    public RouteSelectBoardMode mode = RouteSelectBoardMode.MULTI_ROUTE;

    public AvoidJamRouteSelectBoard(RouteMapProvider mapProvider, NaviEngine2 routeProvider) {
        this.mapProvider = mapProvider;
        this.routeProvider = routeProvider;
    }

    public static void log(String msg) {
        HWLog.log("AAvoidJam", "RSB-" + msg);
    }

    public long getHighlightRouteId() {
        return highlightRouteId;
    }

    /**
     * Polylines are created only when the engine holds more than one route; with zero or one route
     * nothing is drawn and highlightPolyline keeps its old value. Non-matching routes are added
     * first and the highlighted one last, so it ends up as the final element of polylines. The
     * string is matched against each route's id, while other methods compare against the parsed
     * long.
     */
    public final void addAllPolylines(String highlightRouteId) {
        if (routeProvider == null) {
            log("addAllPolyline-Null");
            return;
        }

        List<NaviRoute2> routes = routeProvider.getRouteList();
        log("addAllPolyline-routes size = " + routes.size() + " highLightRouteId:" + highlightRouteId);
        this.highlightRouteId = ParseUtils.parseLong(highlightRouteId);
        int highlightIndex = -1;
        for (int i = 0; i < routes.size(); i++) {
            if (routes.size() > 1) {
                // A null route is skipped. The route picked is whichever matching entry comes
                // last.
                if (routes.get(i) != null && !highlightRouteId.equals(routes.get(i).getRouteId())) {
                    RoutePolyline polyline = mapProvider.createRoutePolyline(routes.get(i), false);
                    log("addAllPolyline-noHighlight:" + routes.get(i).getRouteId());
                    polyline.setOnRoutePolylineClickListener(new DidiMap.OnRoutePolylineClickListener() {
                        @Override
                        public void onRoutePolylineClick(RoutePolyline polyline, LatLng latLng) {
                            AvoidJamRouteSelectBoard.this.clickRoute(polyline.getRouteId());
                        }
                    });
                    polylines.add(polyline);
                } else if (routes.get(i) != null) {
                    //找到高亮的路线
                    highlightIndex = i;
                }
            }
        }

        //高亮路线显示
        if (highlightIndex != -1) {
            log("addAllPolyline-high:" + routes.get(highlightIndex).getRouteId());
            highlightPolyline = mapProvider.createRoutePolyline(routes.get(highlightIndex), true);
            highlightPolyline.setOnRoutePolylineClickListener(new DidiMap.OnRoutePolylineClickListener() {
                @Override
                public void onRoutePolylineClick(RoutePolyline polyline, LatLng latLng) {
                    clickRoute(polyline.getRouteId());
                }
            });
            polylines.add(highlightPolyline);
        }
    }

    public ArrayList<RoutePolyline> getPolylines() {
        return polylines;
    }

    /**
     * Restyles each drawn polyline, passing true as the highlight flag only for the one whose id
     * equals highlightRouteId; does nothing when there are no polylines.
     */
    public void refreshPolylines(boolean hasTraffic) {
        if (CollectionsUtils.isEmpty(polylines)) {
            return;
        }

        for (RoutePolyline polyline : polylines) {
            mapProvider.updateRoutePolyline(polyline, polyline.getRouteId() == highlightRouteId, hasTraffic);
        }
    }

    public int updateCount = 0;

    /**
     * Ignores results while hidden or when result is null, then moves the progress of every
     * polyline whose route id equals curRotueId to the attached point and prior point index.
     */
    public void onEngineResult(long curRotueId, AttachResult result) {
        if (!isShowing) {
            return;
        }

        if (result == null) {
            return;
        }
        boolean isHighlight = false;
        if (highlightPolyline != null && highlightPolyline.getRouteId() == curRotueId) {
            isHighlight = true;
        }

        // Logs two of every ten results, at updateCount 0, 1, 10, 11, 20, 21 and so on. The
        // counter is bumped before the empty check, so results that update nothing still count.
        if (updateCount % 10 == 0 || updateCount % 10 == 1) {
            log("ER:" + curRotueId + " " + isHighlight + " (" + result.mode + " " + result.orignalPrePointIndex + " " + result.attachedPoint + ")");
        }
        updateCount++;
        if (polylines.isEmpty()) {
            return;
        }

        for (RoutePolyline polyline : polylines) {
            if (polyline.getRouteId() == curRotueId) {
                polyline.updateProgress(result.mode, result.attachedPoint, 0, result.orignalPrePointIndex);
            }
        }
    }

    public void setShowWithMode(boolean show, RouteSelectBoardMode mode,String focusRouteId) {
        this.mode = mode;
        applyShow(show,focusRouteId);
    }

    public final void syncMap(long mapFocusRouteId) {

        mapProvider.getDidiMap();
    }

    /**
     * Each polyline has remove called on it before the list is emptied; emptying the list alone
     * would leave them on the map.
     */
    public final void clearPolylines() {
        log("clear");
        if (!polylines.isEmpty()) {
            for (RoutePolyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }

        highlightRouteId = 0;

        syncMap(-1);
    }


    /**
     * 选中路线
     */
    public final void clickRoute(long routeId) {
        if (isShowing) {
            if (highlightRouteId == routeId) {//if the routeId is exactly highlightedRouteId then do nothing
                log("clickRoute-click high:" + routeId);
                return;
            }
            log("clickRoute:" + routeId);
            // Only switches the engine's current route; no polyline is redrawn here.
            if (routeProvider != null) {
                routeProvider.setCurrentRouteId(routeId);
            }
        } else {
            log("clickRoute-NO");
        }
    }

    public void highLightRoute(long routeId) {
        log("highLightRoute:" + isShowing + " " + routeId);
        if (isShowing) {
            // Clearing resets highlightRouteId to 0 and empties the list, then addAllPolylines
            // parses routeId back into it, so the rebuilt set has one highlighted polyline when
            // the id matches a route and there are at least two routes.
            clearPolylines();
            addAllPolylines(routeId + "");
            if (mapProvider.getDidiMap() != null) {
                syncMap(routeId);
            }
        }
    }

    /**
     * Returns "0" when there is no engine or no current route.
     */
    public final String getCurrentRouteId() {
        if (routeProvider != null && routeProvider.getCurrentRoute() != null) {
            return routeProvider.getCurrentRoute().getRouteIdString();
        }
        return "0";
    }

    public void setShow(boolean show) {
        log("show:" + show + " " +isShowing);
        applyShow(show,getCurrentRouteId());
    }

    public final void applyShow(boolean show,String focusRouteId) {
        log("show:" + show + " " +isShowing + " " + focusRouteId);

        // A repeated call with the same flag does nothing, which keeps addAllPolylines from
        // stacking a second set of polylines.
        if (isShowing == show) return;

        if (show) {
            addAllPolylines(focusRouteId);
            syncMap(ParseUtils.parseLong(focusRouteId));
        } else {
            log("set No show");
            clearPolylines();
        }

        // Set only after the drawing or clearing, so the flag still reads the old state while that
        // work runs.
        isShowing = show;
    }
}
