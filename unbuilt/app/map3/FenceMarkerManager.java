/*
 * Keeps the set of fence overlays drawn on a map, where a fence can pair a filled polygon with a
 * view marker at its center, both built from a HeatMarkerInfo. showFenceMarkers and updateFence
 * post their work to the main looper. There they reuse unchanged fences, rebuild changed ones and
 * remove stale overlays, and the resulting fences list is the state every other method reads.
 * Selection is keyed by currentFenceId, which survives rebuilds, so a fence whose id matches is
 * drawn with its selected colors and info view. Marker clicks go to the FenceClickListener, and
 * clearSelection restores the unselected look of the selected fence.
 */
package app.map3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.sdk.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.nav.common.AppLogger;
import app.util.CollectionUtils;
import map.heat.HeatMarkerInfo;
import overlay.MapOverlay;
import un.GeoUtils;

public class FenceMarkerManager extends MapOverlay {

    public static final String TAG = "CommonFenceMarker";
    /**
     * Fences currently drawn, in the order of the last showFenceMarkers input, with fences rebuilt
     * by updateFence moved to the end; isFirstFenceVisible and findFenceAt depend on this order.
     */
    public final List<Fence> fences = new ArrayList<>();
    /**
     * Bound to the main looper so the runnables posted by showFenceMarkers and updateFence change
     * fences and map overlays on the main thread, in the order they were posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a marker is clicked, not when it is built, so the listener passed to the latest
     * showFenceMarkers call also serves markers created earlier.
     */
    public FenceClickListener listener;

    /**
     * Id of the selected fence; empty or null means no selection. Unlike currentFence it is kept
     * by clearAllFences, so a rebuilt fence with the same id comes back selected.
     */
    public String currentFenceId;
    /**
     * Fence object drawn as selected, set when a fence matching currentFenceId is built or by
     * selectFence, and dropped when that fence is removed.
     */
    public Fence currentFence = null;

    public FenceMarkerManager(Context context, Host host) {
        super(context, host);
    }

    // Draws the touch point together with each fence center and its mirror point.
    @Override
    public boolean onMapTouch(LatLng latLng, DidiMap map) {
        // Point order is the touch point first, then for each fence with a center, the center
        // followed by the point GeoUtils.getMirrorPoint returns for that center and the touch
        // point.
        List<LatLng> latLngList = new ArrayList<>();
        if (latLng != null) {
            latLngList.add(latLng);
            for (Fence fence : fences) {
                LatLng center = fence.getCenter();
                if (center != null) {
                    latLngList.add(center);
                    LatLng reflectPoint = GeoUtils.getMirrorPoint(center, latLng);
                    latLngList.add(reflectPoint);
                }
            }
            drawPoints(latLngList, map);
        }
        // Returns true in every case, including a null touch point where nothing is drawn.
        return true;
    }

    /**
     * Returns null without drawing when the context, host, map or style is missing. The selected
     * flag picks the fill from link and the stroke from selectedBorder and selectedWidth, and
     * otherwise uses label, border and width. The lineWidth argument becomes the z-index, not the
     * stroke width. Color.parseColor throws IllegalArgumentException for a color string it cannot
     * parse.
     */
    public Polygon createPolygon(List<LatLng> list, HeatMarkerInfo.MarkerStyle style, int lineWidth, boolean selected) {
        if (context != null && this.host != null && this.host.getMap() != null && style != null) {
            PolygonOptions options = new PolygonOptions()
                    .addAll(list)
                    .zIndex(lineWidth)
                    .fillColor(Color.parseColor(selected ? style.link : style.label))
                    .strokeWidth(selected ? style.selectedWidth : style.width)
                    .strokeColor(Color.parseColor(selected ? style.selectedBorder : style.border));

            return this.host.getMap().addPolygon(options);
        }
        return null;
    }

