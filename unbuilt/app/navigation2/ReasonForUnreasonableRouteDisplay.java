/*
 * Shows map bubbles that give the reason a route is unreasonable, and tracks them by reason ID.
 * addReason ignores IDs that already have a bubble. It registers the bitmap loader and the scale
 * listener with the map's bubble manager on first use, then picks a side from the point's screen
 * position. It then builds and adds a bubble, or, while hidden, parks the reason in pendingReasons
 * until setVisible(true) turns it into a bubble. Zoom changes check each bubble against the zoom
 * range and then ask the manager to resolve collisions. setNight rebuilds all bubbles in the other
 * palette, and clearAll and removeReason take bubbles out of the manager and out of both
 * collections.
 */
package app.navigation2;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MapUtils;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBubbleBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBubbleResource;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.BubblePathUtil;
import com.didi.map.base.bubble.BubblePathUtil.BubbleImage;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.LatLng;

import app.navi2.GeoPoint2;
import reason.RouteReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 不合理路线提示的展示
 */
public class ReasonForUnreasonableRouteDisplay {

    /**
     * Used as the log tag when a night or day rebuild cannot create a bubble.
     */
    public static final String tag = "ReasonForUnreasonableRouteDisplay";
    // 引导态bubble在地图上的位置
    public static final byte positionLeftTop = 0;
    /**
     * These codes 0..3 also index the columns of bubbleDrawables and the rows of bubbleAnchors, so
     * index 2 picks the right-hand image, matching positionRightTop.
     */
    public static final byte positionLeftBottom = 1;
    public static final byte positionRightTop = 2;
    public static final byte positionRightBottom = 3;
    // 引导态bubble在地图上最小缩放等级
    public static int minZoomLevel = 15;

    // 可视区域最大缩放等级
    public static int maxZoomLevel = 20;

    /**
     * Text colours for the non-V2 path, chosen by isNight in createOverlayRect.
     */
    public static final int dayColor = Color.parseColor("#000000");
    public static final int nightColor = Color.parseColor("#EBF6FF");

    /**
     * Row 0 holds day images and row 1 night images; the column is the padding index 0..3, in the
     * same order as the position codes.
     */
    @DrawableRes
    public static final int[][] bubbleDrawables = new int[][] {
            {
                    R.drawable.multi_traffic_regulations_bubble_day_left_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_left_bottom_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_right_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_right_bottom_3x,
            },
            {
                    R.drawable.multi_traffic_regulations_bubble_night_left_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_left_bottom_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_right_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_right_bottom_3x,
            }
    };

    /**
     * One anchor pair per padding index, copied into the overlay rect: left entries use x=1 and
     * right entries x=0, top entries use y=1 and bottom entries y=0.
     */
    public static final float[][] bubbleAnchors = new float[][]{
            {1, 1},
            {1, 0},
            {0, 1},
            {0, 0}
    };
    /**
     * Maps a padding index to the side code stored in the image resource: the two top indexes (0,
     * 2) give positionLeftTop and the two bottom indexes (1, 3) give positionRightBottom.
     */
    public static final int[] bubbleSideIndexes = new int[]{
            positionLeftTop,
            positionRightBottom,
            positionLeftTop,
            positionRightBottom,
    };

    /**
     * Measures every bubble image built here, and is registered with the bubble manager under the
     * same key that each image resource carries.
     */
    public final ReasonBubbleBitmapLoader bitmapLoader;
    /**
     * May be null; getMap checks it, so every map step then becomes a no-op.
     */
    public final NaviMapController naviMapController;

    // 不合理路线提示Bubble的ZIndex
    private static final int bubbleZIndex = 13;
    /**
     * Keep the loader and the scale listener from being registered twice; only
     * unregisterBitmapLoader2 resets the loader flag.
     */
    public boolean bitmapLoaderRegistered = false;
    public boolean collisionListenerRegistered = false;
    /**
     * Palette of the current bubbles; setNight changes it only after the rebuild.
     */
    public boolean isNight = false;
    /**
     * While false, new reasons go into pendingReasons instead of getting a bubble.
     */
    public boolean visible = true;
    /**
     * Reasons whose bubbles were handed to the bubble manager; addReason skips IDs already here.
     */
    public final List<ReasonBubble> activeReasons = new ArrayList<>();
    /**
     * Keyed by reason ID, so a second hidden reason with the same ID replaces the first.
     */
    public final HashMap<Long, RouteReason> pendingReasons = new HashMap<>();

