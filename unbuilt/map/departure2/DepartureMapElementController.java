/*
 * Draws and manages the departure overlays on a shared map: a circle for the pickup search area, a
 * marker with a rendered label for the chosen departure point, and filled polygons where a fence
 * overlaps that circle. The draw methods cache a sampled outline of the circle in circlePoints,
 * and calculateZoom and isOutsideFence read that outline, so a circle must be drawn before those
 * two give useful answers. calculateZoom also needs departurePoi, which is set only when
 * drawStartLatLngElement adds its marker. resetCircle and applyMatting switch the circle between
 * hidden and shaded by removing it and re-adding it from its own options, and clear removes the
 * circle, the marker and the overlap polygons in turn.
 */
package map.departure2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.collection.CollectionUtils;
import app.container.MapContainer;
import app.departure2.DepartureLocationStore;
import app.env.AppContext;
import app.geo.SearchArea;
import app.map.GeoUtils;
import app.map.MapConstants;
import app.map.MapHelper;
import app.map.MapLevelConfig;
import app.map.SensingUtils;
import app.poi.LogUtil2;
import app.util.PolygonUtils;
import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.adapter.didiadapter.CircleUtils;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds2;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerInfo;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import map.label.TextWrap;

public class DepartureMapElementController {

    public static String TAG = "DepartureMapElementController";

    /**
     * Radius in meters for the fallback circle; it starts at 200 and each successful
     * drawDepartureCircle overwrites it, so the fallback reuses the last server radius.
     */
    public static float departureRadius = 200.0f;

    public MapContainer context;
    public Map map;
    public Marker departureMarker;
    public Circle departureCircle;
    public RpcPoi departurePoi;
    public float density;
    /**
     * Overlap polygons added by drawIntersectFetch, kept so removeIntersectFetch can take each one
     * off the map.
     */
    public List<Polygon> fencePolylines = new ArrayList<>();
    /**
     * Points sampled along the current circle's edge; calculateZoom builds its bounds from them
     * and isOutsideFence tests against them as a polygon.
     */
    public List<LatLng> circlePoints = new ArrayList<>();

    public static final float DEFAULT_LINE_WIDTH = 3.5f;

    /**
     * Colors are Android hex strings, and the eight-digit forms put the alpha byte first, as
     * Color.parseColor reads them.
     */
    public static final String COLOR_STROKE = "#6EC4B3";
    public static final String COLOR_DARK_SHADOW = "#1425262D";
    public static final String COLOR_MATTING_FILL = "#1C25262D";
    public static final String COLOR_FILL = "#263CBCA3";
    public static final String COLOR_INTERSECT_FILL = "#1725262D";
    public static final String COLOR_FILL_LIGHT = "#4025262D";

    public static final int DEFAULT_STROKE_WIDTH = 2;

    public static final float MIN_ZOOM = 13f;
    public static final float MAX_ZOOM = 18f;

    /**
     * The display density is read once here and later scales the marker anchor from dp into the
     * bitmap's pixel fractions.
     */
    public DepartureMapElementController(@NonNull MapContainer mapContainer) {
        context = mapContainer;
        map = mapContainer.getMap();
        density = mapContainer.getContext().getResources().getDisplayMetrics().density;
    }

    public interface OnResultListener {
        void onResult(RpcPoi result);
    }

    /**
     * Draws the circle from the server search area, or falls back to the midpoint circle when the
     * area has no usable center or its radius is zero or negative. An existing circle is moved and
     * restyled instead of added again, so the map only ever holds one departure circle.
     */
    public void drawDepartureCircle(SearchArea searchArea, RpcPoi midPoi) {
        if (map == null) {
            return;
        }
        if (!isValidCenter(searchArea) || searchArea.radius <= 0) {
            drawNetworkFailureDepartureCircle(midPoi);
            return;
        }
        LogUtil2.debug(TAG,"start do operate drawDepartureCircle...");
        this.departureRadius = searchArea.radius;
        LatLng latLng = new LatLng(searchArea.centerPos.base_info.lat, searchArea.centerPos.base_info.lng);
        if (departureCircle == null) {
            CircleOptions options = new CircleOptions();
            options.radius(searchArea.radius);
            options.center(latLng);
            options.fillColor(Color.parseColor(COLOR_FILL));
            options.strokeColor(Color.parseColor(COLOR_STROKE));
            options.strokeWidth(DEFAULT_STROKE_WIDTH);
            departureCircle = map.addCircle(options);
        } else {
            departureCircle.setCenter(latLng);
            departureCircle.setRadius(searchArea.radius);
            departureCircle.setFillColor(Color.parseColor(COLOR_FILL));
            departureCircle.setStrokeColor(Color.parseColor(COLOR_STROKE));
            departureCircle.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        }
        // The outline is rebuilt on every call so that zoom and fence checks follow the new center
        // and radius.
        if (circlePoints != null) {
            circlePoints.clear();
        } else {
            circlePoints = new ArrayList<>();
        }
        circlePoints.addAll(CircleUtils.getCircleLatLngs(latLng, (float) departureCircle.getRadius()));
    }

