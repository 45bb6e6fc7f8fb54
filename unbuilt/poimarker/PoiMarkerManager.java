/*
 * Keeps a list of LayoutMarker objects in step with a list of RpcPoi results on the map taken from
 * a MapHost. updatePois drops and releases markers whose POI is no longer listed, refreshes the
 * POI on markers that remain, and creates markers for new POIs. It then flags nearby markers, lays
 * out labels with LabelLayout, re-enables interaction and pushes touch rectangles to the map.
 * Lookup methods match markers to a coordinate through GeoUtils.isSameLatLng, and selection hides
 * one marker's layout while showing the rest. The enabled flag, cleared by disable, is read only
 * by findNearestPoi.
 */
package poimarker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.layout.LabelItem;
import app.layout.LayoutMarker;
import app.map.GeoUtils;
import app.map.MapUtils;
import app.map.SensingType;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.util.DimenUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import maphost.MapHost;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import map.fence.FenceOverlay;
import map.label.LabelLayout;

public class PoiMarkerManager  {

    public final String logTag = PoiMarkerManager.class.getSimpleName();
    public static final int DEFAULT_RADIUS = 15;

    /**
     * Read only by findNearestPoi; disable sets it to false and nothing here sets it back.
     */
    public boolean enabled = true;

    public MapHost host;
    public Map map;
    public Context context;

    /**
     * Filled and pruned by updatePois; markers are released before they leave this list, both
     * there and in clearMarkers.
     */
    public List<LayoutMarker> markers;

    public List<LayoutMarker> getMarkers() {
        return markers;
    }

    /**
     * Rebuilt from scratch on each updateTouchRects call and sent to the map as an array.
     */
    public List<Rect> touchRects = new ArrayList<>();

    /**
     * Passed straight to LabelLayout.layoutLabels at the end of updatePois.
     */
    public boolean animated = true;

    /**
     * Linear scan by coordinate; unlike isMarkerSelectedAt it does not require hasMarker(), so a
     * marker for which hasMarker() is false still counts.
     */
    public boolean hasMarkerAt(LatLng latLng) {
        if (latLng != null && !CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (GeoUtils.isSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void toggleMarkerAt(LatLng latLng) {
        LayoutMarker marker = findMarkerAt(latLng);
        if (marker != null && marker.hasMarker()) {
            marker.toggleInfo();
        }
    }

    /**
     * A negative distance, such as the -1 pixelDistance returns without a projection, is never
     * near. Otherwise pixels are divided by screen density before the comparison: 60 px at density
     * 3 gives 20, which is near when getDimension(times) is at least 20.
     */
    public final boolean isNear(double dis, int times) {
        if (dis < 0) {
            return false;
        }
        MapUtils.logDebug(logTag, "isNear--times=" + times + "--rate="
                + MapUtils.getDimension(times));
        return (dis / DimenUtils.getDensity(context)) <= MapUtils.getDimension(times);
    }

    /**
     * Only markers with hasMarker() contribute bounds. If none qualify, setTouchRects is not
     * called, so the map keeps whatever rectangles it was given last.
     */
    public final void updateTouchRects() {
        touchRects.clear();

        if (!CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (marker != null && marker.hasMarker()) {
                    touchRects.add(marker.getBounds());
                }
            }
        }

        if (touchRects.size() > 0 && map != null) {
            Rect[] rects = new Rect[touchRects.size()];
            map.setTouchRects(touchRects.toArray(rects));
        }
    }

    /**
     * Context and map are read from the host once here, so later changes on the host are not
     * picked up.
     */
    public PoiMarkerManager(@NonNull MapHost host) {
        this.host = host;
        context = host.getContext();
        map = host.getMap();

        markers = new ArrayList<>();
    }

    public void setAnimated(boolean isAnimated) {
        animated = isAnimated;
    }

    /**
     * Euclidean distance between the two points' screen positions, for example (0,0) and (30,40)
     * give 50; -1 signals that no projection was available.
     */
    public final double pixelDistance(LatLng latLng1, LatLng latLng2) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1.0;
        }
        PointF pt1 = projection.toScreenLocation(latLng1);
        PointF pt2 = projection.toScreenLocation(latLng2);
        return Math.sqrt(Math.pow(Math.abs(pt1.x - pt2.x), 2d)
                + Math.pow(Math.abs(pt1.y - pt2.y), 2d));
    }

