/*
 * Shows camera and safety items along a navigation route as map bubbles, through the bubble
 * manager of the map held by the navigation map controller. A section update refreshes the bubble
 * of each pinned item, creates a bubble for each unpinned item while shown, and queues unpinned
 * items as pending while hidden; setBubblesVisible(true) later turns the queue into bubbles. Each
 * created bubble is recorded in entries. Distance-style items (bubbleType 0) are also tracked in
 * cameraEntries, whose last element sets the side of the next item, and get an extra bottom-layer
 * bubble. The three bitmap loaders are registered once a map exists and unregistered on destroy.
 * Route-visibility and lock callbacks rebuild the distance bubbles with the current flags and then
 * rerun collision handling.
 */
package app.navigation2;

import androidx.annotation.NonNull;

import app.map.util.MapUtils;
import app.navigation.CameraInfo;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBubbleController implements MapOverlayListener {
    /**
     * Pairs a shown item with its bubble. virtualBubble is set only for bubbleType 0 items, and
     * only when a bubble manager existed at registration, so readers null-check it.
     */
    public class Entry {
        @NonNull
        public Bubble bubble;
        @NonNull
        public Bubble virtualBubble;
        @NonNull
        public CameraInfo item;
    }

    public static final String DISPLAY_TAG = "CameraDisplayv2";
    public static final int BUBBLE_LIMIT = 4;
    /**
     * Background drawn under the icon for layoutState 2; the right-hand one below is used for
     * layoutState 1.
     */
    public static final String BG_LEFT_IMAGE_PATH = "navi/camera_bubble_bg.png";
    public static final String BG_RIGHT_IMAGE_PATH = "navi/camera_bubble_bg_right.png";

    public final NaviMapController controller;
    /**
     * Holds every registered item, in registration order; removeCamera and onDestroy take items
     * out again.
     */
    public final List<Entry> entries = new ArrayList<>();
    /**
     * Unpinned items that arrived while hidden; contains() is checked before adding, so an equal
     * item is queued once.
     */
    public final List<CameraInfo> pendingItems = new ArrayList<>();
    /**
     * The bubbleType 0 subset of entries, in registration order; only its last element is read, to
     * alternate layoutState.
     */
    public final List<Entry> cameraEntries = new ArrayList<>();
    public boolean visible = true;
    public com.didi.hawiinav.outer.navigation.bubble.hundredfortysixrvseh_2 bitmapLoader;
    public final com.didi.hawiinav.outer.navigation.bubble.zenmetec_2 distanceBitmapLoader;
    public final com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2 spaceTimeSafetyLoader;
    /**
     * Last value given to onRouteVisible, passed to every distance bubble builder.
     */
    public boolean virtualMode = false;
    /**
     * Last value given to onCameraLock, passed to the builders together with virtualMode.
     */
    public boolean nightMode = false;
    /**
     * True while the three loaders are registered with the bubble manager.
     */
    public boolean loaded = false;
    /**
     * Holds the last value passed to onTrafficVisible.
     */
    public boolean extraFlag;

    /**
     * The loaders are built here with the provider's context but registered later, by
     * registerLoaders, once a map is available.
     */
    public CameraBubbleController(NaviMapController controller) {
        this.controller = controller;
        bitmapLoader = new com.didi.hawiinav.outer.navigation.bubble.hundredfortysixrvseh_2(HWContextProvider.getContext());
        distanceBitmapLoader = new com.didi.hawiinav.outer.navigation.bubble.zenmetec_2(HWContextProvider.getContext());
        spaceTimeSafetyLoader = new com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2(HWContextProvider.getContext());
    }

    /**
     * Icon asset for items whose bubbleType is not 0. Speed types 3 and 4 get a speed-specific
     * icon only for a positive multiple of 5: speed 60 gives "camera_speed_icon_60.png", while 62
     * or 0 give the "none" icon. Type 1 and any unlisted type fall to the default icon.
     */
    private String getIconName(CameraInfo item) {
        int cameraType = item.type;
        String png = "camera_icon_default.png";
        switch (cameraType) {
            case 3:
            case 4:
                if (item.speed > 0 && item.speed % 5 == 0) {
                    return "camera_speed_icon_" + item.speed + ".png";
                }
                return "camera_speed_icon_none.png";
            case 5:
                return "camera_bus_icon.png";
            case 6:
                return "camera_single_icon.png";
            case 7:
                return "camera_emergency_icon.png";
            case 8:
                return "camera_none_motor_way_icon.png";
            case 19:
                return "camera_honk_prohibition_icon.png";
            case 20:
                return "camera_yield_peds_icon.png";
            case 21:
                return "camera_lighting_icon.png";
            case 22:
                return "camera_seat_belt_icon.png";
            case 23:
                return "camera_phone_icon.png";
            case 24:
                return "camera_required_lane_icon.png";
            case 28:
                return "camera_etc_icon.png";
            case 29:
                return "camera_prohibition_sign_icon.png";
            case 30:
                return "camera_marking_icon.png";
            case 500:
                return "safety_space_time_accident_icon.png";
            case 501:
                return "safety_space_time_people_icon.png";
            case 502:
                return "safety_space_time_no_light_crossing_icon.png";
            default:
                return png;
        }
    }

    /**
     * Asset for distance-style bubbles. The static flag picks the "_v2.png" or ".png" suffix, so
     * with the flag on, type 3 at speed 80 gives "camera_speed_80_v2.png". Types 19 to 23 always
     * use the _v2 name. Type 28, unlike in getIconName, falls to the default.
     */
    private String getBubbleImageName(CameraInfo item) {
        boolean v2Enabled = com.didi.map.base.bubble.hundredfortysixulwlcj_2.hundredfortysixvfqscxo;
        String suffix = v2Enabled ? "_v2.png" : ".png";
        switch (item.type) {
            case 1:
                return "camera_red_light" + suffix;
            case 3:
            case 4:
                if (item.speed > 0 && item.speed % 5 == 0) {
                    return "camera_speed_" + item.speed + suffix;
                }
                return "camera_speed_none" + suffix;
            case 5:
                return "camera_bus" + suffix;
            case 6:
                return "camera_single" + suffix;
            case 7:
                return "camera_emergency" + suffix;
            case 8:
                return "camera_none_motor_way" + suffix;
            case 19:
                return "camera_honk_prohibition_v2.png";
            case 20:
                return "camera_yield_peds_v2.png";
            case 21:
                return "camera_lighting_v2.png";
            case 22:
                return "camera_seat_belt_v2.png";
            case 23:
                return "camera_phone_v2.png";
            case 24:
                return "camera_required_lane" + suffix;
            case 29:
                return "camera_prohibition_sign" + suffix;
            case 30:
                return "camera_marking" + suffix;
            case 500:
                return v2Enabled ? "safety_space_time_accident_v2.png" : "safety_space_time_accident.png";
            case 501:
                return v2Enabled ? "safety_space_time_people_v2.png" : "safety_space_time_people.png";
            case 502:
                return v2Enabled ? "safety_space_time_no_light_crossing_v2.png" : "safety_space_time_no_light_crossing.png";
            default:
                return "camera_default" + suffix;
        }
    }

    /**
     * Matches by equals, so an equal but different CameraInfo instance also removes the entry. The
     * iterator's remove is used to avoid a ConcurrentModificationException during the loop.
     */
    private void removeCamera(@NonNull CameraInfo item) {
        final Iterator<Entry> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            Entry next = iterator.next();
            if (next.item.equals(item)) {
                removeBubbleById(next.bubble.getId());
                // Decided by the passed item's bubbleType, not the stored one.
                if (item.bubbleType == 0) {
                    cameraEntries.remove(next);
                }
                if (next.virtualBubble != null) {
                    removeBubbleById(next.virtualBubble.getId());
                }
                iterator.remove();
            }
        }
        // Also purges queued copies, so the item is not rebuilt when the bubbles are shown again.
        Iterator<CameraInfo> pendingIterator = this.pendingItems.iterator();
        while (pendingIterator.hasNext()) {
            if (pendingIterator.next().equals(item)) {
                pendingIterator.remove();
            }
        }
    }

    /**
     * Must run before createBubble, which reads layoutState for its anchors and background.
     * bubbleType 1 is centred (0). Other items alternate against the last entry in cameraEntries:
     * previous 1 gives 2, and anything else gives 1, so a run reads 1, 2, 1, 2. If that entry's
     * item is null, layoutState is left as it was. With no earlier entry, CameraSpeedBubbles picks
     * the first layout, and it is skipped when no map exists.
     */
    private void updateItemState(int index, CameraInfo item) {
        if (item.bubbleType == 1) {
            item.layoutState = 0;
        } else if (this.cameraEntries.size() > 0) {
            Entry lastItem = this.cameraEntries.get(cameraEntries.size() - 1);
            if (lastItem != null && lastItem.item != null) {
                if (lastItem.item.layoutState == 1) {
                    item.layoutState = 2;
                } else {
                    item.layoutState = 1;
                }
            }
        } else {
            DidiMap map = currentMap();
            if (map != null) {
                CameraSpeedBubbles.layoutItem(map, item);
            }
        }
    }

    @Override
    public void onMarkerAdded(com.didi.map.outer.model.Marker marker) {

    }

    public final void registerLoaders() {
        // The flag is set only when a map is available, so a later call retries registration.
        if (!loaded) {
            DidiMap map = currentMap();
            if (map != null) {
                getBubbleManager().registerBitmapLoader("CameraBitmapLoader", bitmapLoader);
                getBubbleManager().registerBitmapLoader("CameraDistanceBubbleBitmapLoader", distanceBitmapLoader);
                getBubbleManager().registerBitmapLoader("SpaceTimeSafetyBitmapLoader", spaceTimeSafetyLoader);
                loaded = true;
            }
        }
    }

    /**
     * A null or empty list, or a missing bitmapLoader, makes this a no-op. Loader registration is
     * retried here on each update until a map exists.
     */
    @Override
    public void onSectionsUpdated(List<CameraInfo> items) {
        if (items != null && items.size() > 0 && bitmapLoader != null) {
            registerLoaders();
            CameraInfo currentItem = items.get(0);
            // With the flag on and exactly two items, the second is folded into the first as
            // pairedInfo and removed from the caller's list. Only one bubble is then built, and
            // its label shows the paired item's image.
            if (com.didi.map.base.bubble.hundredfortysixulwlcj_2.hundredfortysixvfqscxo && items.size() == 2) {
                currentItem.enabled = true;
                currentItem.pairedInfo = items.get(1);
                items.remove(1);
            }
            for (int index = 0; index < items.size(); index++) {
                CameraInfo item = items.get(index);
                if (item != null) {
                    // Pinned items bypass visibility and only refresh an existing bubble; unpinned
                    // items need the layer visible, otherwise they are queued.
                    if (this.visible || item.pinned) {
                        if (item.pinned) {
                            updateExistingBubble(item);
                        } else {
                            updateItemState(index, item);
                            Bubble createBubble = createBubble(item);
                            if (createBubble != null) {
                                registerEntry(item, createBubble);
                            }
                        }
                    } else if (!this.pendingItems.contains(item)) {
                        this.pendingItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * loaded is cleared even when no map is available, so the next registerLoaders call registers
     * again.
     */
    public final void unregisterBitmapLoaders() {
        if (loaded) {
            DidiMap map = currentMap();
            if (map != null) {
                getBubbleManager().unregisterBitmapLoader("CameraBitmapLoader");
                getBubbleManager().unregisterBitmapLoader("CameraDistanceBubbleBitmapLoader");
                getBubbleManager().unregisterBitmapLoader("SpaceTimeSafetyBitmapLoader");
            }
            loaded = false;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Repeated values are ignored, so the pending queue is not processed twice.
        if (this.visible != visible) {
            setBubblesVisible(visible);
            this.visible = visible;
        }
    }

    /**
     * Rebuilds each bubbleType 0 bubble in place, passing the entry's bubble as the target, with
     * the given nightMode and the current virtualMode. Collision handling runs once after all
     * updates. Without a map it returns at once.
     */
    public final void refreshVirtualBubbles(boolean nightMode) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (Entry entry : this.entries) {
            CameraInfo item = entry.item;
            if (item.bubbleType == 0) {
                Bubble bubble = item.useNewStyle()
                        ? com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2.hundredfortysixrvseh(spaceTimeSafetyLoader, entry.item, 1, entry.bubble, virtualMode, nightMode)
                        : CameraSpeedBubbles.buildBubble(distanceBitmapLoader, entry.item, 1, entry.bubble, virtualMode, nightMode);
                manager.updateBubble(bubble);
            }
        }
        manager.handleBubbleCollision();
    }

    @Override
    public void onRouteVisible(boolean visible) {
        // refreshBubbles gets the new value as an argument, so calling it before storing the field
        // still builds with the new mode.
        if (this.virtualMode != visible) {
            refreshBubbles(visible);
            this.virtualMode = visible;
        }
    }

    /**
     * Same rebuild as refreshVirtualBubbles, but with the given virtualMode and the stored
     * nightMode. Style is chosen per item by useNewStyle.
     */
    public final void refreshBubbles(boolean virtualMode) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (Entry entry : this.entries) {
            CameraInfo item = entry.item;
            if (item.bubbleType == 0) {
                Bubble bubble = item.useNewStyle()
                        ? com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2.hundredfortysixrvseh(spaceTimeSafetyLoader, entry.item, 1, entry.bubble, virtualMode, nightMode)
                        : CameraSpeedBubbles.buildBubble(distanceBitmapLoader, entry.item, 1, entry.bubble, virtualMode, nightMode);
                manager.updateBubble(bubble);
            }
        }
        manager.handleBubbleCollision();
    }

    @Override
    public void onCameraLock(boolean lock) {
        // The field is stored first, so bubbles built later with this.nightMode match the refresh
        // done here.
        if (this.nightMode != lock) {
            this.nightMode = lock;
            refreshVirtualBubbles(lock);
        }
    }

    @Override
    public void onCameraUnlock() {

    }

    @Override
    public void onTrafficVisible(boolean visible) {
        if (this.extraFlag != visible) {
            this.extraFlag = visible;
        }
    }

    @Override
    public void onMapRelease() {

    }

    /**
     * Bubbles are removed from the manager while the loaders are still registered; the loaders are
     * unregistered afterwards.
     */
    @Override
    public void onDestroy() {
        for (Entry entry : this.entries) {
            removeBubbleById(entry.bubble.getId());
            if (entry.virtualBubble != null) {
                removeBubbleById(entry.virtualBubble.getId());
            }
        }
        this.entries.clear();
        unregisterBitmapLoaders();
        this.pendingItems.clear();
    }

    @Override
    public void onMarkerRemoved(com.didi.map.outer.model.Marker marker) {

    }

    /**
     * Removes the item's bubbles, its entry and any queued copy.
     */
    @Override
    public void onCarIconChanged(CameraInfo item) {
        removeCamera(item);
    }

    /**
     * Showing re-shows existing bubbles and then builds the queued items in queue order. Layout
     * alternation therefore continues from the last cameraEntries element. The queue is cleared
     * afterwards. Hiding only hides bubbles and leaves the queue alone.
     */
    public final void setBubblesVisible(boolean visible) {
        if (visible) {
            for (Entry entry : this.entries) {
                entry.bubble.setVisible(true);
                if (entry.virtualBubble != null) {
                    entry.virtualBubble.setVisible(true);
                }
            }
            for (int index = 0; index < this.pendingItems.size(); index++) {
                CameraInfo item = this.pendingItems.get(index);
                if (item != null) {
                    updateItemState(index, item);
                    Bubble createBubble = createBubble(item);
                    if (createBubble != null) {
                        registerEntry(item, createBubble);
                    }
                }
            }
            this.pendingItems.clear();
            return;
        }
        for (Entry entry : this.entries) {
            entry.bubble.setVisible(false);
            if (entry.virtualBubble != null) {
                entry.virtualBubble.setVisible(false);
            }
        }
    }

    /**
     * Each matching entry takes the new item instance, which inherits the old layoutState so the
     * bubble keeps its side. If several entries match, the last one's bubble is the target.
     * Non-distance items, or items with no match, only get that swap and return null.
     */
    public final Bubble updateExistingBubble(CameraInfo item) {
        Bubble target = null;
        for (Entry entry : this.entries) {
            if (entry.item.equals(item)) {
                target = entry.bubble;
                item.layoutState = entry.item.layoutState;
                entry.item = item;
            }
        }
        if (item.bubbleType != 0 || target == null) {
            return null;
        }
        item.fileName = item.bubbleType == 0 ? getBubbleImageName(item) : getIconName(item);
        if (item.enabled) {
            item.labelText = "navi/" + getBubbleImageName(item.pairedInfo);
        }
        // Label text is the distance with a unit character appended, e.g. 350 gives "350米".
        item.describe = String.valueOf(item.distance) + "米";
        Bubble bubble = item.useNewStyle()
                ? com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2.hundredfortysixrvseh(spaceTimeSafetyLoader, item, 1, target, this.virtualMode, this.nightMode)
                : CameraSpeedBubbles.buildBubble(distanceBitmapLoader, item, 1, target, this.virtualMode, this.nightMode);
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.updateBubble(bubble);
            manager.handleBubbleCollision();
        }
        return bubble;
    }

    /**
     * Returns null when bitmapLoader is missing. Distance items (bubbleType 0) are built by the
     * style-specific builders. Other types are built here as icon bubbles anchored by layoutState:
     * 1 gives (1,1), 2 gives (0,1), and anything else is centred.
     */
    public final Bubble createBubble(CameraInfo item) {
        float anchorX;
        float anchorY;
        if (this.bitmapLoader == null) {
            return null;
        }
        item.fileName = item.bubbleType == 0 ? getBubbleImageName(item) : getIconName(item);
        if (item.enabled) {
            item.labelText = "navi/" + getBubbleImageName(item.pairedInfo);
        }
        if (item.bubbleType == 0) {
            item.describe = String.valueOf(item.distance) + "米";
            Bubble bubble;
            if (item.useNewStyle()) {
                bubble = com.didi.hawiinav.outer.navigation.bubble.hundredfortysixkphkwqh_2.hundredfortysixvfqscxo(spaceTimeSafetyLoader, item, 1, this.virtualMode, this.nightMode);
            } else {
                bubble = CameraSpeedBubbles.createBubble(distanceBitmapLoader, item, 1, this.virtualMode, this.nightMode);
            }
            if (bubble != null) {
                addBubble(bubble);
            }
            return bubble;
        }
        String fileName = item.fileName;
        switch (item.layoutState) {
            case 1:
                anchorX = 1.0f;
                anchorY = 1.0f;
                break;
            case 2:
                anchorX = 0.0f;
                anchorY = 1.0f;
                break;
            default:
                anchorX = 0.5f;
                anchorY = 0.5f;
                break;
        }
        // The loader reports pixel size, and dividing by density gives the overlay size, e.g.
        // 96x96 px at density 3.0 gives 32x32.
        int[] ret = this.bitmapLoader.getBitmapWH("navi/" + fileName);
        int width = (int) (((float) ret[0]) / MapUtils.getDensity());
        int height = (int) (((float) ret[1]) / MapUtils.getDensity());
        LatLng pos = new LatLng(item.position.latitude, item.position.longitude);
        com.didi.map.outer.model.BaseMarkerOptions options = new com.didi.map.outer.model.BaseMarkerOptions(pos);
        final Bubble bubble = new Bubble(options);
        bubble.setTag("camera_bubble");
        bubble.position(pos);
        bubble.setzIndex(11);
        // bubbleType 1 maps to bubble type 2 and every other type to 4; the collision type is then
        // looked up from that bubble type.
        bubble.setType(item.bubbleType == 1 ? 2 : 4);
        getBubbleManager();
        bubble.setCollisionType(BubbleManager.getCollisionType(bubble.getType()));
        // Base 500 plus the type rank, e.g. type 1 gives 500 + 9 = 509 and an unlisted type gives
        // 501.
        bubble.setPriority(500 + getBubblePriority(item));
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
        overlayRect.anchorX = anchorX;
        overlayRect.anchorY = anchorY;
        overlayRect.width = width;
        overlayRect.height = height;
        overlayRect.resourcePaths = createOverlayInfo(bubble.getId(), overlayRect, item.bubbleType, item.layoutState, "navi/" + fileName);
        bubble.updateOverlayRect(overlayRect);
        addBubble(bubble);
        return bubble;
    }

    /**
     * The loader name passed here must match the name used in registerLoaders. bubbleType 1 gets a
     * single image path with mode 1. Other types get mode 2, with the background then the icon:
     * right background for layoutState 1, left for 2. Any other layoutState leaves the path list
     * empty.
     */
    public final com.didi.hawiinav.outer.navigation.bubble.hundredfortysixshtdnzvw_2 createOverlayInfo(long bubbleId, Bubble.OverlayRect overlayRect, int bubbleType, int layoutState, String fileName) {
        com.didi.hawiinav.outer.navigation.bubble.hundredfortysixshtdnzvw_2 overlayInfo;
        List<String> paths = new ArrayList<>();
        if (bubbleType == 1) {
            overlayInfo = new com.didi.hawiinav.outer.navigation.bubble.hundredfortysixshtdnzvw_2(bubbleId, "CameraBitmapLoader", 1);
            paths.add(fileName);
        } else {
            overlayInfo = new com.didi.hawiinav.outer.navigation.bubble.hundredfortysixshtdnzvw_2(bubbleId, "CameraBitmapLoader", 2);
            switch (layoutState) {
                case 1:
                    paths.add(BG_RIGHT_IMAGE_PATH);
                    paths.add(fileName);
                    break;
                case 2:
                    paths.add(BG_LEFT_IMAGE_PATH);
                    paths.add(fileName);
                    break;
            }
        }
        overlayInfo.setFileNams(paths);
        return overlayInfo;
    }

    /**
     * Maps a type to a rank from 1 to 15 and returns 16 minus the rank, so a lower rank gives a
     * higher priority. Type 9 gives 15, and unlisted types keep rank 15 and give 1.
     */
    public final int getBubblePriority(CameraInfo item) {
        int priority = 15;
        switch (item.type) {
            case 1:
                priority = 7;
                break;
            case 3:
                priority = 5;
                break;
            case 4:
                priority = 6;
                break;
            case 5:
                priority = 8;
                break;
            case 6:
                priority = 10;
                break;
            case 7:
                priority = 12;
                break;
            case 8:
                priority = 9;
                break;
            case 9:
                priority = 1;
                break;
            case 10:
                priority = 3;
                break;
            case 11:
                priority = 2;
                break;
            case 12:
                priority = 4;
                break;
            case 13:
                priority = 13;
                break;
            case 14:
                priority = 14;
                break;
            case 18:
                priority = 11;
                break;
            case 500:
            case 501:
            case 502:
                priority = 5;
                break;
            default:
                break;
        }
        return 16 - priority;
    }

    /**
     * The entry is appended to entries last, after any bottom layer has been attached. For a
     * distance item with a bubble, a second bubble is added at the same position: zIndex 1, bubble
     * type 1, collision type 2, priority 1000. Its square overlay is ICON_SIZE wide with a null
     * bitmap op, and both the overlay rect and the bitmap op are keyed by the main bubble's id.
     */
    public final void registerEntry(@NonNull CameraInfo item, Bubble bubble) {
        Entry entry = new Entry();
        entry.item = item;
        entry.bubble = bubble;
        if (item.bubbleType == 0) {
            this.cameraEntries.add(entry);
        }
        if (item.bubbleType == 0 && bubble != null) {
            com.didi.map.outer.model.BaseMarkerOptions options = new com.didi.map.outer.model.BaseMarkerOptions(item.position);
            Bubble bottomLayer = new Bubble(options);
            bubble.setTag("camera_bubble_virtual");
            bottomLayer.position(item.position);
            bottomLayer.setzIndex(1);
            bottomLayer.setType(1);
            bottomLayer.setCollisionType(2);
            bottomLayer.setPriority(1000);
            bottomLayer.setShowInfo("虚拟层");
            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            overlayRect.width = CameraSpeedBubbles.ICON_SIZE;
            overlayRect.height = overlayRect.width;
            overlayRect.resourcePaths = new NullBubbleBitmapOpt("null", bubble.getId());
            bottomLayer.updateOverlayRect(overlayRect);
            BubbleManager manager = getBubbleManager();
            if (manager != null) {
                manager.addBubble(bottomLayer);
                entry.virtualBubble = bottomLayer;
            }
        }
        this.entries.add(entry);
    }

    /**
     * Returns null when there is no controller or no map; otherwise it casts the map to DidiMapExt
     * to reach the manager.
     */
    public final BubbleManager getBubbleManager() {
        final DidiMap map = currentMap();
        if (null != map) {
            return ((DidiMapExt) map).getBubbleManager();
        }
        return null;
    }

    private DidiMap currentMap() {
        if (null != this.controller) {
            return this.controller.getDidiMap();
        }
        return null;
    }

    /**
     * Does nothing without a map, so the bubble is then not handed to any manager.
     */
    public final void addBubble(Bubble bubble) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.addBubble(bubble);
        }
    }

    /**
     * Does nothing without a map; callers still drop their own records of the bubble.
     */
    public final void removeBubbleById(long id) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.removeBubble(id);
        }
    }
}
