/*
 * Manages two groups of shapes on the map that the host supplies: tagged polygons kept as Entry
 * records, and recommended fences kept as FenceItem records. Each Entry is keyed by type and tag,
 * and a FenceItem can hold a polygon, a marker and a FenceMarker. addPolygon replaces any entry
 * with the same key. getPolygons and zoomToCenter read only TYPE_POLYGON entries to frame the
 * camera. showFenceMarkers rebuilds fenceItems from a server list: it reuses items whose
 * description is unchanged, recreates the rest, and highlights the fence whose id equals
 * selectedFenceId. onDestroy clears only the entries, while removeAllFences clears the fence
 * items.
 */
package fence;

import android.content.Context;
import android.text.TextUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import java.util.ArrayList;
import java.util.List;
import app.fence.FenceMarker;
import un.GeoUtils;
import app.nav.common.AppLogger;
import overlay.MapOverlay;
import com.didi.map.outer.model.BasePolygon;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BasePolygonOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import app.nav.common.NavUtils;
import maputil.FenceReporter;
import com.didi.map.outer.model.Marker;

public class FenceOverlay extends MapOverlay {

    public static final int TYPE_NONE = 0;
    /**
     * Only entries of this type are collected by getPolygons, so only they are framed by
     * zoomToCenter.
     */
    public static final int TYPE_POLYGON = 20;
    /**
     * Log tag used by the Entry methods; the fence methods log under FENCE_TAG.
     */
    public static final String TAG = "XAllDispatchMarker";
    /**
     * 围栏容器
     */
    public final ArrayList<Entry> entries = new ArrayList<>();
    public static final int TYPE_OUTLINE = 10;

    public FenceOverlay(Context context, Host host) {
        super(context, host);
    }

    /**
     * Linear scan that returns the first entry with a non-null polygon whose type matches and
     * whose tag is equal by TextUtils.equals, so a null tag matches a null tag. Entries with a
     * null polygon are never returned. Returns null when the list is empty or nothing matches.
     */
    public final Entry findEntry(int type, String tag) {
        if (this.entries != null && this.entries.size() != 0) {
            for (Entry entry : this.entries) {
                if (Entry.isValid(entry) && type == entry.type && TextUtils.equals(tag, entry.tag)) {
                    return entry;
                }
            }
        }
        return null;
    }