    //0.无吸附降级逻辑
    public void drawNetworkFailureDepartureCircle(RpcPoi midPoi) {
        if (map == null) {
            return;
        }
        if (!isValidPoi(midPoi)) {
            return;
        }
        LogUtil2.debug(TAG,"start do operate drawNetworkFailureDepartureCircle...");
        LatLng latLng = new LatLng(midPoi.base_info.lat, midPoi.base_info.lng);
        if (departureCircle == null) {
            CircleOptions options = new CircleOptions();
            options.radius(departureRadius);
            options.center(latLng);
            options.fillColor(Color.parseColor(COLOR_FILL));
            options.strokeColor(Color.parseColor(COLOR_STROKE));
            options.strokeWidth(DEFAULT_STROKE_WIDTH);
            departureCircle = map.addCircle(options);
        } else {
            return;
        }
        if (circlePoints != null) {
            circlePoints.clear();
        } else {
            circlePoints = new ArrayList<>();
        }
        circlePoints.addAll(CircleUtils.getCircleLatLngs(latLng, (float) departureCircle.getRadius()));
    }

    /**
     * Returns -1 when there is no outline or no departure point; callers have to treat a negative
     * result as no zoom.
     */
    public float calculateZoom(Map map, LatLng center, ZoomParams zoomParam) {
        if (CollectionUtils.isEmpty(circlePoints) || departurePoi == null) {
            return -1f;
        }
        if (zoomParam == null) {
            zoomParam = new ZoomParams();
        }
        LatLngBounds2.Builder builder = new LatLngBounds2.Builder();
        Iterator<LatLng> iterator = circlePoints.iterator();
        while (iterator.hasNext()) {
            builder.include(iterator.next());
        }
        LatLngBounds2 bounds = builder.build();
        // The bounds are widened to include the given center, so the camera target stays in view
        // along with the whole circle.
        bounds = MapUtils.extendBounds(bounds, center);
        // 根据左下、右上计算成符合区域调整的Level
        LatLng latlngLU = new LatLng(bounds.min.latitude, bounds.max.longitude);
        LatLng latlngRD = new LatLng(bounds.max.latitude, bounds.min.longitude);
        // Two opposite corners of the widened bounds are passed to the map, which fits them inside
        // the padded viewport.
        float zoom = map.getZoomToFit(zoomParam.paddingLeft, zoomParam.paddingTop, zoomParam.paddingRight, zoomParam.paddingBottom, latlngLU, latlngRD);
        // Clamps a positive zoom into 13 to 18. For example, 11.2 becomes 13 and 19.5 becomes 18,
        // while a zoom of 0 or less is returned as it is.
        if (zoom > 0 && zoom < MIN_ZOOM) {
            zoom = MIN_ZOOM;
        }
        if (zoom > MAX_ZOOM) {
            zoom = MAX_ZOOM;
        }
        return zoom;
    }

