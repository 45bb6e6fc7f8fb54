/*
 * Draws the current fence and any additional fences as tagged polygons on the map, and computes
 * zoom levels that fit a fence plus a given point. Fence data comes from the DetectCallback
 * singleton or from callers. Each redraw removes the old shapes by their tag before adding new
 * ones, and lastFenceId lets updateFence skip redrawing the same main fence. The visible flag
 * gates refresh, and hiding also clears the shared fence info. The class also keeps one distance
 * line whose width shrinks with distance, and offers point-in-polygon and nearest-POI helpers.
 */
package app.fence2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds2;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.PolylineOptions2;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import app.util.CollectionUtils;
import app.util.PolygonUtils;
import map.departure.DepartureHelper;
import map.departure.GeoUtils;
import map.departure.MapLevelConfig;

import java.util.ArrayList;
import java.util.List;

public class FenceDrawer {


    /**
     * Both come from the param model at construction. drawFence and drawAdditionalFences do not
     * check map for null themselves; refresh and updateFence check it before calling them.
     */
    public Context context;
    public Map map;
    /**
     * Tags under which polygons are added and later removed; all additional fences share the
     * second tag, so one removeByTag call clears them together.
     */
    public static final String FENCE_POLYGON_ID = "fencePolygon";
    public static final String ADDITIONAL_FENCE_POLYGON_ID = "additionalfencePolygon";
    // 闭区间最大缩放级别限制
    public static final float MAX_ZOOM = 18F;

    /**
     * refresh draws only while this is true; setVisible(false) also erases what is drawn.
     */
    public boolean visible = true;

    public FenceDrawer(IDepartureParamModel departureParamModel) {
        this.context = departureParamModel.getContext();
        this.map = departureParamModel.getMap();
    }

    /**
     * Returns -1 when there is no fence. Otherwise it builds bounds from the fence vertices,
     * widens them to include latLng, and asks the map for the zoom that spans those bounds inside
     * the zoomParams padding.
     */
    public static float calculateFitZoom(float currentZoomLevel, Map map, LatLng latLng, ZoomParams zoomParams) {
        if (!FenceDrawer.hasFence()) {
            return -1f;
        }
        // A null zoomParams is replaced with a default ZoomParams, so whatever padding that
        // default carries is used.
        if (zoomParams == null) {
            zoomParams = new ZoomParams();
        }
        FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
        LatLngBounds2.Builder builder = new LatLngBounds2.Builder();
        for (FenceLatLng latLng2 : fenceInfo.polygon) {
            builder.include(new LatLng(latLng2.lat, latLng2.lng));
        }
        LatLngBounds2 fenceLatLngBounds2 = builder.build();
        LatLngBounds2 latLngBounds = MapUtils.expandBounds(fenceLatLngBounds2, latLng);
        // The two corners passed to calculateZoomToSpanLevel: north latitude with west longitude,
        // and south latitude with east longitude.
        LatLng topLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        LatLng bottomRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        float fitZoom = map.calculateZoomToSpanLevel(
                zoomParams.left,
                zoomParams.right,
                zoomParams.top,
                zoomParams.bottom, topLeft, bottomRight);
        // A positive fit below the current zoom keeps the current zoom, so this never zooms out;
        // otherwise the result is capped at MAX_ZOOM. With current 15: fit 13 gives 15, fit 16
        // gives 16, fit 19 gives 18. A fit of zero or less is returned unchanged.
        return (fitZoom>0 && fitZoom<currentZoomLevel)?currentZoomLevel:(fitZoom>MAX_ZOOM?MAX_ZOOM:fitZoom);
    }