    @Override
    public boolean zoomToCenter(LatLng latLng, DidiMap map) {
        // Returns false without moving the camera when there are no entries, or when none of them
        // is a TYPE_POLYGON entry; getPolygons then gives null or an empty list.
        if (this.entries != null && this.entries.size() != 0) {
            List<Polygon> polygons = this.getPolygons();
            if (polygons != null && polygons.size() != 0) {
                ArrayList<LatLng> points = new ArrayList<>();
                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (Polygon polygon : polygons) {
                    if (polygon != null) {
                        // Every vertex of every polygon is folded into a single bounding box.
                        builder.include(polygon.getPoints());
                    }
                }

                LatLngBounds bounds = builder.build();
                points.add(bounds.northeast);
                points.add(bounds.southwest);
                // Mirror the bounds corners around the given point so it ends up centered
                points.add(GeoUtils.mirror(bounds.northeast, latLng));
                points.add(GeoUtils.mirror(bounds.southwest, latLng));

                // zoomToSpan receives the four points: the two real corners and their two
                // reflections around latLng.
                zoomToSpan(points, map);
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the entry from the list and then takes its polygon off the map. Returns false when
     * findEntry finds no valid entry for the type and tag.
     */
    public boolean removePolygon(int type, String tag) {
        AppLogger.logInfo(TAG, "removePolygon tag= " + tag + "type=" + type);
        Entry entry = this.findEntry(type, tag);
        if (Entry.isValid(entry)) {
            this.entries.remove(entry);
            entry.polygon.remove();
            return true;
        }
        return false;
    }

    /**
     * Returns null when there are no entries at all. When entries exist but none has type
     * TYPE_POLYGON, it returns an empty list.
     */
    public final List<Polygon> getPolygons() {
        if (this.entries == null || this.entries.size() == 0) {
            return null;
        }

        ArrayList<Polygon> polygons = new ArrayList<>();

        for (Entry entry : this.entries) {
            if (Entry.isValid(entry) && entry.type == TYPE_POLYGON) {
                polygons.add(entry.polygon);
            }
        }

        return polygons;
    }

    public boolean addPolygon(int type, String tag, PolygonOptions options) {
        AppLogger.logInfo(TAG, "addPolygon tag= " + tag + " options=" + options);
        // Calls with an empty tag, null options, or no host or map are rejected with false and
        // change nothing.
        if (TextUtils.isEmpty(tag)) {
            return false;
        } else if (options == null) {
            return false;
        } else if (this.host != null && this.host.getMap() != null) {
            Entry entry = this.findEntry(type, tag);
            // Keeps at most one entry per type and tag: the old polygon is removed from the map
            // and the list before the new one is added.
            if (Entry.isValid(entry)) {
                AppLogger.logInfo(TAG, "remove first");
                entry.polygon.remove();
                this.entries.remove(entry);
            }
            AppLogger.logInfo(TAG, "addPolygon for new");
            // If the SDK returns null here, the previous polygon for this key is already gone and
            // no entry replaces it.
            Polygon polygon = this.host.getMap().addPolygon(options);
            if (polygon == null) {
                AppLogger.logInfo(TAG, "addPolygon failed for sdk error");
                return false;
            } else {
                this.entries.add(this.createEntry(type, tag, polygon));
                return true;
            }
        }
        return false;
    }

    public final Entry createEntry(int type, String tag, Polygon polygon) {
        Entry entry = new Entry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }

    /**
     * Removes the map polygon of each valid entry and empties the list. fenceItems and the
     * selection state are left untouched.
     */
    public void onDestroy() {
        AppLogger.logInfo(TAG, "onDestroy");
        if (this.entries != null && this.entries.size() > 0) {
            for (Entry entry : this.entries) {
                if (Entry.isValid(entry)) {
                    entry.polygon.remove();
                }
            }
            this.entries.clear();
        }
    }

    public static class Entry {
        public String tag;
        public int type;
        public Polygon polygon;

        public Entry() {
        }

        /**
         * Treats a null entry, or an entry without a polygon, as absent; findEntry, removePolygon
         * and onDestroy all skip such entries.
         */
        public static boolean isValid(Entry entry) {
            return entry != null && entry.polygon != null;
        }
    }


    /**
     * Log tag used by the fence-marker methods.
     */
    public static final String FENCE_TAG = "XFenceMarker";

    /**
     * Passed to GeoUtils.isWithinRangeAlpha to decide whether new markers and polygons start
     * visible. setScale does not change shapes that already exist.
     */
    public float scale = 7f;
    public final List<FenceItem> fenceItems = new ArrayList<>();

    public FenceItem selectedFence = null;
    /**
     * Outlives clearSelection and each rebuild, so showFenceMarkers can highlight the fence with
     * this id again. deselectFence resets it to an empty string.
     */
    public String selectedFenceId;
    public OnFenceClickListener fenceClickListener;

    public interface OnFenceClickListener {
        void onFenceClick(FenceItem fence);
    }

    public boolean hasFences() {
        return fenceItems != null && fenceItems.size() > 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A null fence is ignored. Only the selection fields are recorded; colors and marker style are
     * not changed here.
     */
    public void selectFence(FenceItem fence) {
        if (null != fence) {
            selectedFence = fence;
            selectedFenceId = FenceItem.fenceIdOf(fence);
        }
    }

    /**
     * Drops only the item reference and keeps selectedFenceId. The next showFenceMarkers call
     * therefore reselects the fence with that id.
     */
    public void clearSelection() {
        selectedFence = null;
    }

    public void deselectFence() {
        if (selectedFence != null) {
            if (selectedFence.getPolygon() != null) {
                // Restores the unselected fill and stroke colors that createPolygon applies by
                // default.
                selectedFence.getPolygon().setFillColor(
                        context.getResources().getColor(R.color.xmap_fence_bg_unselected_color));
                selectedFence.getPolygon().setStrokeColor(
                        context.getResources().getColor(R.color.xmap_fence_unselected_color));
            }
            // Swap the marker back to its unselected look
            if (selectedFence.getMarkerPair() != null) {
                // setMarker removes the current selected marker from the map before storing the
                // unselected one that the FenceMarker returns.
                selectedFence.setMarker(selectedFence.getMarkerPair().showUnselectedMarker());
            }
            selectedFence = null;
        }
        // Cleared even when no fence object was selected, so a later rebuild highlights nothing.
        selectedFenceId = "";
    }

    @Override
    public boolean onMapTouch(LatLng latLng, DidiMap map) {

        // Order of points: the touched point first, then for each fence with a center, its center
        // followed by the midpoint between that center and the touch. With two centered fences the
        // list is touch, c1, mid1, c2, mid2.
        List<LatLng> points = new ArrayList<>();

        if (latLng != null) {
            points.add(latLng);

            // Collect the centers of all fences
            for (FenceItem fence : fenceItems) {
                LatLng center = fence.getCenter();
                if (center != null) {
                    points.add(center);
                    LatLng mid = GeoUtils.midpoint(center, latLng);
                    points.add(mid);
                }
            }

            // Draw the path between points
            drawPath(points, map);
        }

        // Returns true in every case, including a null latLng, which draws nothing.
        return true;
    }

    /**
     * Returns the first fence, in fenceItems order, whose polygon contains the point, so list
     * order decides which of two overlapping fences wins. Returns null for a null point, an empty
     * list or a miss.
     */
    public FenceItem findFenceAt(LatLng point) {
        if (point != null && hasFences()) {
            for (FenceItem fence : fenceItems) {
                if (fence != null) {
                    BasePolygon polygon = fence.getPolygon();
                    if (polygon != null) {
                        boolean isInside = GeoUtils.isPointInPolygon(point.latitude, point.longitude,
                                polygon.getPoints(), true);
                        if (isInside) {
                            return fence;
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean isSelectedVisible() {
        // Checks only the marker of the first fence item, whichever fence is selected.
        return hasFences()
                && fenceItems.get(0).getMarker() != null
                && fenceItems.get(0).getMarker().isVisible();
    }

    public void showFenceMarkers(List<HeatInfoResult.RecommendFence> recommendFences, OnFenceClickListener listener) {
        // Kept fences' markers read the listener from here, so they follow the latest one too.
        fenceClickListener = listener;

        // For a null or empty list, only the listener is updated; the fences already on the map
        // stay as they are.
        if (recommendFences != null && recommendFences.size() > 0) {

            // The new fence list is collected here and swapped into fenceItems only after the
            // loop.
            List<FenceItem> tempFences = new ArrayList<>();

            StringBuilder taskUuids = new StringBuilder();
            StringBuilder fenceIds = new StringBuilder();

            for (HeatInfoResult.RecommendFence recommendFence : recommendFences) {

                if (null == recommendFence) {
                    continue;
                }
                AppLogger.logInfo(FENCE_TAG, "showFenceMarkers fenceid=" + recommendFence.fenceID + " taskUuid=" + recommendFence.taskUuid);
                // Task ids and fence ids are appended with no separator; a null value is appended
                // as the text "null".
                taskUuids.append(recommendFence.taskUuid);
                fenceIds.append(recommendFence.fenceID);

                //check if fence already exists
                FenceItem existingFence = findFence(recommendFence);
                if (null != existingFence) {
                    // Only the description is compared. An item whose vertices or center changed
                    // but whose description did not is kept as it is.
                    boolean contentChanged = isContentChanged(existingFence, recommendFence);
                    if (contentChanged) {
                        AppLogger.logInfo(FENCE_TAG, "content changed remove fence and marker ");
                        // A changed fence is taken off the map and out of the list, then rebuilt
                        // below as a new item.
                        existingFence.removeFromMap();
                        fenceItems.remove(existingFence);
                    } else {
                        AppLogger.logInfo(FENCE_TAG, "no content changed");
                        tempFences.add(existingFence);
                        // Moving the reused item out of fenceItems keeps the removeAllFences call
                        // after the loop from erasing it from the map.
                        fenceItems.remove(existingFence);
                        continue;
                    }
                }
                // Create a new fence item
                final FenceItem item = new FenceItem();
                item.setFenceId(recommendFence.fenceID);
                item.setTaskUuid(recommendFence.taskUuid);
                item.setDescription(recommendFence.description);
                if (recommendFence.centerPoint != null) {
                    item.setCenter(new LatLng(recommendFence.centerPoint.latitude, recommendFence.centerPoint.longitude));
                }

                // Stays false when there is no center point or no map, so such a fence is never
                // highlighted.
                boolean enabled = false;
                if (recommendFence.centerPoint != null && this.host != null && this.host.getMap() != null) {
                    FenceMarker fenceMarker = new FenceMarker.Builder()
                            .setContext(context)
                            .setMap(this.host.getMap())
                            .setVisible(GeoUtils.isWithinRangeAlpha(scale))
                            .setPosition(new LatLng(recommendFence.centerPoint.latitude,
                                    recommendFence.centerPoint.longitude))
                            .setText(recommendFence.description)
                            .setClickListener(new DidiMap.BubbleClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker l) {
                                    if (fenceClickListener != null) {
                                        fenceClickListener.onFenceClick(item);
                                    }
                                    return false;
                                }
                            })
                            .build();

                    item.setFenceMarker(fenceMarker);

                    // Selected only when a non-empty remembered id equals this fence's id.
                    enabled =
                            !TextUtils.isEmpty(selectedFenceId) && TextUtils.equals(selectedFenceId, recommendFence.fenceID);

                    BaseMarker marker = enabled ? fenceMarker.showSelectedMarker() :
                            fenceMarker.showUnselectedMarker();

                    // Points selectedFence at the new item, so deselectFence can later restore its
                    // colors and marker.
                    if (enabled) {
                        selectedFence = item;
                    }

                    if (marker == null) {
                        AppLogger.logError(FENCE_TAG, "showFenceMarkers marker is null");
                        // The item is then left out of the rebuilt list and gets no polygon.
                        continue;
                    }

                    item.setMarker(marker);
                }

                // A polygon is drawn only when vertices are present; createPolygon may still
                // return null when context, host or map is missing.
                if (recommendFence.fenceVertexList != null && recommendFence.fenceVertexList.size() > 0) {
                    // Create a polygon for the fence
                    BasePolygon polygon = createPolygon(recommendFence.fenceVertexList);
                    AppLogger.logInfo(FENCE_TAG, "addFence fenceId= " + recommendFence.fenceID);
                    item.setPolygon(polygon);

                    // Highlight the polygon of the selected fence
                    if (enabled && polygon != null) {

                        polygon.setFillColor(
                                context.getResources().getColor(R.color.xmap_fence_bg_selected_color));
                        polygon.setStrokeColor(
                                context.getResources().getColor(R.color.xmap_fence_selected_color));
                    }
                }

                tempFences.add(item);
            }

            // Reported once per call, with the concatenated ids of every non-null recommended
            // fence, whether or not it was reused.
            FenceReporter.report(taskUuids.toString(), fenceIds.toString());

            // What remains in fenceItems at this point is the fences missing from the new list;
            // they are removed from the map before the new list is installed.
            removeAllFences();
            fenceItems.addAll(tempFences);
        }
    }

    /**
     * Takes each item's marker and polygon off the map and clears selectedFence if that item is
     * removed, but keeps selectedFenceId. The lock is held only during the loop, not while the
     * list is cleared.
     */
    public void removeAllFences() {

        if (fenceItems != null && fenceItems.size() > 0) {
            synchronized (fenceItems) {
                for (FenceItem fence : fenceItems) {
                    if (fence != null) {
                        AppLogger.logInfo(FENCE_TAG, "remove fence" + "and marker fenceId= " + FenceItem.fenceIdOf(fence));
                        fence.removeFromMap();
                        if (selectedFence != null && selectedFence == fence) {
                            clearSelection();
                        }
                    }
                }
            }
            fenceItems.clear();
        }
    }

    /**
     * Hides polygons and markers without removing them; showAll reverses this and ignores scale.
     */
    public void hideAll() {

        if (hasFences()) {
            for (FenceItem fence : fenceItems) {
                if (fence != null && fence.getPolygon() != null) {
                    fence.getPolygon().setVisible(false);
                }
                if (fence != null && fence.getMarker() != null) {
                    fence.getMarker().setVisible(false);
                }
            }
        }
    }

    public void showAll() {

        if (hasFences()) {
            for (FenceItem fence : fenceItems) {
                if (fence != null && fence.getPolygon() != null) {
                    fence.getPolygon().setVisible(true);
                }
                if (fence != null && fence.getMarker() != null) {
                    fence.getMarker().setVisible(true);
                }
            }
        }
    }

    /**
     * Matches by fence id using TextUtils.equals, so an item with a null id matches a recommended
     * fence whose fenceID is null.
     */
    public final FenceItem findFence(HeatInfoResult.RecommendFence fenceId) {
        if (fenceItems != null && fenceItems.size() > 0) {
            for (FenceItem fence : fenceItems) {
                if (TextUtils.equals(fence.getFenceId(), fenceId.fenceID)) {
                    return fence;
                }
            }
        }
        return null;
    }

    public final boolean isContentChanged(FenceItem fenceItem, HeatInfoResult.RecommendFence newFences) {
        // True only when both arguments are non-null, the ids are equal and the descriptions
        // differ. Example: id "a" with description "x" against id "a" with "y" gives true; the
        // same description gives false.
        return null != fenceItem && null != newFences && TextUtils.equals(FenceItem.fenceIdOf(fenceItem), newFences.fenceID) && !TextUtils.equals(fenceItem.getDescription(), newFences.description);
    }

    // Holds a fence's data and its map objects
    public static class FenceItem {
        public String taskUuid;
        public String fenceId;
        public String description;
        public BasePolygon polygon;
        public LatLng center;
        public BaseMarker marker;
        public FenceMarker fenceMarker;

        public static String fenceIdOf(FenceItem item) {
            return item.fenceId;
        }

        /**
         * Returns the FenceMarker, which produces the selected or unselected marker on demand.
         */
        public FenceMarker getMarkerPair() {
            return fenceMarker;
        }

        public LatLng getCenter() {
            return center;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public void setPolygon(BasePolygon polygon2) {
            this.polygon = polygon2;
        }

        public BaseMarker getMarker() {
            return marker;
        }

        /**
         * The previous marker is removed from the map before the new one is stored, so a style
         * swap never leaves two markers drawn.
         */
        public void setMarker(BaseMarker marker2) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker2;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        public String getDescription() {
            return description;
        }

        public String getFenceId() {
            return fenceId;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        public BasePolygon getPolygon() {
            return polygon;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setFenceMarker(FenceMarker fenceMarker) {
            this.fenceMarker = fenceMarker;
        }

        /**
         * Removes the marker and polygon from the map but keeps both references and the
         * FenceMarker on the item.
         */
        public void removeFromMap() {
            if (marker != null) {
                AppLogger.logInfo(FENCE_TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                AppLogger.logInfo(FENCE_TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }
    }

    public BasePolygon createPolygon(List<LatLng> polygonVertexList) {
        // Returns null without drawing when context, host or map is missing.
        if (null == context || null == this.host || this.host.getMap() == null) {
            return null;
        }
        // Every fence polygon starts with the unselected colors at z-index 70, with a stroke of
        // 1.5 dp converted to pixels for this context.
        BasePolygonOptions options = new BasePolygonOptions()
                .addAll(polygonVertexList)
                .zIndex(70f)
                .fillColor(context.getResources()
                        .getColor(R.color.xmap_fence_bg_unselected_color))
                .strokeWidth(NavUtils.dpToPxFloat(context, 1.5f))
                .strokeColor(
                        context.getResources().getColor(R.color.xmap_fence_unselected_color));
        BasePolygon polygon = this.host.getMap().addPolygon(options);
        if (polygon != null) {
            // Initial visibility follows scale, the same rule used for the markers.
            polygon.setVisible(GeoUtils.isWithinRangeAlpha(scale));
        }
        return polygon;
    }
}
