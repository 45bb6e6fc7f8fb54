/*
 * Keeps the on-map departure bubbles in step with the candidate POIs held by DetectCallback.
 * refreshMarkers reads the candidates, picks a default POI near the camera target, and hands both
 * to updateMarkers. updateMarkers removes stale items, adds new ones, and sets sensing circles,
 * highlight and selection. It then resolves overlaps and sends the marker bounds to the map as
 * avoid rects. The enabled flag, cleared by disable and set again by refreshMarkers, gates tap
 * handling and nearest-POI lookup. Distances are tested both geographically through GeoUtils and
 * in screen pixels through the map projection.
 */
package app.departure;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.DisplayUtil;
import com.sdk.poibase.model.RpcPoi;

import app.fence2.FenceDrawer;
import helper.DepartureHelper;
import map.departure.GeoUtils;
import marker.DepartureItem;
import ds.DepartureRenderItem;
import overlap.MarkerOverlapResolver;
import tracker.DepartureTrackerListener;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages a set of DepartureItems, allowing state manipulation without accessing the underlying
 * view directly.
 * 出发点
 */
public class DepartureMarkerManager {

    /**
     * Zoom threshold: below it no nearest POI is chosen, and updateMarkers keeps only the
     * departure address unless FenceDrawer reports absorption.
     */
    public static final int MIN_ZOOM = 15;         //地图缩放等级
    public final String logTag = DepartureMarkerManager.class.getSimpleName();

    public List<DepartureItem> markers;
    public Map map;
    public Context context;
    /**
     * Set to false by disable and back to true at the start of every refreshMarkers call.
     */
    public boolean enabled = true;         // 出发地泡泡开启

    public DepartureTrackerListener listener;

    /**
     * Reused on every updateFenceRects call, which clears it first.
     */
    public List<Rect> fenceRects = new ArrayList<>();

    public DepartureMarkerManager(IDepartureParamModel paramModel) {

        this.context = paramModel.getContext().getApplicationContext();
        this.map = paramModel.getMap();
        this.markers = new ArrayList<>();
    }

    public List<DepartureItem> getMarkers() {
        return markers;
    }

    /**
     * Returns true on the first item whose coordinates GeoUtils considers within range; a null
     * point or an empty list gives false.
     */
    public boolean isInsideMarker(LatLng latLng) {
        if (latLng == null || CollectionUtils.isEmpty(markers)) {
            return false;
        }
        for (DepartureItem markerView : markers) {
            if (GeoUtils.isWithinRange(latLng,
                    new LatLng(markerView.getLatitude(), markerView.getLongitude()))) {
                return true;
            }
        }
        return false;
    }

    public void refreshMarkers(DepartureMarkerClickHandler clickHandler) {

        // Re-enables the manager before the scene check, so even a refresh that stops at the scene
        // check undoes an earlier disable.
        enabled = true;
        if (!DepartureHelper.isSceneMatched()) {
            return;
        }
        List<RpcPoi> markerPois = DetectCallback.getInstance().getCandidatePois();// 候选点
        RpcPoi defaultSelectedPoi;
        if (map != null && map.getCameraPosition() != null
                && map.getCameraPosition().target != null) {
            // The POI nearest the screen center becomes the default highlighted bubble. It is null
            // when no camera target exists or no candidate is near enough.
            defaultSelectedPoi = findNearestPoi(map.getCameraPosition().target, markerPois);
        } else {
            defaultSelectedPoi = null;
        }
        updateMarkers(markerPois, clickHandler, defaultSelectedPoi);

    }

    /**
     * 判断像素距离是否在泡泡的感应范围内
     */
    public final boolean isNear(double distance) {
        // A negative value is the -1 that pixelDistance returns when there is no projection.
        if (distance < 0) {
            return false;
        }
        DepartureHelper.logDebug(logTag, "isNear--times="
                + DetectCallback.getInstance().getTimes() + "--rate=" + DepartureHelper.getRate());
        // Converts pixels to density-independent units before comparing with the rate. For
        // example, 60 px at density 3 is 20, which counts as near when the rate is at least 20.
        return (distance/DisplayUtil.getDensity(context)) <= DepartureHelper.getRate();
    }

    public final void updateFenceRects() {
        // Rebuilt from scratch, so only items that currently have a marker contribute bounds.
        fenceRects.clear();
        if (!CollectionUtils.isEmpty(markers)) {
            for (DepartureItem departureItem : markers) {
                if (departureItem != null && departureItem.hasMarker()) {
                    fenceRects.add(departureItem.getMarkerBounds());
                }
            }
        }
        // When no bounds were collected, setAvoidRects is not called at all.
        if (fenceRects.size() > 0 && map != null) {
            Rect[] rects = new Rect[fenceRects.size()];
            map.setAvoidRects(fenceRects.toArray(rects));
        }
    }