    /**
     * Replaces any earlier marker with one whose icon is the inflated label view rendered to a
     * bitmap. departurePoi is updated only when the map actually returns a marker.
     */
    public void drawStartLatLngElement(RpcPoi poi, final OnResultListener onClickListener) {
        if (!isValidPoi(poi)) {
            return;
        }
        LogUtil2.debug(TAG, "start do operate drawStartLatLngElement...");
        removeDepartureElement();
        View root = LayoutInflater.from(context.getContext()).inflate(R.layout.common_poi_select_v_point_right, null);
        TextView startPoiName = (TextView) root.findViewById(R.id.start_poi_name);
        String poiName = poi.base_info.displayname;
        // Two-line mode: a null split leaves the label empty, a single piece gets a fixed 94dp
        // width with left gravity, and with two pieces only the first is shown, fixed at 94dp
        // unless the second piece is "y".
        if (MapLevelConfig.isTwoLineLabel()) {
            String[] texts = TextWrap.splitLabel(poiName);
            if (null == texts) {
                startPoiName.setText("");
            } else if (texts.length == 1) {
                startPoiName.setWidth(MapHelper.dp2px(startPoiName.getContext(), 94));
                startPoiName.setText(texts[0]);
                startPoiName.setGravity(Gravity.LEFT);
            } else {
                if (texts[1].equals("y")) {
                    startPoiName.setText(texts[0]);
                } else {
                    startPoiName.setWidth(MapHelper.dp2px(startPoiName.getContext(), 94));
                    startPoiName.setText(texts[0]);
                }
                startPoiName.setGravity(Gravity.LEFT);
            }
        } else {
            // wrapLongText reports how many lines it produced through this one-element array, and
            // that count picks left gravity for wrapped text and center gravity for a single line.
            int[] lines = new int[]{0};
            startPoiName.setText(TextWrap.wrapLongText(poiName, lines));
            if (lines[0] > 1) {
                startPoiName.setGravity(Gravity.LEFT);
            } else {
                startPoiName.setGravity(Gravity.CENTER);
            }
        }
        // INVISIBLE rather than GONE keeps the label's space, so the bitmap keeps the same size
        // and the anchor math below still lines up for en-US.
        if (AppContext.getInstance().getLanguage().equals("en-US")) {
            startPoiName.setVisibility(View.INVISIBLE);
        } else {
            startPoiName.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap = MapHelper.viewToBitmap(root);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.visible(true);
        markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(MapConstants.getPriority(6));
        // Anchors are fractions of the bitmap size. With density 3 and a bitmap 300 by 216 px, the
        // anchor is 3.5*3/300 = 0.035 across and 7.2*3/216 = 0.1 down, which puts the anchor point
        // near the top-left corner.
        markerOptions.anchor(DEFAULT_LINE_WIDTH * density / width, 7.2f * density / height);
        if (map != null) {
            departureMarker = map.addMarker(markerOptions);
            if (departureMarker != null) {
                this.departurePoi = poi;
                departureMarker.setVisible(true);
                departureMarker.setOnClickListener(new Map.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (map != null) {
                            MarkerInfo markerInfo = map.getTag();
                            if (markerInfo != null && markerInfo.latLng != null) {
                                LatLng mInfoLatLng = markerInfo.latLng;
                                if (Double.compare(mInfoLatLng.latitude, departurePoi.base_info.lat) == 0 &&
                                        Double.compare(mInfoLatLng.longitude, departurePoi.base_info.lng) == 0) {
                                    return true;
                                } else if (onClickListener != null) {
                                    onClickListener.onResult(departurePoi);
                                }
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * True only when a valid departure point exists and GeoUtils treats the given position as the
     * same as its coordinates.
     */
    public boolean isAtDeparture(LatLng latLng) {
        if (isValidPoi(this.departurePoi) && GeoUtils.isSameLatLng(latLng, new LatLng(departurePoi.base_info.lat, departurePoi.base_info.lng))) {
            return true;
        }
        return false;
    }

    /**
     * Hides the circle by removing it and adding a fresh one from its options with visibility off
     * and the normal colors. A circle that is already hidden is left alone.
     */
    public void resetCircle() {
        if (!isCircleOptions(departureCircle)) {
            return;
        }
        LogUtil2.debug(TAG,"start do operate resetCircle...");
        CircleOptions options = (CircleOptions) departureCircle.getOptions();
        if (options.isVisible()) {
            map.remove(departureCircle);
            options.setVisible(false);
            options.fillColor(Color.parseColor(COLOR_FILL));
            options.strokeColor(Color.parseColor(COLOR_STROKE));
            options.strokeWidth(DEFAULT_STROKE_WIDTH);
            departureCircle = map.addCircle(options);
        }
    }

    /**
     * Counterpart of resetCircle: a hidden circle is re-added as visible with the darker matting
     * fill and stroke, and a visible circle is not touched.
     */
    public void applyMatting() {
        if (!isCircleOptions(departureCircle)) {
            return;
        }
        LogUtil2.debug(TAG,"start do operate mattingCircle...");
        CircleOptions options = (CircleOptions) departureCircle.getOptions();
        if (!options.isVisible()) {
            map.remove(departureCircle);
            options.setVisible(true);
            options.fillColor(Color.parseColor(COLOR_MATTING_FILL));
            options.strokeColor(Color.parseColor(COLOR_DARK_SHADOW));
            options.strokeWidth(DEFAULT_STROKE_WIDTH);
            departureCircle = map.addCircle(options);
        }
    }

    /**
     * Gives false when the outline is empty or the point is null. True therefore means a circle
     * exists and the point lies outside it.
     */
    public boolean isOutsideFence(LatLng latLng) {
        return latLng != null && !CollectionUtils.isEmpty(circlePoints) && !PolygonUtils.isPointInPolygonShape(map, circlePoints, latLng);
    }

    public RpcPoi getDeparturePoi() {
        return departurePoi;
    }

    /**
     * Any earlier overlap polygons are removed first, even when the new fence turns out to be null
     * and nothing is drawn afterwards.
     */
    public void drawIntersectFetch(FenceInfo resultFence) {
        if (map == null) {
            return;
        }
        if (departureCircle == null) {
            return;
        }
        removeIntersectFetch();
        LatLng center = departureCircle.getCenter();
        float radius = (float) departureCircle.getRadius();
        //1.计算出围栏与departureCircle的相交区域
        if (resultFence == null || resultFence.polygon == null || center == null) {
            return;
        }
        LogUtil2.debug(TAG,"start do operate drawIntersectFetch...");
        // A fresh outline is sampled from the live circle into a local list, leaving the cached
        // field outline as it is.
        List<LatLng> circlePoints = CircleUtils.getCircleLatLngs(center, radius);
        if (circlePoints == null) {
            return;
        }
        List<FenceLatLng> polygon = resultFence.polygon;
        List<LatLng> originalFence = new ArrayList<>();
        // Null fence vertices are skipped rather than failing the whole fence.
        for (FenceLatLng fenceLatLng : polygon) {
            if (fenceLatLng != null) {
                originalFence.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
        }
        List<List<LatLng>> clippedFence = CircleUtils.intersectCircleWithFence(circlePoints, originalFence, 0);
        if (CollectionUtils.isEmpty(clippedFence)) {
            return;
        }
        // Each clipped piece becomes its own polygon; a null piece is skipped, and every added
        // polygon is tracked so it can be removed later.
        for (List<LatLng> latLngs : clippedFence) {
            PolygonOptions polygonOptions = new PolygonOptions();
            if (latLngs != null) {
                for (LatLng latLng : latLngs) {
                    polygonOptions.add(latLng);
                }
                polygonOptions.fillColor(Color.parseColor(COLOR_INTERSECT_FILL))
                        .strokeColor(Color.parseColor(COLOR_FILL_LIGHT))
                        .strokeWidth(DEFAULT_STROKE_WIDTH);
                fencePolylines.add(map.addPolygon(polygonOptions));
            }
        }
    }

    /**
     * The stored intersect fence is reset only when polygons were present, so calling this with
     * nothing drawn leaves the store untouched.
     */
    public void removeIntersectFetch() {
        LogUtil2.debug(TAG,"start do operate removeIntersectFetch...");
        if (!CollectionUtils.isEmpty(fencePolylines)) {
            for (Polygon polygon : fencePolylines) {
                map.remove(polygon);
            }
            fencePolylines.clear();
            DepartureLocationStore.getInstance().setIntersectFence(null);
        }
    }

    /**
     * Removes the circle along with its outline, then the marker, then the overlap polygons;
     * departurePoi itself is kept.
     */
    public void clear() {
        removeDepartureCircle();
        removeDepartureElement();
        removeIntersectFetch();
    }

    /**
     * Distance is measured from the departure point to the hot spot, with longitude passed before
     * latitude. The point is returned only when SensingUtils accepts that distance for the given
     * level under the "sync_departure_sensing_type" setting, and the distance must also be below
     * Double.MAX_VALUE.
     */
    public RpcPoi getPoiInSensingRange(LatLng hotSpot, int sensingLevel) {
        if(!isValidPoi(departurePoi) || hotSpot == null) return null;
        double distance = GeoUtils.calculateDistance(departurePoi.base_info.lng, departurePoi.base_info.lat, hotSpot.longitude, hotSpot.latitude);
        if (SensingUtils.isWithinSensingRange(distance, sensingLevel, context.getContext(), "sync_departure_sensing_type") && distance < Double.MAX_VALUE) {
            return departurePoi;
        }
        return null;
    }

    public final boolean isValidPoi(RpcPoi poi) {
        return poi != null && poi.base_info != null;
    }

    public final boolean isValidCenter(SearchArea searchArea) {
        return searchArea != null && searchArea.centerPos != null && searchArea.centerPos.base_info != null;
    }

    /**
     * Both resetCircle and applyMatting cast the circle's options to CircleOptions, and this check
     * guards that cast.
     */
    public final boolean isCircleOptions(Circle circle) {
        return circle != null && circle.getOptions() != null && (circle.getOptions() instanceof CircleOptions);
    }

    /**
     * Clearing the outline as well makes calculateZoom return -1 and isOutsideFence return false
     * until a circle is drawn again.
     */
    public final void removeDepartureCircle() {
        LogUtil2.debug(TAG,"start do operate removeDepartureCircle...");
        if (departureCircle != null) {
            map.remove(departureCircle);
        }
        if (circlePoints != null) {
            circlePoints.clear();
        }
        departureCircle = null;
    }

    public final void removeDepartureElement() {
        LogUtil2.debug(TAG,"start do operate removeDepartureElement...");
        if (departureMarker != null) {
            map.remove(departureMarker);
        }
        departureMarker = null;
    }
}
