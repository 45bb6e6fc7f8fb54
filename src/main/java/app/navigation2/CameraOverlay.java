/*
 * Shows navigation camera markers on a DidiMap and hides markers whose screen rectangles collide.
 * Camera lists arrive through onSectionsUpdated, where each shown camera gets a side, an icon name
 * and a marker built from a cached bitmap, and the pair is kept in entries. Map-stable gestures,
 * camera changes and scale changes all lead to refreshIfVisible, which first hides and then
 * re-shows markers by overlap and group order. All map access goes through the host controller, so
 * with no host or no map nothing is drawn or registered. onDestroy removes the entry markers,
 * detaches the listeners and empties the bitmap cache.
 */
package app.navigation2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import app.map.util.MapHelper;
import app.navigation.CameraInfo;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.GestureListener;
import com.didi.map.outer.model.MapGestureListenerAdapter;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraOverlay implements OverlayListener {
    public static final String TAG = "CameraDisplay";
    public boolean enabled;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object, so delayed marker removals run on that thread.
     */
    public final Handler handler = new Handler();
    public NaviMapController host = null;
    /**
     * Kept in arrival order; the overlap passes walk this order, and hideOverlapping lets an
     * earlier entry hide later ones.
     */
    public final List<Info> entries = new ArrayList<>();
    /**
     * Holds markers reported through onMarkerAdded and onMarkerRemoved and is read only by
     * hasVisibleOverlap; copy-on-write means iteration runs over a snapshot, so adds or removes
     * during a loop do not throw.
     */
    public List<Marker> overlays = new CopyOnWriteArrayList<>();
    public boolean overlayVisible;
    public boolean cameraListening = false;
    /**
     * Without a sizeOf override the cache counts entries, so at most ten bitmaps are kept, keyed
     * by bubble type, icon name and side.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    public Bitmap leftBubble;
    public Bitmap rightBubble;

    /**
     * Pairs a camera's data with the marker drawn for it; onDestroy sets both fields to null
     * before clearing the list.
     */
    public class Info {
        @NonNull
        public CameraInfo info;
        @NonNull
        public Marker marker;

        public Info() {
        }
    }

    public boolean gestureRegistered;
    public final GestureListener gestureListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            CameraOverlay.this.refreshIfVisible();
        }
    };
    public boolean cameraChangeRegistered = false;
    /**
     * Zoom, tilt and rotation are checked in that order and only the first one that changed
     * triggers a refresh, so if zoom and tilt change in one event only lastZoom is updated. A
     * reading of zero is ignored and never stored.
     */
    public final DidiMap.OnCameraChangeListener cameraListener = new DidiMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            float zoom = cameraPosition.b;
            float tilt = cameraPosition.d;
            float rotation = cameraPosition.c;
            if (CameraOverlay.this.lastZoom != zoom && zoom != 0.0f) {
                CameraOverlay.this.lastZoom = zoom;
                CameraOverlay.this.onRefresh();
            } else if (CameraOverlay.this.lastTilt != tilt && tilt != 0.0f) {
                CameraOverlay.this.lastTilt = tilt;
                CameraOverlay.this.onRefresh();
            } else if (CameraOverlay.this.lastRotation != rotation && rotation != 0.0f) {
                CameraOverlay.this.lastRotation = rotation;
                CameraOverlay.this.onRefresh();
            }
        }
    };
    /**
     * These start at 0, so the first nonzero reading always counts as a change.
     */
    public float lastZoom;
    public float lastTilt;
    public float lastRotation;
    /**
     * Acts only while the overlay is visible, and reads the zoom from the map itself rather than
     * from the event.
     */
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            if (CameraOverlay.this.overlayVisible) {
                DidiMap map = CameraOverlay.this.currentMap();
                if (map != null) {
                    float zoom = map.getCameraPosition().b;
                    if (zoom != 0.0f && CameraOverlay.this.lastZoom != zoom) {
                        CameraOverlay.this.lastZoom = zoom;
                        CameraOverlay.this.refreshIfVisible();
                    }
                }
            }
        }
    };

    public CameraOverlay() {
    }

    public CameraOverlay(NaviMapController host) {
        this.host = host;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCarIconChanged(CameraInfo car) {
        // Drops every entry equal to this camera; its marker fades out before removal.
        removeInfo(car);
    }

    @Override
    public void onCameraLock(boolean lock) {
    }

    @Override
    public void onTrafficVisible(boolean visible) {
        if (enabled != visible) {
            enabled = visible;
        }
    }

    @Override
    public void onRouteVisible(boolean visible) {
    }

    @Override
    public void onMarkerAdded(Marker marker) {
        if (marker != null) {
            this.overlays.add(marker);
        }
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        if (marker != null) {
            this.overlays.remove(marker);
        }
    }

    @Override
    public void onSectionsUpdated(List<CameraInfo> list) {
        // A null or empty list does nothing, and a new list does not remove entries already held.
        if (list != null && list.size() > 0) {
            int count = list.size();
            // Registered here so later map-stable events re-run the overlap passes.
            addGestureListener();
            for (int i = 0; i < count; i++) {
                CameraInfo info = list.get(i);
                // assignSide must run before addMarker, because addMarker picks the bitmap and
                // anchor from car.side.
                if (info != null && !info.hidden) {
                    assignSide(i, info);
                    Marker newMarker = addMarker(info);
                    // When addMarker returns null, for example with no map or no bitmap, the
                    // camera is not recorded.
                    if (newMarker != null) {
                        int fakeCount;
                        if (info.bubbleType == 0) {
                            // fakeCount is the entry count before the new marker is added.
                            fakeCount = this.entries.size();
                            for (int j = 0; j < this.entries.size(); j++) {
                                Info it = this.entries.get(j);
                                if (it.info.bubbleType == 0) {
                                    Marker marker = it.marker;
                                    if (marker != null && marker.isVisible() && marker.getId() != newMarker.getId()) {
                                        // The new marker is hidden if it collides with any visible
                                        // bubble-type-0 marker already recorded.
                                        if (overlaps(marker, newMarker)) {
                                            newMarker.setVisible(false);
                                        }
                                    }
                                    // Example: with two earlier entries and i = 0, each earlier
                                    // type-0 marker gets z 5 and the new one gets 3; at i = 1 the
                                    // earlier ones get 4.
                                    marker.setZIndex((float) ((fakeCount - i) + 3));
                                }
                            }
                            newMarker.setZIndex(3.0f);
                        }
                        addEntry(info, newMarker);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshIfVisible();
    }

    @Override
    public void onDestroy() {
        int i = 0;
        int count = this.entries.size();
        if (count > 0) {
            while (i < count) {
                Info it = this.entries.get(i);
                it.info = null;
                // Markers are removed at once here, without the fade that removeInfo uses.
                if (it.marker != null) {
                    it.marker.remove();
                }
                it.marker = null;
                i++;
            }
            this.entries.clear();
        }
        // Only forgets the reported markers; they are not removed from the map here.
        this.overlays.clear();
        unregisterScaleListener();
        removeCameraChangeListener();
        removeGestureListener();
        this.bitmapCache.evictAll();
    }

    @Override
    public void onOverlayVisible(boolean visible) {
        // Only entry markers are toggled; the stored flag also gates refreshIfVisible and the
        // scale listener.
        if (this.overlayVisible != visible) {
            for (Info i : this.entries) {
                if (i != null) {
                    Marker m = i.marker;
                    if (m != null && m.isVisible() != visible) {
                        m.setVisible(visible);
                    }
                }
            }
            this.overlayVisible = visible;
        }
    }

    public final Bitmap getLeftBubble() {
        // Loaded on first use; a failed load leaves null, so the next call tries again.
        if (this.leftBubble == null) {
            this.leftBubble = loadBitmap("camera_bubble_bg.png");
        }
        return this.leftBubble;
    }

    public final Bitmap getRightBubble() {
        if (this.rightBubble == null) {
            this.rightBubble = loadBitmap("camera_bubble_bg_right.png");
        }
        return this.rightBubble;
    }

    public final void registerScaleListener() {
        // The flag is set whether or not a map exists, so repeat calls do nothing until unregister
        // runs. The cast requires the map to be a DidiMapExt or it throws ClassCastException.
        if (!this.cameraListening) {
            DidiMap map = currentMap();
            if (map != null) {
                ((DidiMapExt) map).addOnMapScaleChangedListener(this.scaleListener);
            }
            this.cameraListening = true;
        }
    }

    public final void unregisterScaleListener() {
        if (this.cameraListening) {
            DidiMap map = currentMap();
            if (map != null) {
                ((DidiMapExt) map).removeOnMapScaleChangedListener(this.scaleListener);
            }
            this.cameraListening = false;
        }
    }

    /**
     * Used for bubble types other than 0. Example: kind 3 with speed 60 gives
     * "camera_speed_icon_60.png"; speed 62 or 0 gives the "none" icon.
     */
    public final String getIconName(CameraInfo car) {
        switch (car.kind) {
            case 3:
            case 4:
                return car.speed <= 0 || car.speed % 5 != 0 ? "camera_speed_icon_none.png" : "camera_speed_icon_" + car.speed + ".png";
            default:
                return "camera_icon_default.png";
        }
    }

    public final String getCameraIconName(CameraInfo car) {
        // Used for bubble type 0. Example: kind 4 with speed 45 gives "camera_speed_45.png"; kind
        // 2 and unknown kinds fall to the default icon.
        switch (car.kind) {
            case 1:
                return "camera_red_light.png";
            case 3:
            case 4:
                return car.speed <= 0 || car.speed % 5 != 0 ? "camera_speed_none.png" : "camera_speed_" + car.speed + ".png";
            case 5:
                return "camera_bus.png";
            case 6:
                return "camera_single.png";
            case 7:
                return "camera_emergency.png";
            case 8:
                return "camera_none_motor_way.png";
            default:
                return "camera_default.png";
        }
    }

    // Bubble cameras alternate their side by group parity; the first item of a list is flipped.
    public final void assignSide(int index, CameraInfo car) {
        // Example: groupId 4 at index 0 gives side 1 and at index 2 gives side 2; groupId 3 gives
        // the reverse; bubbleType 1 keeps side 0.
        car.side = 0;
        if (car.bubbleType != 1) {
            if (car.groupId % 2 == 0) {
                if (index == 0) {
                    car.side = 1;
                } else {
                    car.side = 2;
                }
            } else if (index == 0) {
                car.side = 2;
            } else {
                car.side = 1;
            }
        }
    }

    public final boolean hasVisibleOverlap(Marker newMarker) {
        // Compares against the reported overlay markers, not against entries.
        if (this.overlays == null) {
            return false;
        }
        for (Marker i : this.overlays) {
            if (i != null && i.isVisible() && overlaps(newMarker, i)) {
                return true;
            }
        }
        return false;
    }

    public final Marker addMarker(CameraInfo car) {
        if (car == null) {
            return null;
        }
        Bitmap bitmap;
        // The name is stored on the camera even when no marker can be made.
        String name = car.bubbleType == 0 ? getCameraIconName(car) : getIconName(car);
        car.fileName = name;
        DidiMap map = currentMap();
        if (name == null || map == null) {
            return null;
        }
        int zIndex = 13;
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        // Side 1 anchors the bitmap's bottom-right corner on the position and uses the right
        // bubble; side 2 anchors bottom-left with the left bubble; side 0 stays centered at z 1,
        // below the bubbles at 13.
        switch (car.side) {
            case 1:
                bitmap = getCachedBubble(car.bubbleType, name, 1);
                anchorX = 1.0f;
                anchorY = 1.0f;
                break;
            case 2:
                bitmap = getCachedBubble(car.bubbleType, name, 0);
                anchorX = 0.0f;
                anchorY = 1.0f;
                break;
            default:
                bitmap = getCachedBubble(car.bubbleType, name, 0);
                zIndex = 1;
                break;
        }
        // A missing bitmap means no marker is created.
        if (bitmap == null) {
            return null;
        }
        // Initial visibility follows the host's camera visibility, not overlayVisible.
        Marker marker = map.addMarker(new MarkerOptions().anchor(anchorX, anchorY).visible(isHostVisible()).icon(BitmapDescriptorFactory.fromBitmap(bitmap, false)).zIndex(zIndex).position(car.position).setNoDistanceScale(true).fixedOnScreen(true));
        if (marker != null) {
            marker.setInfoWindowEnable(false);
            marker.setName(name);
            marker.setVisible(isHostVisible());
        }
        return marker;
    }

    public final Bitmap getCachedBubble(int bubbleType, String iconName, int side) {
        // Example key: type 0, "camera_bus.png", side 1 gives "0camera_bus.png1". Non-type-0
        // bitmaps ignore the side but are still cached once per side.
        String key = bubbleType + iconName + side;
        Bitmap bitmap = this.bitmapCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        switch (bubbleType) {
            case 0:
                bitmap = buildBubbleBitmap(iconName, side);
                break;
            case 1:
                bitmap = loadBitmap(iconName);
                break;
            default:
                bitmap = loadBitmap(iconName);
                break;
        }
        // Failed loads are not cached, so they are retried on the next request.
        if (bitmap == null) {
            return null;
        }
        this.bitmapCache.put(key, bitmap);
        return bitmap;
    }

    public final Bitmap loadBitmap(String name) {
        return loadBitmapAsset(name);
    }

    public final Bitmap buildBubbleBitmap(String name, int side) {
        Bitmap bubble;
        Bitmap bitmap = loadBitmapAsset(name);
        // Side 0 takes the left bubble; any other value takes the right one.
        if (side == 0) {
            bubble = getLeftBubble();
        } else {
            bubble = getRightBubble();
        }
        return BitmapUtil.combineBitmap(bubble, bitmap);
    }

    public final void addEntry(@NonNull CameraInfo car, @NonNull Marker marker) {
        Info entry = new Info();
        entry.info = car;
        entry.marker = marker;
        this.entries.add(entry);
    }

    public final void removeInfo(@NonNull CameraInfo car) {
        // The iterator's remove avoids ConcurrentModificationException. Entries leave the list at
        // once, while their markers stay on the map during the fade.
        Iterator<Info> it = this.entries.iterator();
        while (it.hasNext()) {
            Info info = it.next();
            if (info.info != null && info.info.equals(car)) {
                scheduleRemoval(info.marker);
                it.remove();
            }
        }
    }

    public final void scheduleRemoval(final Marker marker) {
        if (marker != null) {
            fadeOutMarker(marker);
            // The 500 ms delay matches the fade duration so the marker is removed after it has
            // faded.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraOverlay.this.removeMarkerIfPresent(marker);
                }
            }, 500);
        }
    }

    public final void fadeOutMarker(Marker marker) {
        if (marker != null) {
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            marker.setAnimation(anim);
            marker.startAnimation();
        }
    }

    public final void removeMarkerIfPresent(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    public final boolean overlaps(Marker a, Marker b) {
        if (a != null && (b != null || !a.getId().equalsIgnoreCase(b.getId()))) {
            Rect ra = a.getScreenRect();
            Rect rb = b.getScreenRect();
            // Markers without a screen rectangle count as not overlapping.
            if (ra != null && rb != null) {
                return Rect.intersects(ra, rb);
            }
        }
        return false;
    }

    /**
     * A hidden marker is re-shown unless it is bubble type 1 and covers a visible reported
     * overlay, or a visible marker of the same type with a lower groupId covers it; an equal
     * groupId does not block it.
     */
    public final void showOverlapping() {
        outer:
        for (int i = 0; i < this.entries.size(); i++) {
            Info info = this.entries.get(i);
            if (info != null) {
                CameraInfo car = info.info;
                int bubbleType = car.bubbleType;
                Marker marker = info.marker;
                if (marker != null && !marker.isVisible() && (bubbleType != 1 || !hasVisibleOverlap(marker))) {
                    int j = 0;
                    while (j < this.entries.size()) {
                        Info another = this.entries.get(j);
                        if (another.info.bubbleType == bubbleType && another.marker != null && another.marker.isVisible() && overlaps(marker, another.marker) && another.info.groupId < info.info.groupId) {
                            // stays hidden while a visible marker of a lower group covers it
                            continue outer;
                        }
                        j++;
                    }
                    marker.setVisible(true);
                }
            }
        }
    }

    public final void hideOverlapping() {
        // Example: visible same-type entries A (group 1) then B (group 2) that collide leave A
        // shown and hide B; two colliding markers in one group both stay. Type 1 markers are
        // checked against the reported overlays instead.
        for (int i = 0; i < this.entries.size(); i++) {
            Info info = this.entries.get(i);
            if (info != null) {
                CameraInfo car = info.info;
                int bubbleType = car.bubbleType;
                int groupId = car.groupId;
                Marker marker = info.marker;
                if (marker != null && marker.isVisible()) {
                    if (bubbleType == 1 && hasVisibleOverlap(marker)) {
                        marker.setVisible(false);
                    } else {
                        int j = i + 1;
                        while (j < this.entries.size()) {
                            Info another = this.entries.get(j);
                            if (another != null) {
                                CameraInfo car2 = another.info;
                                if (car2.bubbleType == bubbleType && groupId != car2.groupId && another.marker != null && another.marker.isVisible() && overlaps(marker, another.marker)) {
                                    another.marker.setVisible(false);
                                }
                            }
                            j++;
                        }
                    }
                }
            }
        }
    }

    public final void refreshIfVisible() {
        // Hiding runs before showing so the show pass sees the visibility left by the hide pass.
        if (this.overlayVisible) {
            hideOverlapping();
            showOverlapping();
        }
    }

    public final DidiMap currentMap() {
        // With no host every caller receives null and skips its map work.
        if (this.host != null) {
            return this.host.getDidiMap();
        }
        return null;
    }

    public final boolean isHostVisible() {
        if (this.host != null) {
            return this.host.isCameraVisible();
        }
        return false;
    }

    public final Bitmap loadBitmapAsset(String name) {
        // A map is needed for its Context; any Throwable while loading yields null.
        DidiMap map = currentMap();
        if (map == null) {
            return null;
        }
        try {
            return MapHelper.loadBitmap(map.getMapView().getContext(), name, true);
        } catch (Throwable th) {
            return null;
        }
    }

    public final void registerCameraChange() {
        // As with the scale listener, the flag is set even when no map is present.
        if (!this.cameraChangeRegistered) {
            DidiMap map = currentMap();
            if (map != null) {
                map.setOnCameraChangeListener(this.cameraListener);
            }
            this.cameraChangeRegistered = true;
        }
    }

    public final void removeCameraChangeListener() {
        if (this.cameraChangeRegistered) {
            DidiMap map = currentMap();
            if (map != null) {
                map.setOnCameraChangeListener(null);
            }
            this.cameraChangeRegistered = false;
        }
    }

    public final void addGestureListener() {
        // Unlike the other registrations, the flag is set only when a map exists, so a later call
        // retries once the map is available.
        if (!this.gestureRegistered) {
            DidiMap map = currentMap();
            if (map != null) {
                map.addMapGestureListener(this.gestureListener);
                this.gestureRegistered = true;
            }
        }
    }

    public final void removeGestureListener() {
        if (this.gestureRegistered) {
            DidiMap map = currentMap();
            if (map != null) {
                map.removeMapGestureListener(this.gestureListener);
            }
            this.gestureRegistered = false;
        }
    }
}