    /**
     * A fence counts as present when the info is non-null and has a non-empty fenceId; the polygon
     * itself is not checked.
     */
    public static boolean hasFence() {
        FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * Requires the same conditions as hasFence plus infenceAbsorb equal to 2.
     */
    public static boolean isAbsorbed() {
        FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * Same computation as calculateFitZoom, but the floor for a positive fit is the homepage
     * minimum level instead of the current zoom.
     */
    public static float calculateFitZoomWithDefault(Map map, LatLng latLng, ZoomParams zoomParams) {
        if (!FenceDrawer.hasFence()) {
            return -1f;
        }
        if (zoomParams == null) {
            zoomParams = new ZoomParams();
        }
        FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
        LatLngBounds2.Builder builder = new LatLngBounds2.Builder();
        for (FenceLatLng latLng2 : fenceInfo.polygon) {
            builder.include(new LatLng(latLng2.lat, latLng2.lng));
        }
        LatLngBounds2 fenceLatLngBounds2 = builder.build();
        LatLngBounds2 latLngBounds = MapUtils.expandBounds(fenceLatLngBounds2, latLng);
        LatLng topLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        LatLng bottomRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        float fitZoom = map.calculateZoomToSpanLevel(zoomParams.left, zoomParams.right, zoomParams.top, zoomParams.bottom, topLeft, bottomRight);
        float minZoom = MapLevelConfig.getHomepageMinLevel();
        // With a minimum level of 12: fit 10 gives 12, fit 14 gives 14, fit 20 gives 18.
        return (fitZoom > 0 && fitZoom < minZoom) ? minZoom : (fitZoom > MAX_ZOOM ? MAX_ZOOM : fitZoom);
    }

    /**
     * Linear scan that skips entries without base_info. It returns null for a null or empty list,
     * or when no entry has base_info.
     */
    public RpcPoi findNearestPoi(LatLng latLng, List<RpcPoi> list) {
        RpcPoi rpcPoi = null;
        if (!CollectionUtils.isCollectionEmpty(list)) {
            double min = Double.MAX_VALUE;
            for (RpcPoi rpcPoi2 : list) {
                RpcPoiBaseInfo rpcDrariTixInfo = rpcPoi2.base_info;
                if (rpcDrariTixInfo != null) {
                    // GeoUtils.distanceBetween takes longitude before latitude for each point.
                    double distance = GeoUtils
                            .distanceBetween(rpcDrariTixInfo.lng, rpcDrariTixInfo.lat, latLng.longitude, latLng.latitude);
                    // The comparison uses >=, so on equal distances the later entry wins.
                    if (min >= distance) {
                        min = distance;
                        rpcPoi = rpcPoi2;
                    }
                }
            }
        }
        return rpcPoi;
    }

    /**
     * Redraws both layers from the shared DetectCallback state. drawFence leaves lastFenceId
     * untouched, and an empty additional list clears that layer.
     */
    public void refresh() {
        if (map != null &&  visible) {
            // 围栏相关
            drawFence(DetectCallback.getInstance().getFenceInfo());
            // 其他附加围栏
            drawAdditionalFences(DetectCallback.getInstance().getAdditionalFences());
        }
    }

    /**
     * Showing redraws only the main fence, not the additional ones, and does not set lastFenceId.
     * Hiding nulls the shared fence info, removes both layers and resets lastFenceId, so the next
     * updateFence redraws.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            if (visible) {
                FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
                if (fenceInfo != null && fenceInfo.drawFence != 0) {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    for (FenceLatLng latLng : fenceInfo.polygon) {
                        polygonOptions.add(new LatLng(latLng.lat, latLng.lng));
                    }
                    applyStyle(polygonOptions, fenceInfo);
                    map.removeByTag(FENCE_POLYGON_ID);
                    map.addPolygon(FENCE_POLYGON_ID, polygonOptions);
                }
            } else {
                DetectCallback.getInstance().setFenceInfo(null);
                map.removeByTag(FENCE_POLYGON_ID);
                lastFenceId = "";
                map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
            }
        }
    }

    /**
     * Id of the main fence last drawn by updateFence, compared ignoring case; empty means none is
     * recorded.
     */
    public String lastFenceId = "";

    /**
     * 更新当前围栏
     *
     * @param fenceInfo 当前围栏
     */
    public void updateFence(FenceInfo fenceInfo, ArrayList<FenceInfo> fenceInfos) {
        if (map == null) {
            return;
        }
        // A null fence, drawFence equal to 0 or an empty id removes the main polygon and forgets
        // its id.
        if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
            //未画围栏
            map.removeByTag(FENCE_POLYGON_ID);
            lastFenceId = "";
        } else {
            // The same fence id returns at once, so this call also skips redrawing the additional
            // fences.
            if (!TextUtils.isEmpty(lastFenceId) && lastFenceId.equalsIgnoreCase(fenceInfo.fenceId)) {
                return;
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            for (FenceLatLng latLng : fenceInfo.polygon) {
                polygonOptions.add(new LatLng(latLng.lat, latLng.lng));
            }
            applyStyle(polygonOptions, fenceInfo);
            map.removeByTag(FENCE_POLYGON_ID);
            map.addPolygon(FENCE_POLYGON_ID, polygonOptions);
            lastFenceId = fenceInfo.fenceId;
        }
        // Reached on every call except the same-id early return, so the additional layer is
        // replaced to match fenceInfos.
        drawAdditionalFences(fenceInfos);
    }

    /**
     * Unlike setVisible(false), this leaves the fence info in DetectCallback in place, so a later
     * refresh can draw it again.
     */
    public void clearFence() {
        if (map != null) {
            map.removeByTag(FENCE_POLYGON_ID);
            lastFenceId = "";
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
        }
    }

    /**
     * 画附加围栏
     */
    public final void drawAdditionalFences(List<FenceInfo> fenceInfos) {
        // A null or empty list just clears the additional layer.
        if (CollectionUtils.isCollectionEmpty(fenceInfos)) {
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
            return;
        }
        // 清空上次画的围栏
        map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);

        for (FenceInfo fenceInfo : fenceInfos) {
            // Entries are skipped when null, when drawFence is 0 or when the id is empty;
            // drawFence, by contrast, does not check the id.
            if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
                continue;
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            for (FenceLatLng latLng : fenceInfo.polygon) {
                polygonOptions.add(new LatLng(latLng.lat, latLng.lng));
            }

            applyStyle(polygonOptions, fenceInfo);
            map.addPolygon(ADDITIONAL_FENCE_POLYGON_ID, polygonOptions);
        }
    }

    /**
     * Replaces the main polygon whenever drawFence is non-zero, without comparing against
     * lastFenceId.
     */
    public final void drawFence(FenceInfo fenceInfo) {
        if (fenceInfo == null || fenceInfo.drawFence == 0) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng latLng : fenceInfo.polygon) {
            polygonOptions.add(new LatLng(latLng.lat, latLng.lng));
        }
        applyStyle(polygonOptions, fenceInfo);
        map.removeByTag(FENCE_POLYGON_ID);
        map.addPolygon(FENCE_POLYGON_ID, polygonOptions);
    }

