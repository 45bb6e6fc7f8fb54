package traffic.outroute;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.base.bubble.outroute.RouteAvoidDataCenter;
import com.didi.map.base.bubble.outroute.hundredfortysixebeuzzxc_2;
import com.didi.map.base.bubble.outroute.hundredfortysixvfqscxo_2;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.ZoomPolyline;
import com.didi.map.outer.model.BaseMarkerOptions;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;

import infowindow.InfoWindowProvider;
import infowindow.PopInfo;
import app.navigation2.NaviMapController;
import app.navigation2.NaviEngine2;
import trace.RouteAvoidTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws the icons (bubbles) and geo lines of route avoidance events on the map.
 */
public class RouteAvoidInterManager {
    /**
     * Zoom range in which the icons are shown.
     */
    public static final int MIN_ZOOM = 15;
    public static final int MAX_ZOOM = 20;

    @NonNull
    public final List<AvoidBubble> bubbles = new ArrayList<>();

    /**
     * Visibility of the main icon, see {@link #updateIconState(long, int, boolean)}.
     */
    public boolean iconVisible = true;
    public long selectedIconId = 0L;
    public boolean isNight = false;
    public boolean loaderRegistered = false;

    @NonNull
    public final NaviMapController mapController;
    @NonNull
    public final NaviEngine2 naviEngine;
    @NonNull
    public Context context;
    @NonNull
    public final AvoidInterDataSource dataSource;
    public final hundredfortysixvfqscxo_2 bitmapLoader;

    public RouteAvoidInterManager(@NonNull final NaviMapController mapController,
            @NonNull final NaviEngine2 naviEngine,
            @NonNull final Context context, @NonNull AvoidInterDataSource infoLoader) {
        this.mapController = mapController;
        this.naviEngine = naviEngine;
        this.context = context;
        this.dataSource = infoLoader;
        isNight = readNightMode();

        bitmapLoader = new hundredfortysixvfqscxo_2(HWContextProvider.getContext());

        registerLoader();
    }

    /**
     * check if map's scale is in the setting range of the bubbles.
     */
    public static boolean checkZoomValid(RouteAvoidInterManager routeAvoidInterManager) {
        return routeAvoidInterManager.isZoomValid();
    }

    public static DidiMap didiMapOf(RouteAvoidInterManager routeAvoidInterManager) {
        return routeAvoidInterManager.getDidiMap();
    }

    /**
     * print log with tag.
     *
     * @param content you want to print.
     */
    public static void log(final String content) {
        HWLog.i("RouteAvoidInterInfo", content);
    }

    public static boolean shouldShowIcon(RouteAvoidInterManager routeAvoidInterManager, long iconId) {
        return routeAvoidInterManager.isIconVisible(iconId);
    }

    /**
     * print log with tag.
     */
    public static void logMessage(String s) {
        log(s);
    }

    public static void sendTrafficEventOf(RouteAvoidInterManager routeAvoidInterManager, boolean toRender,
            NavRouteAvoidInterInfo info) {
        routeAvoidInterManager.sendTrafficEvent(toRender, info);
    }

    public static boolean isManagerEnabled(RouteAvoidInterManager routeAvoidInterManager) {
        return routeAvoidInterManager.isEnabled();
    }

    public static BubbleManager bubbleManagerOf(RouteAvoidInterManager routeAvoidInterManager) {
        return routeAvoidInterManager.getBubbleManager();
    }

    /**
     * Whether the geo lines of important events are drawn.
     *
     * @return always true.
     */
    public final boolean isEnabled() {
        return true;
    }

    /**
     * @return true, if the zoom level is unknown or inside the zoom range.
     */
    public final boolean isZoomValid() {
        final int currentZoomLevel = getZoomLevel();
        // A negative level means there is no map (getZoomLevel returns -1). That case counts as
        // valid, so bubbles built before the map is ready start out visible. With a map, for
        // example, 14 is rejected and 15 through 20 are accepted.
        return currentZoomLevel < 0 || isZoomInRange(currentZoomLevel);
    }

    /**
     * Change the style of each icon on the page at the same time.
     *
     * @param night the current value of night mode.
     */
    public void setNightMode(final boolean night) {
        // Returning early on an unchanged mode avoids rebuilding every line and overlay rect.
        if (isNight == night) {
            return;
        }

        log("toggleDayNight:" + night);
        isNight = night;
        if (CollectionsUtils.isEmpty(bubbles)) {
            return;
        }

        for (final AvoidBubble bubble : bubbles) {
            bubble.setNightMode(night);
        }
    }