    /**
     * Only builds the loader from the app context; registration with the map waits until the first
     * addReason.
     */
    public ReasonForUnreasonableRouteDisplay(NaviMapController naviMapController) {
        this.naviMapController = naviMapController;
        bitmapLoader = new ReasonBubbleBitmapLoader(HWContextProvider.getContext());
    }

    /**
     * Pairs a reason with its current bubble; rebuildBubblesForNight swaps the bubble in place.
     */
    public static class ReasonBubble {
        @NonNull
        public RouteReason reason;
        @NonNull
        public Bubble bubble;
    }

    /**
     * 根据不合理路线位置点的地图位置判断应该放置在左侧还是右侧
     */
    public static void assignSideByScreenPosition(DidiMap map, RouteReason reason) {
        // If the location cannot be converted, no side is assigned and the reason keeps its
        // earlier bubbleSide.
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(reason.getActualLocation());
        if (geoPoint == null) {
            return;
        }
        boolean isLeft = false;
        // Compares the screen x with half the map width (integer division). With width 1080 the
        // split is 540: a point at x=300 counts as left and gets positionRightTop, and a point at
        // x=800 gets positionLeftBottom, so the bubble sits on the opposite side.
        if (map.toScreentLocation(geoPoint).x < map.getWidth() / 2) {
            isLeft = true;
        }

        // bubbleSide and initialBubbleSide always receive the same value here.
        if (isLeft) {
            reason.bubbleSide = positionRightTop;
            reason.initialBubbleSide = positionRightTop;
        } else {
            reason.bubbleSide = positionLeftBottom;
            reason.initialBubbleSide = positionLeftBottom;
        }
    }