    public void showFenceMarkers(final List<HeatMarkerInfo> fences, final FenceClickListener listener) {
        // All work runs later on the main thread, so callers see no change on return. A null or
        // empty list only replaces the listener and leaves every drawn fence in place.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FenceMarkerManager.this.listener = listener;
                if (!CollectionUtils.isCollectionEmpty(fences)) {
                    List<Fence> result = new ArrayList<>();
                    for (HeatMarkerInfo fenceInfo : fences) {
                        // Entries without marker or style data are dropped; because they never
                        // reach result, an old fence with the same id is removed by clearAllFences
                        // below.
                        if (fenceInfo == null || fenceInfo.markerInfo == null || fenceInfo.popupInfo == null) {
                            continue;
                        }
                        HeatMarkerInfo.MarkerInfo markerInfo = fenceInfo.markerInfo;
                        HeatMarkerInfo.MarkerStyle style = fenceInfo.popupInfo;
                        HeatMarkerInfo.LocationInfo locationInfo = fenceInfo.locationInfo;
                        List<LatLng> points = GeoUtils.parseCoordinates(markerInfo.coordinates);
                        boolean isSelected = false;
                        LatLng center = null;

                        // The marker takes its width from locationInfo, while the stored lineWidth
                        // and the polygon z-index below take markerInfo.lineWidth.
                        int lineWidth = 0;
                        if (locationInfo != null) {
                            center = locationInfo.location;
                            lineWidth = locationInfo.lineWidth;
                        }
                        AppLogger.logInfo(TAG, "showFenceMarkers fence_id=" + markerInfo.tag + " task_uid=" + markerInfo.taskUid + " extendInfo=" + markerInfo.title);
                        Fence fence = matchFence(fenceInfo);
                        if (fence != null) {
                            // A changed fence loses its overlays and list entry and is rebuilt
                            // from scratch. An unchanged one moves to result and out of fences, so
                            // clearAllFences below leaves its marker and polygon on the map.
                            if (FenceMarkerManager.this.hasContentChanged(fence, fenceInfo)) {
                                AppLogger.logInfo(TAG, "content changed remove fence and marker ");
                                fence.removeOverlays();
                                FenceMarkerManager.this.fences.remove(fence);
                                fence = new Fence();
                            } else {
                                AppLogger.logInfo(TAG, "no content changed");
                                result.add(fence);
                                FenceMarkerManager.this.fences.remove(fence);
                                continue;
                            }
                        } else {
                            fence = new Fence();
                        }
                        Fence fence2 = fence;
                        Fence.setFenceId(fence2, markerInfo.tag);
                        Fence.setTaskUid(fence2, markerInfo.taskUid);
                        Fence.setExtendInfo(fence2, markerInfo.title);
                        Fence.setIndex(fence2, markerInfo.count);
                        // title stores the raw coordinates string; hasContentChanged compares it
                        // to detect changed geometry.
                        Fence.setTitle(fence2, markerInfo.coordinates);
                        Fence.setLineWidth(fence2, markerInfo.lineWidth);

                        Fence.setView(fence2, fenceInfo.popupView);
                        Fence.setInfoView(fence2, fenceInfo.infoView);
                        if (center != null) {
                            Fence.setCenter(fence2, center);
                        }
                        Fence.setShape(fence2, style);
                        // Selection is derived from currentFenceId on every rebuild; for example,
                        // currentFenceId "A" with tags "A" and "B" selects only fence "A".
                        if (!TextUtils.isEmpty(FenceMarkerManager.this.currentFenceId)) {
                            isSelected = TextUtils.equals(FenceMarkerManager.this.currentFenceId, markerInfo.tag);
                        }
                        fence2.selected = isSelected;
                        if (center != null && FenceMarkerManager.this.host != null && FenceMarkerManager.this.host.getMap() != null) {
                            // A marker is built only when there is a center and a map; the click
                            // listener captures this fence object.
                            FenceMarkerOptions options = new FenceMarkerOptions.Builder().setContext(FenceMarkerManager.this.context)
                                    .setMap(FenceMarkerManager.this.host.getMap()).visible2(true).setLineWidth(lineWidth)
                                    .position(center).setClickListener(new DidiMap.OnMarkerClickListener() {
                                        @Override
                                        public boolean onMarkerClick(Marker marker) {
                                            if (FenceMarkerManager.this.listener != null) {
                                                FenceMarkerManager.this.listener.onFenceClick(fence2);
                                            }
                                            return false;
                                        }
                                    }).build();
                            fence2.setMarkerOptions(options);
                            // Selected fences show infoView and the others show popupView. The
                            // options are kept on the fence so clearSelection can later re-add the
                            // marker with popupView.
                            Marker marker = isSelected ? options.addViewMarker(fenceInfo.infoView) : options.addViewMarkerAlt(fenceInfo.popupView);
                            if (isSelected) {
                                FenceMarkerManager.this.currentFence = fence2;
                            }
                            if (marker == null) {
                                AppLogger.logError(TAG, "showFenceMarkers marker is null");
                            }
                            fence2.setMarker(marker);
                        }
                        // With no parsed coordinates the fence is kept without a polygon, so
                        // findFenceAt never returns it.
                        if (!CollectionUtils.isCollectionEmpty(points)) {
                            Polygon polygon = FenceMarkerManager.this.createPolygon(points, style, markerInfo.lineWidth, isSelected);
                            AppLogger.logInfo(TAG, "addFence fenceId= " + markerInfo.tag);
                            Fence.setPolygon(fence2, polygon);
                            if (isSelected && polygon != null) {
                                polygon.setFillColor(Color.parseColor(style.link));
                                polygon.setStrokeColor(Color.parseColor(style.selectedBorder));
                                polygon.setStrokeWidth(style.selectedWidth);
                            }
                        }
                        result.add(fence2);
                    }
                    // At this point the list holds only old fences absent from the new input or
                    // skipped in it, so only their overlays are removed before result is installed
                    // in input order.
                    FenceMarkerManager.this.clearAllFences();
                    FenceMarkerManager.this.fences.addAll(result);
                }
            }
        });
    }

    /**
     * Linear search returning the first fence whose id equals markerInfo.tag. TextUtils.equals
     * treats two nulls as equal, so a null tag matches a fence with a null id.
     * fenceInfo.markerInfo must be non-null.
     */
    public final Fence matchFence(HeatMarkerInfo fenceInfo) {
        if (!FenceMarkerManager.this.fences.isEmpty()) {
            for (Fence fence : FenceMarkerManager.this.fences) {
                if (TextUtils.equals(fence.getFenceId(), fenceInfo.markerInfo.tag)) {
                    return fence;
                }
            }
        }
        return null;
    }

    /**
     * Returns false for null inputs. Otherwise it is true when the coordinates, style, views or
     * selection differ from what the fence was drawn with.
     */
    public final boolean hasContentChanged(Fence fence, HeatMarkerInfo fenceInfo) {
        if (fence == null || fenceInfo == null || fenceInfo.markerInfo == null) {
            return false;
        }
        // Selection is recomputed exactly as showFenceMarkers does, so a selection change alone
        // forces a rebuild: currentFenceId "A", tag "A" and a fence stored as unselected yield
        // true. Views are compared by reference and the style with equals.
        boolean selected = !TextUtils.isEmpty(this.currentFenceId) && TextUtils.equals(this.currentFenceId, fenceInfo.markerInfo.tag);
        return !TextUtils.equals(fence.title, fenceInfo.markerInfo.coordinates)
                || (fence.shape == null ? fenceInfo.popupInfo != null : !fence.shape.equals(fenceInfo.popupInfo))
                || fence.view != fenceInfo.popupView || fence.infoView != fenceInfo.infoView || fence.selected != selected;
    }

    // Rebuilds the first not yet updated fence whose id matches the given info.
    public void updateFence(final HeatMarkerInfo fenceInfo) {
        // Does nothing when fenceInfo is null, when no fences are drawn or when no eligible fence
        // matches; it never adds a fence whose id is not already in the list.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fenceInfo != null) {
                    if (!CollectionUtils.isCollectionEmpty(FenceMarkerManager.this.fences)) {
                        Iterator<Fence> iterator = FenceMarkerManager.this.fences.iterator();
                        // Filled only when a match is found; its id stays unset otherwise, and the
                        // check after the loop relies on that to decide whether to append it.
                        Fence newFence = new Fence();
                        while (iterator.hasNext()) {
                            Fence oldFence = iterator.next();
                            HeatMarkerInfo.MarkerInfo markerInfo = fenceInfo.markerInfo;
                            HeatMarkerInfo.LocationInfo locationInfo = fenceInfo.locationInfo;
                            // Fences rebuilt here earlier carry added set to true and are skipped,
                            // so a later updateFence for the same id finds nothing to replace.
                            if (Fence.isAdded(oldFence) || markerInfo == null || StringUtils2.isStringEmpty(Fence.fenceIdOf(oldFence)) || !Fence.fenceIdOf(oldFence).equals(markerInfo.tag)) {
                                continue;
                            }
                            Fence.setFenceId(newFence, markerInfo.tag);
                            Fence.setTaskUid(newFence, markerInfo.taskUid);
                            Fence.setExtendInfo(newFence, markerInfo.title);
                            Fence.setIndex(newFence, markerInfo.count);
                            Fence.setTitle(newFence, markerInfo.coordinates);

                            // Here both the marker width and the stored lineWidth come from
                            // locationInfo; without locationInfo the fence has no center and
                            // therefore no marker.
                            if (locationInfo != null) {
                                Fence.setLineWidth(newFence, locationInfo.lineWidth);
                                Fence.setCenter(newFence, locationInfo.location);
                            }
                            Fence.setView(newFence, fenceInfo.popupView);
                            Fence.setInfoView(newFence, fenceInfo.infoView);
                            Fence.setShape(newFence, fenceInfo.popupInfo);
                            Fence.setAdded(newFence, true);
                            boolean isSelected = false;
                            if (!TextUtils.isEmpty(FenceMarkerManager.this.currentFenceId)) {
                                isSelected = TextUtils.equals(FenceMarkerManager.this.currentFenceId, markerInfo.tag);
                            }
                            newFence.selected = isSelected;
                            if (Fence.getCenterOf(newFence) != null && FenceMarkerManager.this.host != null && FenceMarkerManager.this.host.getMap() != null) {
                                FenceMarkerOptions options = new FenceMarkerOptions.Builder().setContext(FenceMarkerManager.this.context)
                                        .setMap(FenceMarkerManager.this.host.getMap()).visible2(true)
                                        .setLineWidth(Fence.getLineWidthOf(newFence))
                                        .position(Fence.getCenterOf(newFence)).setClickListener(new DidiMap.OnMarkerClickListener() {
                                            @Override
                                            public boolean onMarkerClick(Marker marker) {
                                                if (FenceMarkerManager.this.listener != null) {
                                                    FenceMarkerManager.this.listener.onFenceClick(newFence);
                                                }
                                                return false;
                                            }
                                        }).build();
                                newFence.setMarkerOptions(options);
                                Marker marker = isSelected ? options.addViewMarker(fenceInfo.infoView) : options.addViewMarkerAlt(fenceInfo.popupView);
                                if (isSelected) {
                                    FenceMarkerManager.this.currentFence = newFence;
                                }
                                if (marker == null) {
                                    AppLogger.logError(TAG, "showFenceMarkers marker is null");
                                }
                                newFence.setMarker(marker);
                            }
                            List<LatLng> points = GeoUtils.parseCoordinates(markerInfo.coordinates);
                            if (!CollectionUtils.isCollectionEmpty(points)) {
                                HeatMarkerInfo.MarkerStyle style = fenceInfo.popupInfo;
                                // Unlike showFenceMarkers, a missing style only skips the polygon
                                // instead of dropping the whole fence.
                                if (style != null) {
                                    Polygon polygon = FenceMarkerManager.this.createPolygon(points, style, markerInfo.lineWidth, isSelected);
                                    AppLogger.logInfo(TAG, "addFence fenceId= " + markerInfo.tag);
                                    Fence.setPolygon(newFence, polygon);
                                }
                            }
                            // The old overlays are removed only after the new ones are added, and
                            // the old entry leaves the list; the loop stops at the first match.
                            oldFence.removeOverlays();
                            iterator.remove();
                            break;
                        }
                        // The rebuilt fence is appended at the end of the list, not put back at
                        // the old position.
                        if (!StringUtils2.isStringEmpty(Fence.fenceIdOf(newFence))) {
                            FenceMarkerManager.this.fences.add(newFence);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        });
    }

    /**
     * Only records the selection, and no colors or markers change here. Fences show it once
     * rebuilt, since showFenceMarkers treats a selection mismatch as changed content. A null fence
     * is ignored.
     */
    public void selectFence(Fence fence) {
        if (fence != null) {
            this.currentFence = fence;
            this.currentFenceId = Fence.fenceIdOf(fence);
        }
    }

    /**
     * Removes every fence's marker and polygon from the map and empties the list. currentFence is
     * dropped if it was among them, but currentFenceId is kept.
     */
    public void clearAllFences() {
        if (!this.fences.isEmpty()) {
            synchronized (this.fences) {
                for (Fence fence : this.fences) {
                    if (fence != null) {
                        AppLogger.logInfo(TAG, "remove fence and marker, fenceId= " + Fence.fenceIdOf(fence));
                        fence.removeOverlays();
                        if (this.currentFence != null && this.currentFence == fence) {
                            clearCurrentFence();
                        }
                    }
                }
            }
            this.fences.clear();
        }
    }

    // Restores the unselected style and marker of the current fence.
    public void clearSelection() {
        if (this.currentFence != null) {
            // Restoring the look needs both the polygon and the stored style; without either, the
            // polygon keeps its selected colors.
            if (this.currentFence.getPolygon() != null && (Fence.shapeOf(this.currentFence)) != null) {
                this.currentFence.getPolygon().setFillColor(Color.parseColor(Fence.shapeOf(this.currentFence).label));
                this.currentFence.getPolygon().setStrokeColor(Color.parseColor(Fence.shapeOf(this.currentFence).border));
                this.currentFence.getPolygon().setStrokeWidth(Fence.shapeOf(this.currentFence).width);
            }
            if (this.currentFence.getMarkerOptions() != null) {
                // setMarker removes the selected marker before storing the one re-added with the
                // unselected popup view.
                this.currentFence.setMarker(this.currentFence.getMarkerOptions().addViewMarkerAlt(Fence.viewOf(this.currentFence)));
            }
            // Resetting selected keeps hasContentChanged consistent: with currentFenceId cleared
            // below, the next showFenceMarkers sees no selection change and reuses this fence.
            this.currentFence.selected = false;
            this.currentFence = null;
        }
        // Cleared even when no fence object is held, so later rebuilds draw no fence as selected.
        this.currentFenceId = "";
    }

    /**
     * Drops only the reference; overlays and currentFenceId stay as they are.
     */
    public void clearCurrentFence() {
        this.currentFence = null;
    }

    public boolean hasFences() {
        return this.fences.size() > 0;
    }

    /**
     * Returns the first fence in list order whose polygon points pass GeoUtils.isPointOnPolyline
     * for the position. Fences without a polygon are skipped, and a null position or an empty list
     * gives null.
     */
    public Fence findFenceAt(LatLng center) {
        if (center != null && this.fences.size() > 0) {
            for (Fence fence : this.fences) {
                if (fence != null) {
                    Polygon polygon = fence.getPolygon();
                    if (polygon != null) {
                        if (GeoUtils.isPointOnPolyline(center.latitude, center.longitude, polygon.getPoints(), true)) {
                            return fence;
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Checks only the fence at index 0, which after updateFence may differ from the first entry of
     * the last showFenceMarkers input. Returns false when there are no fences or that fence has no
     * marker.
     */
    public boolean isFirstFenceVisible() {
        boolean flag = false;
        if (hasFences()) {
            Fence fence = this.fences.get(0);
            if (fence.getMarker() != null && fence.getMarker().isVisible()) {
                flag = true;
            }
            return flag;
        }
        return flag;
    }

    public interface FenceClickListener {

        void onFenceClick(Fence fence);
    }

    /**
     * Mutable record of one drawn fence: its source data, the style and views it was drawn with,
     * and the marker and polygon it owns. The manager fills it through the static helpers and
     * reads the drawn state back in hasContentChanged.
     */
    public static class Fence {

        public String fenceId;
        public String extendInfo;
        public Polygon polygon;
        public LatLng center;
        public Marker marker;
        /**
         * Holds the raw coordinates string the polygon was drawn from, not a display title.
         */
        public String title;
        /**
         * Style the fence was drawn with; clearSelection needs it to restore the unselected
         * colors.
         */
        public HeatMarkerInfo.MarkerStyle shape;
        /**
         * Marker view while selected; view below is the one shown when unselected.
         */
        public View infoView;
        public int lineWidth;
        /**
         * Copied from markerInfo.count.
         */
        public int index;
        public View view;
        public String taskUid;
        /**
         * Kept so the marker can be re-added with a different view when the selection is cleared.
         */
        public FenceMarkerOptions markerOptions;
        /**
         * Set only by updateFence, marking a fence rebuilt there.
         */
        public boolean added;
        /**
         * Whether the fence was drawn selected; hasContentChanged compares it with the selection
         * derived from currentFenceId.
         */
        public boolean selected;

        public String getTaskUid() {
            return taskUid;
        }

        public String getTitle() {
            return title;
        }

        public int getIndex() {
            return index;
        }

        public String getFenceId() {
            return fenceId;
        }

        /**
         * Removes any previous marker from the map before storing the new one, so a replacement
         * never leaves the old marker drawn; passing null just removes the current one.
         */
        public void setMarker(Marker marker) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public HeatMarkerInfo.MarkerStyle getShape() {
            return shape;
        }

        public Marker getMarker() {
            return marker;
        }

        public View getInfoView() {
            return infoView;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public FenceMarkerOptions getMarkerOptions() {
            return markerOptions;
        }

        public void setMarkerOptions(FenceMarkerOptions markerOptions) {
            this.markerOptions = markerOptions;
        }

        public LatLng getCenter() {
            return center;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public View getView() {
            return view;
        }

        /**
         * Removes the marker and polygon from the map but keeps both references, so getPolygon
         * still returns the removed polygon afterward.
         */
        public void removeOverlays() {
            if (this.marker != null) {
                AppLogger.logInfo(TAG, "inner remove  marker fenceId= " + this.fenceId);
                this.marker.remove();
            }
            if (this.polygon != null) {
                AppLogger.logInfo(TAG, "inner remove polygon fenceId= " + this.fenceId);
                this.polygon.remove();
            }
        }

        public static void setLineWidth(Fence fence, int lineWidth) {
            fence.lineWidth = lineWidth;
        }

        public static int getLineWidthOf(Fence fence) {
            return fence.lineWidth;
        }

        public static void setExtendInfo(Fence fence, String extendInfo) {
            fence.extendInfo = extendInfo;
        }

        public static void setIndex(Fence fence, int index) {
            fence.index = index;
        }

        public static void setInfoView(Fence fence, View infoView) {
            fence.infoView = infoView;
        }

        public static View viewOf(Fence fence) {
            return fence.view;
        }

        public static void setView(Fence fence, View view) {
            fence.view = view;
        }

        public static void setPolygon(Fence fence, Polygon polygon) {
            fence.polygon = polygon;
        }

        public static void setShape(Fence fence, HeatMarkerInfo.MarkerStyle shape) {
            fence.shape = shape;
        }

        public static HeatMarkerInfo.MarkerStyle shapeOf(Fence fence) {
            return fence.shape;
        }

        public static String fenceIdOf(Fence fence) {
            return fence.fenceId;
        }

        public static LatLng getCenterOf(Fence fence) {
            return fence.center;
        }

        public static void setFenceId(Fence fence, String fenceId) {
            fence.fenceId = fenceId;
        }

        public static void setTaskUid(Fence fence, String taskUid) {
            fence.taskUid = taskUid;
        }

        public static void setTitle(Fence fence, String title) {
            fence.title = title;
        }

        public static void setCenter(Fence fence, LatLng center) {
            fence.center = center;
        }

        public static void setAdded(Fence fence, boolean added) {
            fence.added = added;
        }

        public static boolean isAdded(Fence fence) {
            return fence.added;
        }
    }
}