    /**
     * Clears all bubbles, then adds one for each valid item of the data source.
     */
    public final void reloadBubbles() {
        clearBubbles();
        // The loader may not have been registered at construction if no bubble manager existed
        // yet. It has to be registered before bubbles are built, because each overlay rect refers
        // to the loader by this key.
        registerLoader();
        final List<NavRouteAvoidInterInfo> list = dataSource.getInfoList();
        if (CollectionsUtils.isEmpty(list)) {
            log("setData-NoData");
        } else {
            for (final NavRouteAvoidInterInfo item : list) {
                if (!isValidInfo(item)) {
                    continue;
                }

                log("setData:" + item);
                sendTrafficEvent(true, item);

                // Night mode is read from the route view for each new bubble rather than taken
                // from isNight, so a bubble matches the current map style even if setNightMode was
                // never called.
                bubbles.add(new AvoidBubble(item, readNightMode()));
            }
            // This is reached only when the list is not empty. An empty or null list logs and
            // leaves the data source unacknowledged.
            dataSource.onDataLoaded();
        }
    }

    /**
     * Called when the route is refreshed.
     * Reloads the bubbles when the data source asks for it, otherwise redraws their geo lines.
     */
    public void onRouteRefresh() {
        // A reload rebuilds every bubble, so the per-bubble refresh is needed only otherwise.
        if (dataSource.needsReload()) {
            reloadBubbles();
        } else {
            if (CollectionsUtils.isEmpty(bubbles)) {
                return;
            }

            log("routeRefresh:" + CollectionsUtils.size(bubbles));
            for (final AvoidBubble bubble : bubbles) {
                bubble.refresh();
            }
        }
    }

    /**
     * @return DidiMap
     */
    @Nullable
    public final DidiMap getDidiMap() {
        return mapController.getDidiMap();
    }

