/*
 * Keeps the set of recommendation markers shown on the host map in step with the latest list of
 * recommend points. addRecommendMarkers matches each point to an existing marker by position,
 * reuses matches, creates the rest, removes every leftover marker from the map and stores the
 * result. show and hide switch visibility for the whole set, and setZoomLevel decides whether
 * newly created markers start visible. After destroy the list is null, so every later call returns
 * without doing anything.
 */
package xmap.recommend;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.AppLogger;

import un.GeoUtils;
import un.RecommendTracker;

import overlay.MapOverlay;

public class RecommendMarkerManager extends MapOverlay {
    public static final String TAG = "XRecommendMarker";

    public List<Marker> markers;

    public RecommendMarker.SelectListener selectListener;

    /**
     * Read only when a new marker is created; changing it does not alter markers already on the
     * map.
     */
    public float zoomLevel = 7.0f;

    public RecommendMarkerManager(Context context, Host host) {
        super(context, host);
        this.markers = new ArrayList<>();
    }

    public void hideRecommendMarkers() {
        if (markers != null && markers.size() > 0) {
            AppLogger.logInfo(TAG, "hideRecommendMarker size " + markers.size());
            // The first marker's visibility stands for the whole set, so if it is already hidden
            // no marker is touched.
            if (markers.get(0) != null && !markers.get(0).isVisible()) return;
            for (Marker marker : markers) {
                marker.setVisible(false);
            }
        }
    }

    @Override
    public void destroy() {
        if (markers != null) {
            clearRecommendMarkers();
            // A null list makes later add, show, hide, find and clear calls return early.
            markers = null;
            selectListener = null;
        }
    }

    /**
     * Removes the marker from the map only; the markers list still holds the reference.
     */
    public final void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    public void addRecommendMarkers(List<HeatInfoResult.RecommendPoint> recommendPoint, RecommendMarker.SelectListener selectListener) {
        // Stored before the checks, and the click handlers read this field at click time, so a new
        // listener also takes over clicks on markers created earlier.
        this.selectListener = selectListener;
        // 缓存 新的列表
        List<Marker> newRecommendMarkers = new ArrayList<>();
        // check 非空
        if (markers == null || recommendPoint == null || recommendPoint.size() <= 0 || host == null || host.getMap() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (HeatInfoResult.RecommendPoint point : recommendPoint) {
            builder.append(point.name);
            // 查看 曾经是否存在
            Marker marker = findMarker(point.geoPoint);
            if (marker != null) {
                // 保存进入缓存
                newRecommendMarkers.add(marker);
                // 直接移除
                markers.remove(marker);
                continue;
            }
            // 创建新的 点
            marker = new RecommendMarker.Builder().setName(point.name).setContext(context)
                    .setMap(host.getMap())
                    .setDispatchId(point.dispatchId)
                    .setVisible(GeoUtils.isWithinRangeBeta(zoomLevel))
                    .setPosition(point.geoPoint == null ? null : new LatLng(point.geoPoint.latitude, point.geoPoint.longitude))
                    .setClickListener(new RecommendMarker.OnRecommendClickListener() {
                        @Override
                        public void onRecommendClick(Marker marker, String name, String dispatchId) {
                            if (RecommendMarkerManager.this.selectListener != null) {
                                RecommendMarkerManager.this.selectListener.onSelect(marker.getPosition(), dispatchId);
                            }
                            RecommendTracker.trackMarkerClick(name);
                        }
                    }).build().createMarker();
            if (marker != null) {
                newRecommendMarkers.add(marker);
            }
        }
        // Names of reused and new points are joined with no separator.
        RecommendTracker.trackMarkersShown(builder.toString());
        clearRecommendMarkers();
        AppLogger.logInfo(TAG, "add all mNewRecommendMarkers :" + newRecommendMarkers.size());

        markers.addAll(newRecommendMarkers);
    }

    public void showRecommendMarkers() {
        if (markers != null && markers.size() > 0) {
            // Mirrors the hide shortcut: a visible first marker means the set is treated as
            // already shown.
            if (markers.get(0) != null && markers.get(0).isVisible()) return;
            AppLogger.logInfo(TAG, "showRecommendMarker size " + markers.size());
            for (Marker marker : markers) {
                if (marker != null) {
                    marker.setVisible(true);
                }
            }
        }
    }

    public void clearRecommendMarkers() {
        AppLogger.logInfo(TAG, "clearRecommendMarker ");
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            markers.clear();
        }
    }

    public final Marker findMarker(HeatInfoResult.GeoPoint geoPoint) {
        if (markers == null || markers.size() <= 0 || geoPoint == null) {
            return null;
        }
        for (Marker marker : markers) {
            // Matches by LatLng equality with the point's coordinates, so a point whose latitude
            // or longitude differs at all gets a new marker.
            if (marker.getPosition().equals(new LatLng(geoPoint.latitude, geoPoint.longitude))) {
                return marker;
            }
        }
        return null;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