    /**
     * Returns null when disabled, when the list is empty, when there is no camera, or when the
     * zoom is below barrier. Otherwise it keeps the POI with the smallest pixel distance among
     * those SensingType accepts. Because the comparison is strict, a tie keeps the earlier POI.
     * The logTag parameter shadows the field of the same name.
     */
    public RpcPoi findNearestPoi(LatLng centerPosition, List<RpcPoi> pois,
                                 int zoom, String logTag, float barrier) {
        if (!enabled || CollectionUtils.isEmpty(pois)) {
            return null;
        }

        if (map.getCameraPosition() == null
                || map.getCameraPosition().zoom < barrier) {
            return null;
        }

        double distance = Double.MAX_VALUE;
        double minimumDis = Double.MAX_VALUE;
        RpcPoi nearestPoi = null;
        for (RpcPoi poi : pois) {
            LatLng poiCoord = new LatLng(poi.base_info.lat, poi.base_info.lng);

            distance = pixelDistance(poiCoord, centerPosition);

            if (!SensingType.isWithinSensingRange(distance, zoom, context, logTag)) {
                continue;
            }

            if (distance < minimumDis) {
                minimumDis = distance;

                nearestPoi = poi;
            }
        }

        return nearestPoi;
    }

    /**
     * Only markers that report hasMarker() are asked to clear their circle.
     */
    public void clearSensingCircles() {
        if (!CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (marker.hasMarker()) {
                    marker.clearSensingCircle();
                }
            }
        }
    }

    /**
     * Two nulls are equal and one null is not; otherwise equality means exactly equal coordinates
     * under Double.compare, so 0.0 and -0.0 differ.
     */
    public final boolean isSamePoi(RpcPoi p1, RpcPoi p2) {
        if (p1 == null || p2 == null) {
            return p1 == p2;
        }

        return Double.compare(p1.base_info.lat, p2.base_info.lat) == 0
                && Double.compare(p1.base_info.lng, p2.base_info.lng) == 0;
    }

    /**
     * Returns the first marker in list order whose coordinate matches, or null.
     */
    public LayoutMarker findMarkerAt(LatLng latLng) {
        if (latLng != null && !CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (GeoUtils.isSameLatLng(latLng,
                        new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Result order follows the markers list; markers without a visible map marker are skipped.
     */
    public List<RpcPoi> getVisiblePois() {
        List<RpcPoi> visiblePoiList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (marker != null && marker.getMarker() != null && marker.getMarker().isVisible()) {
                    visiblePoiList.add(marker.getPoi());
                }
            }
        }

        return visiblePoiList;
    }

    /**
     * Showing all layouts first restores any previously hidden marker; hiding the chosen one
     * afterwards is what makes it stand out. Reversing the two calls would undo the hide.
     */
    public void selectMarkerAt(LatLng latLng) {
        LayoutMarker marker = findMarkerAt(latLng);
        if (marker != null && marker.hasMarker()) {
            setAllLayoutVisible(true);
            marker.setLayoutVisible(false);
            clearSensingCircles();
        } else {
            setAllLayoutVisible(true);
        }
    }

    public void enableAllMarkers() {
        if (!CollectionUtils.isEmpty(markers)) {
            for (LayoutMarker marker : markers) {
                if (marker != null && marker.hasMarker()) {
                    marker.setInteractive(true);
                }
            }
        }
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    /**
     * Reconciles markers with rpcPois in place; when zoom is below barrier outside an absorb
     * fence, it also edits the caller's list.
     */
    public void updatePois(final List<RpcPoi> rpcPois,
                           LayoutMarker.MarkerListener infoWindowDidClickListener,
                           RpcPoi selectedRpcPoi,
                           final String logTag, FenceInfo fenceInfo,
                           CommonAddressResult ari, float barrier, boolean isShortName) {
        // An empty POI list or an invalid tag removes every marker.
        if (CollectionUtils.isEmpty(rpcPois)
                || !MapUtils.isValidString(logTag)) {
            clearMarkers();
            return;
        }

        // Without a camera position nothing changes, and existing markers stay as they are.
        if (map.getCameraPosition() == null) {
            return;
        }

        if (map.getCameraPosition().zoom < barrier
                && !FenceOverlay.isAbsorbFence(fenceInfo)) {
            // Checked before the clear below, since after it the list would no longer contain the
            // reverse-geocoded POI.
            boolean isReverseRpcPoiExisted = false;
            if (ari != null && ari.getRpcPoi() != null) {
                isReverseRpcPoiExisted =
                        MapUtils.containsResultPoi(rpcPois, ari.getRpcPoi());
            }
            // Below the barrier, the list shrinks to at most the reverse-geocoded POI, and only if
            // it was already listed and ari is available.
            rpcPois.clear();

            if (ari != null && ari.isAvailable() && ari.getRpcPoi() != null && isReverseRpcPoiExisted) {
                rpcPois.add(ari.getRpcPoi());
            }
        }

        // The iterator's remove avoids concurrent modification while pruning; each removed marker
        // is then released.
        Iterator<LayoutMarker> iter = markers.iterator();
        while (iter.hasNext()) {
            LayoutMarker marker = iter.next();
            if (marker == null) {
                continue;
            }

            if (!MapUtils.containsExactPoi(rpcPois, marker.getPoi())) {
                iter.remove();
                marker.release();
            }
        }

        LatLng nearPosition = null;
        if (map != null) {
            nearPosition = map.getCameraPosition().target;
        }

        // An existing marker only gets its POI refreshed; its title and position are left
        // unchanged.
        for (RpcPoi poi : rpcPois) {
            LayoutMarker marker = MapUtils.findPoiItem(markers, poi);
            if (marker != null) {
                //Refresh the RpcPoi stored in the existing marker
                marker.setPoi(poi);
                continue;
            }

            marker = new LayoutMarker(context, map, host.getMarkerLayer());
            marker.setPoi(poi);
            marker.setTitle(isShortName ? poi.base_info.short_name: poi.base_info.displayname);
            marker.setListener(infoWindowDidClickListener);
            marker.setPosition(poi.base_info.lat, poi.base_info.lng);
            markers.add(marker);
        }

        if (!CollectionUtils.isEmpty(markers)) {
            List<LabelItem> items = new ArrayList<>();
            for (LayoutMarker marker : markers) {
                if (!marker.hasMarker()) {
                    marker.setPosition(marker.getLatitude(), marker.getLongitude());
                }
                marker.updateScreenPosition();

                boolean isSamePoi = false;
                if (selectedRpcPoi != null && selectedRpcPoi.base_info != null) {
                    isSamePoi = GeoUtils.isSameLatLng(
                            new LatLng(selectedRpcPoi.base_info.lat, selectedRpcPoi.base_info.lng),
                            new LatLng(marker.getLatitude(), marker.getLongitude()));

                }

                // A marker counts as nearby when it sits at the camera target or at the selected
                // POI's coordinate.
                boolean isNearby = GeoUtils.isSameLatLng(nearPosition, new LatLng(marker.getLatitude(), marker.getLongitude())) || isSamePoi;
                marker.setNearby(isNearby);
                items.add(marker);
            }

            LabelLayout.layoutLabels(items, context.getResources().getDisplayMetrics().widthPixels, fenceInfo, animated);

            // Interaction is re-enabled before touch rects are rebuilt, so both reflect the
            // freshly laid-out markers.
            enableAllMarkers();

            updateTouchRects();
        }
    }

    /**
     * Releases each marker, then empties the list; touchRects is left as it was.
     */
    public void clearMarkers() {
        if (CollectionUtils.isEmpty(markers)) {
            return;
        }

        for (LayoutMarker marker : markers) {
            if (marker != null) {
                marker.release();
            }
        }

        markers.clear();
    }

    public void setAllLayoutVisible(boolean isVisible) {
        if (markers == null) {
            return;
        }

        for (LayoutMarker marker : markers) {
            if (marker != null) {
                marker.setLayoutVisible(isVisible);
            }
        }
    }

    /**
     * Same test that toggleMarkerAt and selectMarkerAt apply before acting: a marker exists at
     * latLng and reports hasMarker().
     */
    public boolean isMarkerSelectedAt(LatLng latLng) {
        LayoutMarker marker = findMarkerAt(latLng);
        return marker != null && marker.hasMarker();
    }
}