    public final void registerLoader() {
        // The flag is set only after a successful registration. Without a bubble manager, each
        // later call retries.
        if (loaderRegistered) {
            return;
        }

        final BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.registerBitmapLoader("OutRouteTrafficIconBitmapLoader", bitmapLoader);
            loaderRegistered = true;
        }
    }

    public final void unregisterLoader() {
        if (!loaderRegistered) {
            return;
        }
        final BubbleManager bubbleManager = getBubbleManager();
        // Like registration, the flag stays set if no manager is available, so a later call can
        // still unregister.
        if (bubbleManager != null) {
            bubbleManager.unregisterBitmapLoader("OutRouteTrafficIconBitmapLoader");
            loaderRegistered = false;
        }
    }

    public final boolean readNightMode() {
        return mapController.getRouteView().isNightMode();
    }

    @Nullable
    public final BubbleManager getBubbleManager() {
        try {
            // A map that is not a DidiMapExt throws here, and the exception is swallowed. Callers
            // therefore only ever see a manager or null.
            final DidiMapExt didiMapExt = (DidiMapExt) getDidiMap();
            if (didiMapExt != null) {
                return didiMapExt.getBubbleManager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearBubbles() {
        for (final AvoidBubble bubble : bubbles) {
            bubble.release();
        }
        // The list is always emptied, even if a bubble could not be removed from the map.
        bubbles.clear();

    }

    public final boolean isValidInfo(final NavRouteAvoidInterInfo item) {
        if (item == null) {
            return false;
        }

        if (item.isAOI()) {
            log("check-E-AOI");
            return false;
        }

        // Icon types with no entry in the data center table are rejected before any bubble is
        // built.
        if (!RouteAvoidDataCenter.hundredfortysixvfqscxo.containsKey(item.iconType)) {
            log("check-E-type:" + item.iconType);
            return false;
        }

        return true;
    }

    /**
     * While the main icon is hidden, the bubble of the selected icon is hidden too.
     *
     * @param iconId the iconId of the event.
     * @return true, if the bubble of this icon may be shown.
     */
    public final boolean isIconVisible(long iconId) {
        boolean visible = true;
        if (!iconVisible) {
            // Only the selected icon is hidden, and only while the main icon is hidden. A
            // selectedIconId of 0 or below never hides anything, which matches onClick ignoring
            // ids that are not positive.
            if (selectedIconId > 0L && selectedIconId == iconId) {
                visible = false;
            }
        }
        return visible;
    }

    /**
     * @return the RouteParam;
     */
    @Nullable
    public final DriverRouteParamReq getRouteParam() {
        final RouteDownloader requester = naviEngine.getRouteDownloader();
        return requester != null ? requester.doParamGet() : null;
    }

    /**
     * Callback when map's zoom-level has changed; updates the visibility of the bubbles.
     */
    public void onScaleChange() {
        if (CollectionsUtils.isEmpty(bubbles)) {
            return;
        }

        final int zoomLevel = getZoomLevel();
        final boolean zoomValid = isZoomValid();
        log("ScaleChange:" + zoomLevel + " " + zoomValid);

        for (final AvoidBubble bubble : bubbles) {
            bubble.updateZoomState(zoomValid);
        }
    }

    /**
     * Unregisters the bitmap loader and removes all bubbles.
     */
    public void destroy() {
        log("destroy");
        // The loader is unregistered before the bubbles are removed. Both steps need the bubble
        // manager, so without a map the bubbles stay in place.
        unregisterLoader();
        clearBubbles();
    }

    /**
     * @return the scale of current map, or -1 without a map.
     */
    public final int getZoomLevel() {
        final DidiMap map = getDidiMap();
        if (map == null) {
            return -1;
        }
        return map.getZoomLevel();
    }

    public final boolean isZoomInRange(final int currentZoomLevel) {
        return MIN_ZOOM <= currentZoomLevel && currentZoomLevel <= MAX_ZOOM;
    }

    public void onResume() {
        registerLoader();
        // After registering again, bubbles are rebuilt only if the data source reports pending
        // data.
        if (dataSource.needsReload()) {
            reloadBubbles();
        }
    }

    /**
     * report the specified event to OMG.
     *
     * @param toRender true when the event is shown on the map, false when it is clicked.
     * @param info     the data info of this event.
     */
    public final void sendTrafficEvent(boolean toRender, @NonNull NavRouteAvoidInterInfo info) {

        if (info == null) {
            return;
        }

        // Both numeric types are sent as their decimal strings, for example iconType 3 becomes
        // "3".
        String eventType = String.valueOf(info.iconType);
        String displayType = String.valueOf(info.explainType);

        String requestState = "";
        String oid = "";
        String vid = "";

        final DriverRouteParamReq paramReq = getRouteParam();
        if (paramReq != null) {
            oid = paramReq.hundredfortysixfsebrivbc;
            vid = paramReq.hundredfortysixvfqscxo;
            log("toOMG:" + paramReq.hundredfortysixrvseh + " " + vid + " " + oid);
            final int routeCompute = paramReq.hundredfortysixrvseh;
            // A route compute state of 1 is reported as "pickwait" and 4 as "ontheway". Any other
            // value, or no route parameters at all, reports an empty state.
            if (1 == routeCompute) {
                requestState = "pickwait";
            } else if (4 == routeCompute) {
                requestState = "ontheway";
            }
        }

        RouteAvoidTracker.trackEvent(toRender, oid, vid, requestState, eventType, displayType);
    }

    /**
     * set click state of the specified icon, along with the visibility of main icon.
     *
     * @param clickedIconId        the specified iconId.
     * @param clickedIconType      the specified iconType(Not used so far).
     * @param isMainBubbleVisiable the visibility of the main icon.
     * @see NavRouteAvoidInterInfo#iconId
     */
    public void updateIconState(long clickedIconId, int clickedIconType, boolean isMainBubbleVisiable) {
        selectedIconId = clickedIconId;
        iconVisible = isMainBubbleVisiable;
        log("updateIconState=" + iconVisible + "," + selectedIconId + "," + clickedIconId);
        for (AvoidBubble bubble : bubbles) {
            NavRouteAvoidInterInfo info = AvoidBubble.getInfo(bubble);
            // Only the first bubble whose icon id matches is updated. Other bubbles keep their
            // visibility until the next zoom change.
            if (info.iconId == clickedIconId) {
                bubble.updateVisibility();
                break;
            }
        }
    }

    /**
     * inner class, which represent an event.
     */
    public class AvoidBubble {

        /**
         * The geo line of the event.
         */
        public ZoomPolyline polyline;
        /**
         * The icon bubble of the event on the map.
         */
        public Bubble bubble;
        /**
         * the data of this bubble.
         */
        @NonNull
        public final NavRouteAvoidInterInfo info;

        /**
         * true, if current mode is night mode.
         */
        public boolean night;

        /**
         * true for icon type 3; such events draw a wider line that is not redrawn on route refresh.
         */
        public final boolean important;

        public AvoidBubble(@NonNull final NavRouteAvoidInterInfo i, final boolean night) {
            this.info = i;
            this.night = night;
            // Only icon type 3 counts as important. Its line is drawn once and is skipped by
            // refresh and by the night-mode redraw, so it keeps the colour it was created with.
            this.important = 3 == i.iconType;

            // The bubble is created first because buildOverlayRect needs its id. Visibility is
            // then taken from the current zoom level and icon state.
            createBubble();
            drawPolyline();
        }

        public static NavRouteAvoidInterInfo getInfo(AvoidBubble avoidBubble) {
            return avoidBubble.info;
        }

        /**
         * build overlay rect for current event.
         */
        public final Bubble.OverlayRect buildOverlayRect() {
            // Requires bubble to be non-null, so this is only valid between createBubble and
            // removeBubble.
            final Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
            rect.anchorX = 0.5f;
            rect.anchorY = 0.5f;
            rect.width = hundredfortysixvfqscxo_2.hundredfortysixebeuzzxc;
            rect.height = hundredfortysixvfqscxo_2.hundredfortysixrvseh;
            (rect.resourcePaths = new hundredfortysixebeuzzxc_2(bubble.getId(), "OutRouteTrafficIconBitmapLoader",
                    info.iconType)).setNight(night);
            return rect;
        }

        /**
         * create a bubble using this.info.
         */
        public final void createBubble() {
            BaseMarkerOptions mapPosition = new BaseMarkerOptions(info.iconPosition);
            bubble = new Bubble(mapPosition);
            bubble.setTag("out_route_traffic_event_icon");
            bubble.setShowInfo("out_route_traffic_event_icon|" + night);
            bubble.position(info.iconPosition);
            bubble.setzIndex(zIndexOf(info.iconType));
            // The collision type is derived from the same bubble type, so both values must change
            // together.
            bubble.setType(16);
            bubble.setCollisionType(BubbleManager.getCollisionType(16));
            bubble.setPriority(0);
            bubble.setVisible(isVisibleNow());
            bubble.setAngle((long) info.angle);
            bubble.setGeoAngle(isSpecialIcon());
            bubble.updateOverlayRect(buildOverlayRect());

            final BubbleManager bm = bubbleManagerOf(RouteAvoidInterManager.this);
            if (bm != null) {
                bm.addBubble(bubble);
            }
        }

        /**
         * @param night     the current value of night mode.
         * @param important true for the line of an important event.
         * @return color of the geo line.
         */
        public final String pickColor(final boolean night, final boolean important) {
            if (important) {
                return night ? "#313948" : "#DAE0EB";
            }
            return night ? "#AC3B49" : "#FA7481";
        }

        /**
         * Applies the zoom state to the geo line and updates the bubble's visibility.
         *
         * @param zoomValid true, if the zoom level allows showing the icons.
         */
        public void updateZoomState(final boolean zoomValid) {
            if (polyline != null) {
                // The zoom state is applied to the line as well as to the bubble, so both follow
                // the same zoom range.
                polyline.setZoomValid(zoomValid);
            }
            updateVisibility();
        }

        /**
         * Check if the geo needs to be set Angle.
         *
         * @return true, if the geo needs to be set Angle.
         */
        public final boolean isSpecialIcon() {
            final int iconType = info.iconType;
            return iconType == 9
                    || iconType == 10
                    || iconType == 11
                    || iconType == 12;
        }

        /**
         * remove this geo from map.
         */
        public final void removePolyline() {
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
        }

        /**
         * Redraws the geo line of a normal event.
         */
        public void refresh() {
            // Normal events have their line rebuilt on every route refresh. Removing the old line
            // first avoids leaving a duplicate on the map.
            if (important) {
                return;
            }

            removePolyline();
            drawPolyline();
        }

        /**
         * Check if the status is visible for current event.
         *
         * @return true, if current event is visible.
         */
        public boolean isVisibleNow() {
            return shouldShowIcon(RouteAvoidInterManager.this, info.iconId)
                    && checkZoomValid(RouteAvoidInterManager.this);
        }

        /**
         * draw the geo line on the map.
         */
        public final void drawPolyline() {
            // if bubble is important and it's not enabled, we ignore it
            if (important && !isManagerEnabled(RouteAvoidInterManager.this)) {
                return;
            }

            final PolylineOptions options = new PolylineOptions();
            options.addAll(info.geos);
            options.d(false);
            options.e(false);

            if (important) {
                options.f(true);
                options.zIndex(9);
                options.color(Color.parseColor(pickColor(night, true)));
                options.width(15f);
                options.hundredfortysixpqcddpe(false);
            } else {

                // explain type 3 draws no line
                if (3 == info.explainType) {
                    return;
                }

                options.zIndex(5);
                options.f(true);
                options.color(Color.parseColor(pickColor(night, false)));
                options.width(6f);
                options.hundredfortysixpqcddpe(false);
            }
            final DidiMap map = didiMapOf(RouteAvoidInterManager.this);
            if (map != null) {
                // Without a map, no line is drawn and polyline stays null. A later refresh draws
                // it again.
                polyline = map.addZoomPolyline(options);
            }
        }

        /**
         * Removes the geo line and the bubble.
         */
        public void release() {
            removePolyline();
            removeBubble();
        }

        /**
         * When normal/night mode is toggled,
         * we need update the icon and color of {@link AvoidBubble#polyline}.
         *
         * @param night the current value of night mode.
         */
        public void setNightMode(boolean night) {
            // Returning early on an unchanged mode avoids removing and redrawing the line.
            if (this.night == night) {
                return;
            }

            this.night = night;
            // The line colour depends on night mode, so normal lines are recreated. Important
            // lines are left as they are.
            if (!important) {
                removePolyline();
                drawPolyline();
            }

            if (bubble != null) {
                final BubbleManager bringer = bubbleManagerOf(RouteAvoidInterManager.this);
                if (bringer != null) {
                    // Both the show info and the overlay rect carry the night flag, so both are
                    // rebuilt before the manager update.
                    bubble.setShowInfo("out_route_traffic_event_icon|" + this.night);
                    bubble.updateOverlayRect(buildOverlayRect());
                    bringer.updateBubble(bubble);
                }

            }
        }

        /**
         * @return the z-index of the icon type, 0 if it has none.
         */
        public final int zIndexOf(int iconType) {
            final HashMap<Integer, Integer> lut = RouteAvoidDataCenter.hundredfortysixrvseh;
            // Checking the key first avoids unboxing a missing entry. Unknown types get z-index 0.
            if (lut.containsKey(iconType)) {
                return lut.get(iconType);
            }
            return 0;
        }

        /**
         * Removes the bubble from the map.
         */
        public final void removeBubble() {
            final BubbleManager bm = bubbleManagerOf(RouteAvoidInterManager.this);
            if (bm != null && bubble != null) {
                // The reference is cleared only when the manager removed the bubble. Without a
                // manager, the bubble is kept so a later release can retry.
                bm.removeBubble(bubble.getId());
                bubble = null;
            }
        }

        /**
         * Updates the bubble's visibility and refreshes the map when it changed.
         */
        public void updateVisibility() {
            if (bubble == null) {
                return;
            }

            // The map is refreshed only when the visibility actually changes. A missing or
            // non-extended map is swallowed by the catch.
            final boolean oldV = bubble.isVisible();
            final boolean newV = isVisibleNow();
            if (oldV != newV) {
                bubble.setVisible(newV);
                try {
                    final DidiMapExt map = (DidiMapExt) didiMapOf(RouteAvoidInterManager.this);
                    map.requestRedraw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * handle the click event.
         */
        public final void onClick() {
            // Ids of 0 or below are not shown in an info window and are not reported.
            if (info.iconId <= 0) {
                logMessage("click-N-invalid iconId");
                return;
            }

            final DidiMapExt map = (DidiMapExt) didiMapOf(RouteAvoidInterManager.this);
            if (map == null) {
                logMessage("click-N-map=null");
                return;
            }

            final InfoWindowProvider infoWindowProvider = map.getInfoWindowProvider();
            if (infoWindowProvider != null) {
                final PopInfo popInfo = new PopInfo();
                popInfo.setIconId(info.iconId);
                popInfo.setIconType(info.iconType);
                popInfo.setAngle(info.angle);
                popInfo.setIconPosition(info.iconPosition);
                popInfo.setIconHint(info.iconHint);
                popInfo.setImgUrl(info.imgUrl);
                popInfo.setGeos(info.geos);
                popInfo.setLabelTitle(info.labelTitle);
                popInfo.setLabelDesc(info.labelDesc);
                popInfo.setLocDescription(info.locDescription);
                popInfo.setExplainType(info.explainType);

                logMessage("click:" + popInfo);
                // The click is reported with toRender false before the info window is shown.
                sendTrafficEventOf(RouteAvoidInterManager.this, false, info);
                infoWindowProvider.showInfoWindow(popInfo);
            }
        }
    }
}
