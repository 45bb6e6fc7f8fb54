/*
 * Keeps map route overlays and alternative-route bubbles in step with the navigation engine. The
 * overlay update methods find the overlay whose id matches a string route id and push new
 * coordinate indexes and offsets into its shape. They re-apply the shape when offsets exist and
 * then refresh the overlay. refreshMultiRouteMarker compares each listed route other than the
 * current one against the current route's figures from NaviEngine2. It builds a TextLableOnRoute
 * for each and hands it to the map's bubble controller. refreshMultiRouteMarker and
 * updateRouteMarker are annotated @MainThread.
 */
package app.navigation2;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.guidance.Route;
import app.guidance2.RouteGuidanceJniWrapper;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.RouteIdUtils;
import com.didi.hawiinav.outer.navigation.NavigationSession;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class RouteMarkerManager {
    public final NavigationSession navigation;
    public final NaviEngine2 naviEngine;

    public RouteMarkerManager(@NonNull NavigationSession navigation,
                              @NonNull NaviEngine2 naviEngine) {
        this.navigation = navigation;
        this.naviEngine = naviEngine;
    }

    /**
     * Updates every non-null overlay whose id matches, not just the first. updateIndexes receives
     * the offsets before the coordinate indexes, which is the reverse of this method's parameter
     * order.
     */
    public final void updateMarkersForRoute(List<RouteOverlay> routeOverlays,String routeId
            , ArrayList<Integer> coorIndexs,ArrayList<Integer> offsets){
        if (routeOverlays == null || routeOverlays.isEmpty()) {
            return;
        }
        for (RouteOverlay routeOverlay : routeOverlays) {
            if(routeOverlay!=null && routeOverlay.getRouteId() == RouteIdUtils.parseRouteId(routeId)){
                routeOverlay.getShape().updateIndexes(offsets,coorIndexs);
                // updateShape runs only when the shape has offsets, and gets the second offset
                // before the first. refresh runs in both cases.
                if(routeOverlay.getShape().getShapeOffsets()!=null){
                    routeOverlay.updateShape(routeOverlay.getShape().getShapeLatLng()
                            ,routeOverlay.getShape().getShapeOffsets()[1]
                            ,routeOverlay.getShape().getShapeOffsets()[0]);
                }
                routeOverlay.refresh();
            }
        }
    }


    /**
     * May return null, which refreshMultiRouteMarker checks before using the map.
     */
    public DidiMap getMap() {
        return navigation.getDidiMap();
    }

    /**
     * 更新路线图层的造型点索引
     *
     * @param naviRouteId 路线Id
     */
    public final void updateRouteOverlays(String naviRouteId, ArrayList<Integer> coorIndexs,
                                     ArrayList<Integer> offsets){
        // Reads overlays from getRouteOverlays, whereas updateRouteMarker reads them from
        // getOverlayList.
        List<RouteOverlay> routeOverlays = navigation.getRouteOverlays();
        if (CollectionsUtils.isEmpty(routeOverlays)) {
            return;
        }
        updateMarkersForRoute(routeOverlays,naviRouteId,coorIndexs,offsets);

    }

    @MainThread
    public void refreshMultiRouteMarker() {
        HWLog.d("nv_bubble", "refeshMultiRouteMarker---2");
        DidiMap didiMap = getMap();
        // 以下情况不能刷这个气泡
        if (navigation.isIdle()) {
            return;
        }
        // Route type 2 selects style 0 and any other type selects style 1. Only style-0 labels are
        // passed to the bubble controller, so for style 1 the loop builds labels without showing
        // them.
        int bubbleType = 0;
        Route route = naviEngine.getCurrentRoute();
        int type = naviEngine.getRouteType(Long.valueOf(route.getRouteId()));
        if (type == 2) {
            bubbleType = 0;
        } else {
            bubbleType = 1;
        }
        if (naviEngine != null && didiMap != null && didiMap.getBubbleController() != null) {
            long currentRouteId = Long.valueOf(route.getRouteId());
            // The current route's figure in whole minutes, which every alternative is compared
            // against.
            long currentDistDiff = toMinutes(naviEngine.getRouteDistanceIndex(currentRouteId));

            long currentTimeDiff = naviEngine.getRouteDuration(currentRouteId);
            int currentTrafficCnt = naviEngine.getRouteTrafficCount(currentRouteId);
            int currentJamDistance = naviEngine.getJamIndex(currentRouteId);

            List<RouteEntry> result = naviEngine.getRouteList();
            if (result == null) {
                return;
            }
            // Skips null entries, entries with an empty id, and the current route, so only
            // alternatives get labels.
            for (int i = 0; i < result.size(); i++) {
                RouteEntry entry = result.get(i);
                if (entry == null || TextUtils.isEmpty(entry.getRouteId())) {
                    continue;
                }

                long key = Long.valueOf(entry.getRouteId());
                if (currentRouteId == Long.valueOf(entry.getRouteId())) {
                    continue;
                }
                String tag = naviEngine.getRouteTag(key);
                long timeDiff = naviEngine.getRouteDuration(key);
                int trafficCnt = naviEngine.getRouteTrafficCount(key);

                int jamDistance = naviEngine.getJamIndex(key);

                // For example, raw values of 600 and 300 give 10 and 5 minutes, so distDiff is 5
                // and the text is 慢5分钟. A negative difference takes the 快 prefix with the absolute
                // minutes, and zero gives 用时接近.
                long distDiff = (toMinutes(naviEngine.getRouteDistanceIndex(key)) - currentDistDiff);
                String diffTxt = "";
                String diffParam = "快";
                if (distDiff == 0) {
                    diffTxt = "用时接近";
                } else if (distDiff < 0) {
                    diffParam = "快";
                    diffTxt = diffParam + Math.abs(distDiff) + "分钟";
                } else {
                    diffParam = "慢";
                    diffTxt = diffParam + Math.abs(distDiff) + "分钟";
                }

                // Raw duration difference narrowed to int. It is stored as the label's
                // diffDistance.
                int currentTimePieceOff = (int) (timeDiff - currentTimeDiff);

                int curMarkerTimeDiffInt = currentTimePieceOff;
                int trafficLightCntOffset = trafficCnt - currentTrafficCnt;

                String name = entry.getLabel();
                if (name == null) {
                    name = "";
                }
                String dest = diffTxt;
                // 逗号编码
                name = name.replace(',', '&');
                // Semicolons and commas in the label become & because the assembled name uses both
                // as field separators.
                name = name.replace(';', '&');
                // The name takes the form diffTxt,label,tag.
                name = dest + "," + name + "," + tag;
                List<RouteGuidanceJniWrapper.MarkerSection> markerSections = naviEngine.getRouteMarkerSections(key);
                HWLog.d("mul", "refeshMultiRouteMarker_" + entry.getRouteId() + "type :" + bubbleType + ",roadName=" + name + "_markerSections:" + (markerSections != null ? markerSections.size() : "null") + "_isCharge:" + naviEngine.isRouteCharged(key) + "tag=" + tag + "jamDiff="
                        + Math.abs((jamDistance - currentJamDistance))
                        + "trafficLightCntOffset =" + trafficLightCntOffset + "distanceOffset=" + curMarkerTimeDiffInt);

                TextLableOnRoute textLableOnRoute = new TextLableOnRoute();
                textLableOnRoute.type = bubbleType;
                textLableOnRoute.name = name;
                textLableOnRoute.diffDistance = curMarkerTimeDiffInt;
                textLableOnRoute.diffTrafficLights = trafficLightCntOffset;
                textLableOnRoute.routeID = key;
                // Charge info holds the comma-joined name before the id suffix is appended below,
                // or null when the route is not charged.
                textLableOnRoute.chargeInfo = naviEngine.isRouteCharged(key) ? name : null;
                // The final name has the form
                // diffTxt,label,tag;routeId;,diffDistance,diffTrafficLights,type.
                textLableOnRoute.name += ";" + textLableOnRoute.routeID + ";," + textLableOnRoute.diffDistance + "," + textLableOnRoute.diffTrafficLights
                        + "," + textLableOnRoute.type;
                // Entries without bubbleInfo get no bubble.
                if (entry.bubbleInfo != null && bubbleType != 1) {
                    didiMap.getBubbleController().refeshMultiBubbleEta(key, textLableOnRoute);
                }
            }
        }
    }
    @MainThread
    public void updateRouteMarker(String naviRouteId, ArrayList<Integer> coorIndexs,
                                  ArrayList<Integer> offsets){

        // Returns early on null index lists, an empty id or no overlays. Unlike
        // updateMarkersForRoute, it changes only the first matching overlay. It parses the id with
        // Long.valueOf, which throws NumberFormatException on non-numeric text.
        if(coorIndexs ==null || offsets ==null){
            return;
        }

        if (TextUtils.isEmpty(naviRouteId)) {
            return;
        }
        List<RouteOverlay> routeOverlays = navigation.getOverlayList();
        if(routeOverlays==null || routeOverlays.isEmpty()){
            return;
        }
        RouteOverlay routeOverlay = null;
        for(RouteOverlay child : routeOverlays){
            if(child!=null && child.getRouteId() == Long.valueOf(naviRouteId)){
                routeOverlay = child;
                break;
            }
        }
        for(Integer value : offsets){
            if(value ==null){
                break;
            }
        }
        if(routeOverlay ==null){
            return;
        }

        routeOverlay.getShape().updateIndexes(offsets,coorIndexs);
        if(routeOverlay.getShape().getShapeOffsets()!=null){
            routeOverlay.updateShape(routeOverlay.getShape().getShapeLatLng()
                    ,routeOverlay.getShape().getShapeOffsets()[1]
                    ,routeOverlay.getShape().getShapeOffsets()[0]);
        }
        routeOverlay.refresh();
    }

    /**
     * Divides by 60 and rounds down, except that 0 to 59 counts as 1 and negatives as 0. For
     * example, 59 gives 1, 119 gives 1, 120 gives 2 and -5 gives 0.
     */
    public final long toMinutes(long s) {
        return s >= 0 ? (s < 60 ? 1 : (s / 60)) : 0;
    }
}