    public void setListener(DepartureTrackerListener listener) {
        this.listener = listener;
    }

    public DepartureTrackerListener getListener() {
        return listener;
    }

    /**
     * 两个坐标在屏幕上的像素距离，无投影时返回-1
     */
    public final double pixelDistance(LatLng firstLatLng, LatLng secondLatLng) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1;
        }

        PointF firstPoint = projection.toScreenLocation(firstLatLng);
        PointF secondPoint = projection.toScreenLocation(secondLatLng);

        // Plain Euclidean distance between the two screen points; for example, (0,0) and (30,40)
        // are 50 px apart.
        double distance = Math.sqrt(Math.pow(Math.abs(firstPoint.x - secondPoint.x), 2)
                + Math.pow(Math.abs(firstPoint.y - secondPoint.y), 2));
        return distance;
    }

    public void handleTap(LatLng latlng) {
        if (!isEnabled()) {
            return;
        }
        // Of the items found, only one that has a marker counts. That marker's name is hidden
        // while every other name is shown, and all sensing circles are cleared. Any other tap
        // shows every name.
        DepartureItem tappedMarker = findMarkerAt(latlng);
        if (tappedMarker != null && tappedMarker.hasMarker()) {

            setOthersNameVisible(true, tappedMarker);
            tappedMarker.setNameVisible(false);
            clearAllSensingCircles();
        } else {
            setOthersNameVisible(true, null);
        }
    }

    public RpcPoi findNearestPoi(LatLng touchLatLng, List<RpcPoi> markerPois) {

        // Also returns null while the manager is disabled, so a refresh after disable re-enables
        // before this check.
        if (!enabled || CollectionUtils.isEmpty(markerPois)) {
            return null;
        }

        //地图缩放等级太低，不允许展示候选点
        if (!(map.getCameraPosition() != null && !(map.getCameraPosition().zoom < MIN_ZOOM))) {
            return null;
        }

        RpcPoi result = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi suggestPoi : markerPois) {

            double distance = pixelDistance(
                    new LatLng(suggestPoi.base_info.lat, suggestPoi.base_info.lng), touchLatLng);

            // The strict comparison keeps the earlier POI when two are equally distant. A POI with
            // no projection (distance -1) is never chosen.
            if (isNear(distance) && distance < minDistance) {
                result = suggestPoi;
                minDistance = distance;
            }
        }
        return result;
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void clickMarkerAt(LatLng latlng) {
        DepartureItem item = findMarkerAt(latlng);
        if (item != null && item.hasMarker()) {
            item.select();
        }
    }

    /**
     * find marker viewholder if clicked.
     *
     * @param latlng clicked latlng
     * @return clicked DepartureItem.
     */
    public DepartureItem findMarkerAt(LatLng latlng) {
        // Same geographic range test as isInsideMarker, returning the first matching item in list
        // order.
        if (latlng == null || CollectionUtils.isEmpty(markers)) {
            return null;
        }
        for (DepartureItem markerView : markers) {
            if (GeoUtils.isWithinRange(latlng,
                    new LatLng(markerView.getLatitude(), markerView.getLongitude()))) {
                return markerView;
            }
        }
        return null;
    }

    public void clearAllSensingCircles() {
        if (CollectionUtils.isEmpty(markers)) {
            return;
        }
        for (DepartureItem item : markers) {
            if (item.hasMarker()) {
                item.clearSensingCircle();
            }
        }
    }

    public void highlightSelectedMarkers() {
        if (CollectionUtils.isEmpty(markers)) {
            return;
        }
        for (DepartureItem departureItem : markers) {
            if (departureItem != null && departureItem.hasMarker()) {
                // Marks every item that has a marker as selected, not just the highlighted one.
                departureItem.setSelected(true);
            }
        }
    }

    public void updateMarkers(List<RpcPoi> markerPois,
                              DepartureItem.DepartureListener clickHandler, RpcPoi defaultSelectedPoi) {

        // An empty candidate list, or a scene that does not match, removes all bubbles. A missing
        // camera position leaves the current bubbles untouched.
        if (CollectionUtils.isEmpty(markerPois)
                || !DepartureHelper.isSceneMatched()) {
            clearMarkers();
            return;
        }

        //相机位置未就绪时不处理
        if (map.getCameraPosition() == null) {
            return;
        }

        if (map.getCameraPosition().zoom < MIN_ZOOM // 地图缩放等级小于15时，只允许展示地址点
                && !FenceDrawer.isAbsorbed()) {
            // Mutates the caller's list: at low zoom the candidates are replaced by the single
            // valid departure address POI, or by nothing.
            markerPois.clear();
            DepartureAddress address = DetectCallback.getInstance().getDepartureAddress();
            if (address != null && address.isValid() && address.getPoi() != null) {
                markerPois.add(address.getPoi());
            }
        }

        // remove old departureItem.
        Iterator<DepartureItem> iterator = markers.iterator();
        while (iterator.hasNext()) {
            DepartureItem item = iterator.next();
            // Items whose POI is no longer among the candidates are removed through the iterator
            // and destroyed, so surviving items keep their state.
            if (item != null && !DepartureHelper.containsSamePoi(markerPois, item.getPoi())) {
                iterator.remove();
                item.destroy();
            }
        }

        LatLng mapCenterPoint = map != null ? map.getCameraPosition().target : null;
        boolean needShowSensingCircles = DetectCallback.getInstance().isNeedShowSensingCircles();

        //如果泡泡的位置，和地图屏幕中心重合，则不展示泡泡的感应区域
        if (findMarkerAt(map.getCameraPosition().target) != null) {
            // Sensing circles are suppressed for every bubble when any bubble sits on the screen
            // center.
            needShowSensingCircles = false;
        }

        //add new departureItem.
        for (RpcPoi markPoi : markerPois) {
            // Only POIs without an existing item get a new one, which prevents duplicate bubbles
            // for a POI that survived the removal pass.
            if (!DepartureHelper.containsPoi(markers, markPoi)) {
                DepartureItem item = new DepartureItem(context, map);
                item.setPoi(markPoi);
                item.setName(markPoi.base_info.displayname);
                item.setListener(clickHandler);
                item.setSensingEnabled(needShowSensingCircles);
                item.setLatLng(markPoi.base_info.lat, markPoi.base_info.lng);
                markers.add(item);
            }
        }

        if (!CollectionUtils.isEmpty(markers)) {
            List<DepartureRenderItem> markerList = new ArrayList<>();
            for (DepartureItem markerView : markers) {
                // Items without a marker get the sensing flag and their own coordinates set again
                // before updatePoint.
                if (!markerView.hasMarker()) {
                    markerView.setSensingEnabled(needShowSensingCircles);
                    markerView.setLatLng(markerView.getLatitude(), markerView.getLongitude());
                }
                markerView.updatePoint();
                if (needShowSensingCircles) {
                    markerView.showSensingCircle(
                            new LatLng(markerView.getLatitude(), markerView.getLongitude()));

                } else {
                    markerView.clearSensingCircle();
                }
                boolean isDefault = defaultSelectedPoi != null
                        && defaultSelectedPoi.base_info != null
                        && GeoUtils.isWithinRange(
                        new LatLng(defaultSelectedPoi.base_info.lat, defaultSelectedPoi.base_info.lng),
                        new LatLng(markerView.getLatitude(), markerView.getLongitude()));

                // 与地图中心或默认选中点重合时高亮
                markerView.setHighlighted(GeoUtils.isWithinRange(
                        mapCenterPoint, new LatLng(markerView.getLatitude(), markerView.getLongitude())) || isDefault);
                markerList.add(markerView);
            }
            
            // Overlaps are resolved against the screen width in pixels, before selection and avoid
            // rects are applied.
            MarkerOverlapResolver.resolve(markerList, context.getResources().getDisplayMetrics().widthPixels);
            highlightSelectedMarkers();
            updateFenceRects();
        }
    }

    public void clearMarkers() {
        // Destroys every non-null item and empties the list. An empty or null list returns early.
        if (CollectionUtils.isEmpty(markers)) {
            return;
        }

        for (DepartureItem markerView : markers) {
            if (markerView != null) {
                markerView.destroy();
            }
        }
        markers.clear();
    }

    /**
     * set the name visibility of every DepartureItem except item0.
     *
     * @param visible set true/false.
     * @param item0   DepartureItem not changed.
     */
    public void setOthersNameVisible(boolean visible, DepartureItem item0) {
        if (markers != null) {
            for (DepartureItem departureItem : markers) {
                if (departureItem != null) {
                    // Items are compared with equals; a null item0 applies visibility to all of
                    // them.
                    if (item0 == null || !item0.equals(departureItem)) {
                        departureItem.setNameVisible(visible);
                    }
                }
            }
        }
    }

    public final boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        // Two nulls count as the same POI, and a single null does not.
        if (poi1 == null || poi2 == null) {
            return poi1 == poi2;
        }
        // Coordinates must match exactly under Double.compare, with no tolerance, unlike the
        // GeoUtils range checks used elsewhere.
        return Double.compare(poi1.base_info.lat, poi2.base_info.lat) == 0
                && Double.compare(poi1.base_info.lng, poi2.base_info.lng) == 0;
    }

}
