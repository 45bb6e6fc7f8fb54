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

import un.GeoUtils;

import app.nav.common.AppLogger;

import overlay.MapOverlay;

public class FenceOverlay extends MapOverlay {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_POLYGON = 20;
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
     * Returns the first valid entry with this type and tag, or null. Tags compare by content, and
     * two null tags match.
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
        if (this.entries != null && this.entries.size() != 0) {
            List<Polygon> polygons = this.getPolygons();
            // getPolygons returns null for no entries but an empty list when none are
            // polygon-type, so both cases are checked.
            if (polygons != null && polygons.size() != 0) {
                ArrayList<LatLng> points = new ArrayList<>();
                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (Polygon polygon : polygons) {
                    if (polygon != null) {
                        builder.include(polygon.getPoints());
                    }
                }

                LatLngBounds bounds = builder.build();
                // Both corners and their mirrors about latLng are spanned, so the fence fits with
                // latLng in the middle. A corner at latitude 10 mirrored about 8 lands at 6.
                points.add(bounds.northeast);
                points.add(bounds.southwest);
                // Mirror the bounds corners around the given point so it ends up centered
                points.add(GeoUtils.symmetricPoint(bounds.northeast, latLng));
                points.add(GeoUtils.symmetricPoint(bounds.southwest, latLng));

                zoomToSpan(points, map);
                return true;
            }
        }
        return false;
    }

    public boolean removePolygon(int type, String tag) {
        AppLogger.logInfo(TAG, "removePolygon tag= " + tag + "type=" + type);
        Entry entry = this.findEntry(type, tag);
        if (Entry.isValid(entry)) {
            // Removes the entry from the list and its polygon from the map. Only the first match
            // is affected.
            this.entries.remove(entry);
            entry.polygon.remove();
            return true;
        }
        return false;
    }

    public final List<Polygon> getPolygons() {
        if (this.entries == null || this.entries.size() == 0) {
            return null;
        }

        ArrayList<Polygon> polygons = new ArrayList<>();

        for (Entry entry : this.entries) {
            // Only TYPE_POLYGON entries count; entries of other types are left out of zooming.
            if (Entry.isValid(entry) && entry.type == TYPE_POLYGON) {
                polygons.add(entry.polygon);
            }
        }

        return polygons;
    }

    public boolean addPolygon(int type, String tag, PolygonOptions options) {
        AppLogger.logInfo(TAG, "addPolygon tag= " + tag + " options=" + options);
        // An empty tag, null options or a missing map is rejected before entries are touched.
        if (TextUtils.isEmpty(tag)) {
            return false;
        } else if (options == null) {
            return false;
        } else if (this.host != null && this.host.getMap() != null) {
            Entry entry = this.findEntry(type, tag);
            // Any existing entry with the same type and tag is replaced, keeping each pair unique.
            // The old polygon stays removed even if adding the new one fails.
            if (Entry.isValid(entry)) {
                AppLogger.logInfo(TAG, "remove first");
                entry.polygon.remove();
                this.entries.remove(entry);
            }
            AppLogger.logInfo(TAG, "addPolygon for new");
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

    public void onDestroy() {
        AppLogger.logInfo(TAG, "onDestroy");
        // Removes every valid polygon from the map, then clears the list. Entries without a
        // polygon are dropped without removal.
        if (this.entries != null && this.entries.size() > 0) {
            for (Entry entry : this.entries) {
                if (Entry.isValid(entry)) {
                    entry.polygon.remove();
                }
            }
            this.entries.clear();
        }
    }

    /**
     * Usable only with a non-null polygon; isValid guards every polygon access.
     */
    public static class Entry {
        public String tag;
        public int type;
        public Polygon polygon;

        public Entry() {
        }

        public static boolean isValid(Entry entry) {
            return entry != null && entry.polygon != null;
        }
    }
}