    /**
     * Builds the single image used on the V2 path: a day or night background with the text,
     * measured by the loader, which returns width in result[0] and height in result[1].
     */
    public static BubbleImage createBubbleImage(Bubble bubble, String text, boolean isNight, ReasonBubbleBitmapLoader bitmapLoader) {
        // bubble 图片
        ReasonBubbleResource image = new ReasonBubbleResource(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        image.setV2(true);
        image.setIconRes(isNight ? R.drawable.common_bubble_bg_night : R.drawable.common_bubble_bg_day);
        image.setText(text);
        int[] result = bitmapLoader.measureBitmap(image);
        BubbleImage bubbleImage = new BubbleImage();
        bubbleImage.width = result[0];
        bubbleImage.height = result[1];
        bubbleImage.resource = image;
        return bubbleImage;
    }

    /**
     * Builds one candidate rect for one corner: the image uses the drawable and anchor for
     * paddingIndex, and its size comes from the loader's measurement.
     */
    public static Bubble.OverlayRect createOverlayRect(Bubble bubble, int side, String text, boolean isNight, int paddingIndex, ReasonBubbleBitmapLoader bitmapLoader) {
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());

        // bubble 图片
        ReasonBubbleResource image = new ReasonBubbleResource(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        image.setNight(isNight);
        image.setText(text);
        image.setOffsetX(isNight ? nightColor : dayColor);

        image.setOffsetY(side);
        image.setPaddingIndex(paddingIndex);
        // For example, night with paddingIndex 3 picks the night right-bottom image, and the
        // anchor below is (0, 0).
        image.setIconRes(bubbleDrawables[isNight ? 1 : 0][paddingIndex]);
        int[] result = bitmapLoader.measureBitmap(image);
        float[] anchor = bubbleAnchors[paddingIndex];
        overlayRect.anchorX = anchor[0];
        overlayRect.anchorY = anchor[1];
        overlayRect.width = result[0];
        overlayRect.height = result[1];
        overlayRect.resourcePaths = image;
        return overlayRect;
    }

    /**
     * Reuses the given bubble or makes one at the reason's location, then sets position, text,
     * layering and images. It returns null, before touching the bubble, when bubbleSide is greater
     * than the length of bubbleAnchors (4).
     */
    public static Bubble createOrUpdateBubble(
            ReasonBubbleBitmapLoader bitmapLoader,
            RouteReason reason,
            Bubble bubble,
            boolean isNight
    ) {
        final LatLng latLng = new LatLng(reason.getActualLocation());
        if (bubble == null) {
            BubbleOptions bubbleOptions = new BubbleOptions(latLng);
            bubble = new Bubble(bubbleOptions);
        }
        if (reason.bubbleSide > bubbleAnchors.length) {
            return null;
        }

        // Set even on a reused bubble, so it follows the reason's current location.
        bubble.position(latLng);
        bubble.setzIndex(bubbleZIndex);
        bubble.setShowInfo(reason.getTipText()); // 在这里设置bubble中心的文字：提示文字
        bubble.setType(4);
        bubble.setCollisionType(49212);
        bubble.setPriority(353);
        // The V2 path builds two rects from one measured image through BubblePathUtil. The other
        // path builds four rects, one for each corner, and hands them all to the manager.
        if (BubbleConfig.useV2) {
            BubbleImage bImage = createBubbleImage(bubble, reason.getTipText(), isNight, bitmapLoader);
            BubblePathUtil pathUtil = BubblePathUtil.getInstance(HWContextProvider.getContext());
            bubble.updateOverlayRectList(pathUtil.createOverlayRectList(bubble.getId(), pathUtil.createRect(bImage, isNight), pathUtil.createRect(bImage, isNight)));
        } else {
            // The list order is indexes 2, 0, 3, 1 (right-top, left-top, right-bottom,
            // left-bottom), and each rect's side code comes from bubbleSideIndexes; for example,
            // index 2 maps to side 0.
            int sideIndex = 2;
            Bubble.OverlayRect rectRT = createOverlayRect(bubble, bubbleSideIndexes[sideIndex], reason.getTipText(), isNight, sideIndex, bitmapLoader); // 右上
            sideIndex = 0;
            Bubble.OverlayRect rectLT = createOverlayRect(bubble, bubbleSideIndexes[sideIndex], reason.getTipText(), isNight, sideIndex, bitmapLoader); // 左上
            sideIndex = 3;
            Bubble.OverlayRect rectRB = createOverlayRect(bubble, bubbleSideIndexes[sideIndex], reason.getTipText(), isNight, sideIndex, bitmapLoader); // 右下
            sideIndex = 1;
            Bubble.OverlayRect rectLB = createOverlayRect(bubble, bubbleSideIndexes[sideIndex], reason.getTipText(), isNight, sideIndex, bitmapLoader); // 左下

            List<Bubble.OverlayRect> overlayRects = new ArrayList<>();
            overlayRects.add(rectRT);
            overlayRects.add(rectLT);
            overlayRects.add(rectRB);
            overlayRects.add(rectLB);

            bubble.updateOverlayRectList(overlayRects);
        }

        bubble.setAnimatiomSetting(1, 300, 0);

        return bubble;
    }

    /**
     * Always starts from a fresh bubble, but can still return null because of the side check in
     * createOrUpdateBubble.
     */
    public static Bubble createNewBubble(
            ReasonBubbleBitmapLoader bitmapLoader,
            RouteReason reason,
            boolean isNight
    ) {
        return createOrUpdateBubble(
                bitmapLoader,
                reason,
                null,
                isNight
        );
    }

    /**
     * Without a map, the bubble is silently not added.
     */
    public final void addBubbleToManager(Bubble bubble) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
        }
    }

    /**
     * Shows a bubble only when the map zoom is inside [minZoomLevel, maxZoomLevel] and the display
     * is visible; with the defaults, zoom 14 hides every bubble and zoom 15 shows them. Collisions
     * are then resolved again.
     */
    public final void updateVisibility() {
        for (ReasonBubble reasonRef : activeReasons) {
            boolean isVisibleAtZoom = isVisibleAtZoom();
            reasonRef.bubble.setVisible(isVisibleAtZoom);
        }
        DidiMap map = getMap();
        if (map != null) {
            BubbleManager bubbleManager = ((DidiMapExt) map).getBubbleManager();
            bubbleManager.handleBubbleCollision();
        }
    }

    // 地图缩放等级变化回调
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType type) {
            // Reads the zoom from the map on every scale change and forwards it.
            DidiMap didiMap = getMap();
            if (null != didiMap) {
                int zoomLevel = didiMap.getZoomLevel();
                onZoomChanged(zoomLevel);
            }
        }
    };

    /**
     * Visibility is re-read from the map inside updateVisibility, then the manager resolves
     * collisions.
     */
    public final void onZoomChanged(int currentZoom) {
        updateVisibility();
        DidiMap didiMap = getMap();
        if (null != didiMap) {
            BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * 清理所有的不合理路线提示的Bubble
     */
    public void clearAll() {
        // Bubble IDs come from activeReasons, so they must be removed from the manager before the
        // list is cleared below.
        for (ReasonBubble reasonRef : activeReasons) {
            removeBubble2(reasonRef.bubble.getId());
        }
        unregisterBitmapLoader2();
        activeReasons.clear();
        pendingReasons.clear();
    }

    /**
     * Does nothing without a map; the key format is built in removeReason.
     */
    public final void removeLatLngKey(String mLatLngStr) {
        DidiMap map = getMap();
        if (map != null) {
            map.removeLatLngId(mLatLngStr);
        }
    }

    /**
     * Acts only on a real change, so repeated calls do not rebuild the pending reasons.
     */
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            showOrHideReasons(visible);
        }
    }

    /**
     * Toggles the existing bubbles. When showing, it turns each pending reason into a bubble; this
     * works because setVisible updates the flag first, so createBubbleForReason builds a bubble
     * instead of parking the reason again.
     */
    public final void showOrHideReasons(boolean visible) {
        for (ReasonBubble reasonPair : activeReasons) {
            reasonPair.bubble.setVisible(visible);
        }
        if (visible) {
            for (RouteReason pendingReason : pendingReasons.values()) {
                ReasonBubble reasonPairToPending;
                Bubble bubble = createBubbleForReason(pendingReason);
                if (bubble == null) {
                    continue;
                }
                reasonPairToPending = new ReasonBubble();
                reasonPairToPending.reason = pendingReason;
                reasonPairToPending.bubble = bubble;
                HWLog.log("addNavigationalReason", "reasonID:" + reasonPairToPending.reason.getReasonId() + "type:" + reasonPairToPending.reason.getType() + "trafficRegulationsType:" + reasonPairToPending.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + reasonPairToPending.reason.getActualLocation().longitude + "," + reasonPairToPending.reason.getActualLocation().latitude);
                activeReasons.add(reasonPairToPending);
            }
            // Cleared after the loop, so a pending reason whose bubble came back null is dropped
            // rather than kept.
            pendingReasons.clear();
        }
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * Returns null while hidden, after parking the reason by ID. Otherwise it builds a bubble in
     * the current palette and adds it to the manager; callers treat null as "not active".
     */
    public final Bubble createBubbleForReason(RouteReason pendingReason) {
        Bubble bubble;
        if (!visible) {
            pendingReasons.put(pendingReason.getReasonId(), pendingReason);
            return null;
        }
        bubble = createNewBubble(bitmapLoader, pendingReason, isNight);
        if (bubble == null) {
            return null;
        }
        addBubbleToManager(bubble);
        return bubble;
    }


    /**
     * Removes every active entry with a matching ID, together with its bubble and map key, and
     * also drops any pending reason with that ID.
     */
    public void removeReason(RouteReason reason) {
        Iterator<ReasonBubble> reasonIterator = activeReasons.iterator();
        while (reasonIterator.hasNext()) {
            ReasonBubble reasonRef = reasonIterator.next();
            if (reasonRef.reason.getReasonId() == reason.getReasonId()) {
                HWLog.log("removeNavigationalReason", "reasonID:" + reasonRef.reason.getReasonId() + "type:" + reasonRef.reason.getType() + "trafficRegulationsType:" + reasonRef.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + reasonRef.reason.getActualLocation().longitude + "," + reasonRef.reason.getActualLocation().latitude);
                removeBubble2(reasonRef.bubble.getId());
                GeoPoint2 mGeoPoint2 = new GeoPoint2();
                MapUtils.latLngToGeoPoint(reason.getActualLocation(), mGeoPoint2);
                // The key joins the integer parts of the converted latitude and longitude with a
                // comma; a converted point (12.7, 34.2) gives "12,34".
                String mLatLngStr = ((int) mGeoPoint2.latitude) + "," + ((int) mGeoPoint2.longitude);
                HWLog.log("removeReason", "latLngID=" + mLatLngStr);
                removeLatLngKey(mLatLngStr);
                reasonIterator.remove();
            }
        }
        if (pendingReasons.containsKey(reason.getReasonId())) {
            pendingReasons.remove(reason.getReasonId());
        }
    }

    /**
     * Returns null when there is no map; callers check for it.
     */
    public final BubbleManager getBubbleManager() {
        DidiMap didiMap = getMap();
        if (null != didiMap) {
            return ((DidiMapExt) didiMap).getBubbleManager();
        }
        return null;
    }

    /**
     * Registers under the same key that the image resources carry, so the manager can match them
     * to this loader.
     */
    public final void registerBitmapLoader() {
        if (!bitmapLoaderRegistered) {
            DidiMap didiMap = getMap();
            if (null != didiMap) {
                BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
                bubbleManager.registerBitmapLoader("ReasonForUnreasonableRouteBitmapLoader", bitmapLoader);
                bitmapLoaderRegistered = true;
            }
            // The flag is set only when a map was available, so later calls won't try to register
            // again until unregisterBitmapLoader2 clears it.
        }
    }

    /**
     * 接口：添加单个不合理路线
     */
    public void addReason(RouteReason reason) {
        // A null reason is ignored.
        if (null == reason) {
            return;
        }
        //前面已有相同的reasonID时，应去重
        for (int click = 0; click < activeReasons.size(); click++) {
            ReasonBubble reasonRef = activeReasons.get(click);
            if (reasonRef.reason.getReasonId() == reason.getReasonId()) {
                HWLog.log("duplicateReason", "reasonID:" + reasonRef.reason.getReasonId() + "type:" + reasonRef.reason.getType() + "trafficRegulationsType:" + reasonRef.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + reasonRef.reason.getActualLocation().longitude + "," + reasonRef.reason.getActualLocation().latitude);
                return;
            }
        }
        ReasonBubble reasonPair;
        // Both registrations happen before any bubble is created or added.
        registerBitmapLoader();
        registerCollisionListener();

        // Without a map, the reason keeps whatever side it already had.
        DidiMap map = getMap();
        if (null != map) {
            assignSideByScreenPosition(map, reason);
        }
        // Null means the reason was parked while hidden or failed the side check; either way
        // nothing is added to activeReasons.
        Bubble bubble = createBubbleForReason(reason);
        if (bubble == null) {
            return;
        }
        reasonPair = new ReasonBubble();
        reasonPair.reason = reason;
        reasonPair.bubble = bubble;
        HWLog.log("addNavigationalReason", "reasonID:" + reasonPair.reason.getReasonId() + "type:" + reasonPair.reason.getType() + "trafficRegulationsType:" + reasonPair.reason.getTrafficRegulationsType()
                + "actualLocation.lnglat:" + reasonPair.reason.getActualLocation().longitude + "," + reasonPair.reason.getActualLocation().latitude);
        activeReasons.add(reasonPair);
    }

    /**
     * Clears the flag even without a map, so the next registerBitmapLoader tries again.
     */
    public final void unregisterBitmapLoader2() {
        if (bitmapLoaderRegistered) {
            DidiMap didiMap = getMap();
            if (null != didiMap) {
                BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
                bubbleManager.unregisterBitmapLoader("ReasonForUnreasonableRouteBitmapLoader");
            }
            bitmapLoaderRegistered = false;
        }
    }

    /**
     * The range is inclusive: zoom 20 is visible and 21 is hidden. Returns false without a map or
     * while hidden.
     */
    public final boolean isVisibleAtZoom() {
        DidiMap didiMap = getMap();
        return null != didiMap && didiMap.getZoomLevel() >= minZoomLevel && didiMap.getZoomLevel() <= maxZoomLevel && visible;
    }

    /**
     * Attaches scaleListener so each scale change reaches onZoomChanged.
     */
    public final void registerCollisionListener() {
        if (!collisionListenerRegistered) {
            DidiMap didiMap = getMap();
            if (null != didiMap) {
                ((DidiMapExt) didiMap).addOnMapScaleChangedListener(scaleListener);
                // As with the bitmap loader, the flag is set only when a map was available to
                // attach the listener to.
                collisionListenerRegistered = true;
            }
        }
    }

    /**
     * Does nothing without a map.
     */
    public final void removeBubble2(long bubbleId) {
        DidiMap map = getMap();
        if (map != null) {
            BubbleManager bubbleManager = ((DidiMapExt) map).getBubbleManager();
            bubbleManager.removeBubble(bubbleId);
        }
    }

    /**
     * Returns null if either the controller or its map is missing.
     */
    public final DidiMap getMap() {
        return null != naviMapController ? naviMapController.getDidiMap() : null;
    }

    /**
     * Removes every old bubble first, then creates fresh bubbles in the toNight palette, with
     * visibility taken from isVisibleAtZoom. An entry whose rebuild returns null keeps its old
     * bubble reference.
     */
    public final void rebuildBubblesForNight(boolean toNight) {
        for (ReasonBubble reasonRef : activeReasons) {
            removeBubble2(reasonRef.bubble.getId());
        }
        for (ReasonBubble reasonRef : activeReasons) {
            Bubble bubbleUpdate = createNewBubble(bitmapLoader, reasonRef.reason, toNight);
            if (bubbleUpdate == null) {
                HWLog.log(tag, "toggleDayNight||bubbleUpdate is null");
                continue;
            }
            bubbleUpdate.setVisible(isVisibleAtZoom());
            addBubbleToManager(bubbleUpdate);
            reasonRef.bubble = bubbleUpdate;
        }
    }

    /**
     * isNight is updated only after the rebuild, so the new palette is passed in explicitly.
     */
    public void setNight(boolean toNight) {
        if (isNight != toNight) {
            rebuildBubblesForNight(toNight);
            isNight = toNight;
        }
    }
}