    /**
     * Default style strings, read by Color.parseColor and Integer.parseInt in applyStyle;
     * defaultStrokeColor also colours the distance line.
     */
    public static String defaultFillColor = "#141A40FF";//默认填充色
    public static String defaultStrokeColor = "#801A40FF";//默认描边色
    public static String defaultStrokeWidth = "1";//默认描边宽度

    /**
     * Each style field falls back to its default when fenceStyle is missing or that field is
     * empty. The width string is parsed as an integer and multiplied by density, so "2" at density
     * 3 gives 6. Color.parseColor throws IllegalArgumentException on an unknown colour, and
     * Integer.parseInt throws NumberFormatException on text such as "1.5".
     */
    public void applyStyle(PolygonOptions polygonOptions, FenceInfo fenceInfo) {
        String fillcolor = defaultFillColor;//默认填充色
        String strokeColor = defaultStrokeColor;//默认描边色
        String strokeWidth = defaultStrokeWidth;//默认描边宽度
        if (fenceInfo != null && fenceInfo.fenceStyle != null) {
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceFillColor)) {
                fillcolor = fenceInfo.fenceStyle.fenceFillColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
                strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
                strokeWidth = fenceInfo.fenceStyle.fenceStrokeWidth;
            }
        }
        polygonOptions.fillColor(Color.parseColor(fillcolor)).strokeColor(Color.parseColor(strokeColor)).strokeWidth(Integer.parseInt(strokeWidth) * DepartureHelper.getDensity(context));
    }

    /**
     * The single line between two points; null means no line is on the map.
     */
    public Line distanceLine;

    /**
     * The first call creates the line at 2dp whatever the distance. Later calls adjust its width
     * by distance and move its end points.
     */
    public void updateDistanceLine(LatLng startPos, LatLng destPos) {
        if (map == null) {
            return;
        }
        ArrayList<LatLng> dotted = new ArrayList<>();
        dotted.add(startPos);
        dotted.add(destPos);
        // Line type 4 is passed through unchanged to PolylineOptions2.
        if (distanceLine == null) {
            PolylineOptions2 polylineOptions = new PolylineOptions2();
            polylineOptions.setLineType(4);
            polylineOptions.setColor(Color.parseColor(defaultStrokeColor));
            polylineOptions.setPoints(dotted);
            polylineOptions.setWidth(dpToPx(context, 2));
            distanceLine = map.addLine(polylineOptions);
        } else {
            double distance = GeoUtils.distanceBetween(startPos.longitude, startPos.latitude, destPos.longitude, destPos.latitude);
            // 距离越远，线越细
            if (distance > 120) {
                distanceLine.setWidth(dpToPx(context, 0.5f));
            } else if (distance < 80) {
                distanceLine.setWidth(dpToPx(context, 2));
            } else {
                // The width falls linearly from 2dp at distance 80 to 0.5dp at 120; a distance of
                // 100 gives 2 - 20 * 1.5 / 40 = 1.25dp.
                distanceLine.setWidth(dpToPx(context, 2f - (float) ((distance - 80) * 1.5 / 40)));
            }
            distanceLine.setPoints(dotted);
        }

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 2dp at density 2.75 gives 5.5 +
     * 0.5 = 6. applyStyle uses DepartureHelper.getDensity instead of this method.
     */
    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns false for an empty polygon or a null map. info must be non-null because its polygon
     * is read first. The vertices are converted to LatLng and the test is delegated to
     * PolygonUtils.
     */
    public boolean containsPoint(FenceInfo info, LatLng endAddressLatLng) {
        if (CollectionUtils.isCollectionEmpty(info.polygon) || map == null) {
            return false;
        }
        List<LatLng> latLngList = new ArrayList<>(info.polygon.size());
        for (FenceLatLng latLng : info.polygon) {
            latLngList.add(new LatLng(latLng.lat, latLng.lng));
        }
        return PolygonUtils.isPointInPolygon(map, latLngList, endAddressLatLng);
    }

    /**
     * The reference is cleared even when map is null, so the next updateDistanceLine creates a new
     * line.
     */
    public void removeDistanceLine() {
        if (distanceLine != null) {
            if (map != null) {
                map.removeLine(distanceLine);
            }
            distanceLine = null;
        }
    }

    public boolean isVisible() {
        return visible;
    }
}
