/*
 * Places speed-camera markers on a map and moves each marker around its camera point so it avoids
 * screen edges and other rectangles. Each marker is an icon rendered from three background pieces,
 * a speed image and descriptive text. Camera sections arrive through onSectionsUpdated, which
 * registers a gesture listener, picks a starting corner from the side of the screen the point is
 * on, renders the bitmap and stores the item and its marker as a CameraEntry. When the map becomes
 * stable or idle and the layer is visible, layoutMarkers tests each entry against the presenter's
 * collision rectangles and the view bounds. It steps through neighbouring corners and re-renders
 * the icon for the corner it ends on. The corner index selects the anchor, background images,
 * padding and speed-image side, so it must stay between 0 and 3.
 */
package app.navigation2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapGestureListenerAdapter;
import com.didi.map.outer.model.GestureListener;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.BaseMarkerOptions;
import com.didi.map.outer.model.animation.BaseAnimation;
import com.didi.map.outer.model.animation.AlphaAnimation;

import app.navigation.CameraItem;
import app.map.util.MapHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraSpeedDisplay implements CameraLayerListener {
    public static final String TAG = "CameraLimitSpeedDisplay";
    /**
     * Each entry pairs a camera item with its marker. Layout, removal and visibility changes all
     * walk this list, and onDestroy empties it.
     */
    public final List<CameraEntry> entries = new ArrayList<>();
    /**
     * Filled and drained only through onMarkerAdded and onMarkerRemoved. A copy-on-write list can
     * be iterated while markers are added or removed without throwing.
     */
    public List<BaseMarker> overlays = new CopyOnWriteArrayList<>();
    /**
     * Size of the first icon rendered, kept once both values are non-zero. cornerRect uses it for
     * every entry and every corner, so all icons are treated as the same size. Both fields start
     * at zero as int fields, even though only bitmapHeight has an initialiser.
     */
    public int bitmapWidth, bitmapHeight = 0;
    public boolean trafficVisible, visible;
    /**
     * Keyed by asset file name and holding at most 10 bitmaps, so background pieces and speed
     * images are decoded once while they stay cached. onDestroy evicts everything.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    public NaviMapController presenter = null;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds this
     * object. fadeOutAndRemove posts its delayed removal here.
     */
    public final Handler handler = new Handler();
    /**
     * Corner indexes name the side of the camera point where the icon box sits. Each one selects a
     * row of anchorFactors, iconNames and the neighbour tables, so values must stay 0 to 3.
     */
    public final byte cornerLeftTop = 0;
    public final byte cornerLeftBottom = 1;
    public final byte cornerRightTop = 2;
    public final byte cornerRightBottom = 3;
    //base point -> neighbour point
    public final byte[][] leftNeighbors = {
            {cornerLeftTop, cornerRightTop},
            {cornerLeftBottom, cornerLeftTop},
            {cornerRightTop, cornerRightBottom},
            {cornerRightBottom, cornerLeftBottom}
    };
    /**
     * A row is the current corner and element [1] is the next one to try. Starting from right top,
     * this table cycles 2 -> 0 -> 1 -> 3 -> 2. leftNeighbors, used when the starting corner is
     * left top, cycles 0 -> 2 -> 3 -> 1 -> 0.
     */
    public final byte[][] rightNeighbors = {
            {cornerLeftTop, cornerLeftBottom},
            {cornerLeftBottom, cornerRightBottom},
            {cornerRightTop, cornerLeftTop},
            {cornerRightBottom, cornerRightTop}
    };
    /**
     * Set once mapStableListener is registered. removeMapListener clears it so the listener can be
     * registered again.
     */
    public boolean listenerAdded;
    public final int textColor = Color.parseColor("#FFFFFF");
    /**
     * These values go straight into setPadding and setMargins, so they are raw pixels and are not
     * scaled for screen density.
     */
    public final int leftOffset = -6;
    public final int rightOffset = 15;
    public final int topOffset = -4;
    public final int bottomOffset = 9;
    /**
     * Each row is in left, top, right, bottom order, and entries named cornerLeftTop act as 0.
     * Rows 0 and 1 are the text padding and speed-image margin for corners 0 and 1. Row 0 expands
     * to {0, -6, 15, 0}, and its right padding of 15 keeps the text clear of the speed image
     * pinned on the right. Rows 2 and 3 serve corners 2 and 3: row 2 is {15, -6, 0, 0}, which
     * mirrors this for an image pinned on the left.
     */
    public final int[][] offsetTable = {
            {cornerLeftTop, leftOffset, rightOffset, cornerLeftTop},
            {cornerLeftTop, topOffset, bottomOffset, cornerLeftTop},
            {rightOffset, leftOffset, cornerLeftTop, cornerLeftTop},
            {bottomOffset, topOffset, cornerLeftTop, cornerLeftTop},
    };
    /**
     * Marker anchor per corner, as fractions of icon width and height. Anchor (1, 1) puts the
     * camera point at the icon's bottom-right, so the box extends left and up. Anchor (0, 0) puts
     * it at the top-left, so the box extends right and down. computeRect uses the same factors to
     * predict the box.
     */
    public final float[][] anchorFactors = {
            {(1f - 0f), (1f - 0f)}, //left top
            {(1f - 0f), (1f - 1f)}, //left bottom
            {0f, (1f - 0f)}, //right top
            {0f, 0f} //right bottom
    };
    /**
     * Each row holds the left edge, stretched middle and right edge images for one corner, in the
     * order renderIcon reads them.
     */
    public final String[][] iconNames = {
            {"camera_speed_bg_lt_1.png", "camera_speed_bg_lt_2.png", "camera_speed_bg_lt_3.png"},
            {"camera_speed_bg_lb_1.png", "camera_speed_bg_lb_2.png", "camera_speed_bg_lb_3.png"},
            {"camera_speed_bg_rt_1.png", "camera_speed_bg_rt_2.png", "camera_speed_bg_rt_3.png"},
            {"camera_speed_bg_rb_1.png", "camera_speed_bg_rb_2.png", "camera_speed_bg_rb_3.png"},
    };

    /**
     * Triggers a layout pass on every map-stable event, but only while addListener has registered
     * it.
     */
    public final GestureListener mapStableListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            onMapRenderFinish();
        }
    };

    public CameraSpeedDisplay() {
    }

    public CameraSpeedDisplay(NaviMapController presenter) {
        this.presenter = presenter;
    }

    /**
     * Fades from opaque to transparent over 500 ms. The marker stays on the map afterwards.
     */
    private void fadeOut(BaseMarker marker) {
        if (null == marker) {
            return;
        }
        BaseAnimation animation = new AlphaAnimation(1f, 0f);//渐隐动画效果
        animation.setDuration(500);

        marker.setAnimation(animation);
        marker.startAnimation();
    }

    private void fadeOutAndRemove(final BaseMarker a) {
        if (null == a) {
            return;
        }

        fadeOut(a);
        // Removal waits the same 500 ms as the fade, so the marker is removed after the animation
        // ends rather than cutting it short. The runnable keeps hold of the marker even though its
        // entry has already left entries.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarker(a);
            }
        }, 500);
    }

    private void onMapRenderFinish() {
        // visible starts false and only onCameraLock changes it, so no layout runs until the layer
        // has been shown.
        if (!visible) {
            return;
        }

        layoutMarkers();
    }

    private String iconNameFor(final CameraItem info) {
        // Only positive multiples of 5 get their own speed image. Speed 60 gives
        // "camera_speed_60.png", while 0, negative speeds or 62 give "camera_speed_none.png".
        return info.speed > 0 && info.speed % 5 == 0 ? ("camera_speed_" + info.speed + ".png") : "camera_speed_none.png";
    }

    private void removeMapListener() {
        if (listenerAdded) {
            DidiMap mapView = currentMap();
            if (mapView != null) {
                mapView.removeMapGestureListener(mapStableListener);
            }
            listenerAdded = false;
        }
    }

    private DidiMap currentMap() {
        if (presenter != null) {
            return presenter.getDidiMap();
        }
        return null;
    }

    private boolean isMapReady() {
        if (presenter != null) {
            return presenter.isMapLoaded();
        }
        return false;
    }

    /**
     * Entries that are done, hidden, or whose camera point is off screen keep their current
     * placement. With no collision rectangles, an entry is checked against the view bounds alone.
     */
    private void layoutMarkers() {
        for (int i = 0; i < entries.size(); i++) {
            final CameraEntry entry = entries.get(i);
            if (null == entry || entry.done) {
                continue;
            }

            final BaseMarker marker = entry.marker;

            if (null == marker || !marker.isVisible()) {
                continue;
            }

            if (null == presenter) {
                continue;
            }

            List<Rect> rectList = presenter.getCollideRects();
            Rect rect = marker.getScreenRect();

            if (isPointOffScreen(MapUtil.getGeoPointFromLatLng(entry.info.position))) {
                continue;
            }
            // resolveCollision with a null rectangle checks only the bounds, because overlaps
            // treats null as no overlap.
            if (rectList.size() == 0) {
                resolveCollision(entry, rect, null);
            } else {
                // Each call starts from the marker's current screen rect. The neighbour index
                // stored on the item carries over between calls, so a later rectangle continues
                // the corner cycle where the previous one stopped.
                for (Rect otherRect : rectList) {
                    resolveCollision(entry, rect, otherRect);
                }
            }
        }
    }

    /**
     * Needs a map and a corner already chosen by assignCorner. Returns null if the icon cannot be
     * rendered, and onSectionsUpdated then skips the item.
     */
    private BaseMarker createCameraMarker(final CameraItem info) {
        if (info == null) {
            return null;
        }
        int cornerIndex = info.cornerIndex;
        final String iconNameByCondition = iconNameFor(info);
        // The file name is stored on the item before any early return, so updateMarkerIcon can
        // later re-render the same speed image for another corner.
        info.fileName = iconNameByCondition;
        DidiMap map = currentMap();
        if (null == iconNameByCondition || null == map) {
            return null;
        }

        if (cornerIndex >= anchorFactors.length) {
            return null;
        }

        float anchorX = anchorFactors[cornerIndex][0];
        float anchorY = anchorFactors[cornerIndex][1];
        String content = info.describe;
        Bitmap bm = loadIcon(iconNameByCondition, cornerIndex,
                content);
        if (bm == null) {
            return null;
        }

        // Only the first successful render sets the size that cornerRect uses for every entry.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }

        // The marker is pinned to the screen at a fixed size and drawn at z-index 13. It starts
        // hidden if the map has not finished loading, and onCameraLock can change its visibility
        // later.
        BaseMarker marker = map.addMarker(new BaseMarkerOptions().
                anchor(anchorX, anchorY).visible(isMapReady())
                .icon(BitmapDescriptorFactory.fromBitmap(bm, false))
                .zIndex(13).position(info.position).
                        setNoDistanceScale(true).fixedOnScreen(true));
        if (null != marker) {
            marker.setInfoWindowEnable(false);
            marker.setName(iconNameByCondition);
            marker.setVisible(isMapReady());
        }
        return marker;

    }


    /**
     * Matches by equals, so every entry with an equal item is removed, not just the first.
     * Removing through the iterator keeps the loop valid while the list shrinks. Each marker is
     * faded first and taken off the map 500 ms later.
     */
    private void removeMarkerFor(@NonNull final CameraItem info) {
        for (final Iterator<CameraEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
            final CameraEntry entry = iterator.next();

            if (null == entry.info) {
                continue;
            }

            if (entry.info.equals(info)) {
                fadeOutAndRemove(entry.marker);
                iterator.remove();
            }
        }
    }

    private void removeMarker(BaseMarker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * The flag is set only when a map exists, so a later call retries registration.
     */
    private void addListener() {
        if (!listenerAdded) {
            DidiMap mapView = currentMap();
            if (mapView != null) {
                mapView.addMapGestureListener(mapStableListener);
                listenerAdded = true;
            }
        }
    }

    private void addEntry(@NonNull final CameraItem info, @NonNull final BaseMarker marker) {
        final CameraEntry entry = new CameraEntry();
        entry.info = info;
        entry.marker = marker;
        entries.add(entry);
    }

    /**
     * The map is needed only for its view's context. Cached bitmaps are returned first. If loading
     * or caching throws, the result is null and nothing is cached, which makes renderIcon return
     * null as well.
     */
    private Bitmap loadBitmap(final String src) {
        DidiMap map = currentMap();
        if (null == map) {
            return null;
        }

        final Bitmap cached = bitmapCache.get(src);
        if (null != cached) {
            return cached;
        }

        try {
            Bitmap bitmap = MapHelper.loadBitmap(map.getMapView().getContext(), src, true);
            bitmapCache.put(src, bitmap);
            return bitmap;
        } catch (Throwable ignore) {
            return null;
        }
    }

    @Override
    public void onMarkerAdded(BaseMarker marker) {
        if (marker != null) {
            overlays.add(marker);
        }
    }

    /**
     * A point exactly on an edge counts as off screen, and so does any point when the map or its
     * view is missing.
     */
    public final boolean isPointOffScreen(GeoPoint point) {
        DidiMap map = currentMap();
        if (map == null || map.getMapView() == null) {
            return true;
        }
        DoublePoint dot = map.toScreentLocation(point);
        return !(dot.x > 0 && dot.x < map.getWidth() && dot.y > 0 && dot.y < map.getHeight());
    }


    @Override
    public void onSectionsUpdated(final List<CameraItem> sections) {
        // Null or empty input changes nothing and does not register the listener.
        if (sections == null || sections.size() <= 0) {
            return;
        }
        // Registered before markers are built, so the next stable event lays them out.
        addListener();
        for (int i = 0; i < sections.size(); i++) {
            CameraItem section = sections.get(i);
            if (section == null || section.skip) {
                continue;
            }
            // The corner must be set before the marker is created, because it picks the anchor and
            // the background images.
            assignCorner(section);
            final BaseMarker marker = createCameraMarker(section);
            if (null == marker) {
                continue;
            }

            addEntry(section, marker);
        }
    }


    /**
     * Example: a point at screen (100, 200) with width 80, height 40 and anchor (1, 1) gives
     * Rect(20, 160, 100, 200). With anchor (0, 0) the same point gives Rect(100, 200, 180, 240).
     * Fractional offsets are truncated to whole pixels before they are subtracted.
     */
    public final Rect computeRect(final int width, final int height, final GeoPoint point, final float anchorX, final float anchorY) {
        DidiMap map = currentMap();
        if (null == map || null == point) {
            return null;
        }

        final DoublePoint dot = map.toScreentLocation(point);
        DoublePoint top = new DoublePoint();
        DoublePoint bottom = new DoublePoint();
        top.x = dot.x;
        bottom.x = dot.x + width;
        top.y = dot.y;
        bottom.y = dot.y + height;

        top.x -= ((int) (width * anchorX));
        bottom.x -= ((int) (width * anchorX));
        top.y -= ((int) (height * anchorY));
        bottom.y -= ((int) (height * anchorY));

        // A padding of zero leaves the rectangle unchanged.
        final int padding = 0;
        top.x += padding;
        bottom.x += padding;
        top.y += padding;
        bottom.y += padding;

        return new Rect((int) top.x, (int) top.y, (int) bottom.x, (int) bottom.y);
    }

    /**
     * A missing map counts as out of bounds, and a null rect counts as inside. Edges lying exactly
     * on 0 or on the view's width or height count as inside.
     */
    public final boolean isOutOfBounds(final Rect rect) {
        DidiMap map = currentMap();
        if (map == null || map.getMapView() == null) {
            return true;
        }
        if (rect != null) {
            int left = rect.left;
            int top = rect.top;
            int bottom = rect.bottom;
            int right = rect.right;
            return (left < 0 || top < 0 || bottom > map.getHeight() || right > map.getWidth());
        }
        return false;
    }

    /**
     * Re-renders the icon for the given corner from the stored file name and text, then moves the
     * anchor so the box sits on that side. If rendering fails, the marker keeps its old icon and
     * anchor. The corner is not range-checked here.
     */
    public final void updateMarkerIcon(CameraEntry entry, final int cornerIndex) {
        if (null == entry) {
            return;
        }

        BaseMarker marker = entry.marker;
        if (null == marker) {
            return;
        }

        CameraItem info = entry.info;
        if (null == info) {
            return;
        }

        float anchorX = anchorFactors[cornerIndex][0];
        float anchorY = anchorFactors[cornerIndex][1];
        Bitmap bm = loadIcon(info.fileName, cornerIndex, info.describe);
        if (bm == null) {
            return;
        }
        marker.setAnchor(anchorX, anchorY);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bm, false));
    }


    @Override
    public void onCameraLock(boolean visible) {
        // Repeated calls with the same value do nothing. Each marker is only touched when its
        // visibility differs from the requested state.
        if (this.visible == visible) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            CameraEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            BaseMarker marker = entry.marker;
            if (marker != null) {
                if (marker.isVisible() != visible) {
                    marker.setVisible(visible);
                }
            }
        }
        // Stored after the loop, and onMapRenderFinish uses it to decide whether layout runs.
        this.visible = visible;
    }

    @Override
    public void onCameraLockAll(boolean locked) {
    }

    @Override
    public void onRouteVisible(boolean safeModePanelVisible) {
    }

    /**
     * A point left of the screen's middle starts at corner 2, with the box to its right and above.
     * Any other point starts at corner 0, with the box to its left and above. For example, on a
     * view 1080 wide, x = 300 gives corner 2. The neighbour index is reset to the same corner, so
     * the collision cycle starts fresh.
     */
    public final void assignCorner(final CameraItem camera) {
        DidiMap map = currentMap();
        if (camera == null || map == null) {
            return;
        }
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(camera.position);
        if (geoPoint == null) {
            return;
        }
        DoublePoint dot = map.toScreentLocation(geoPoint);//计算spot在屏幕的位置

        if (dot.x < map.getWidth() / 2) {
            camera.cornerIndex = cornerRightTop;
            camera.neighborIndex = cornerRightTop;
        } else {
            camera.cornerIndex = cornerLeftTop;
            camera.neighborIndex = cornerLeftTop;
        }
    }

    @Override
    public void onTrafficVisible(boolean isTrafficVisible) {
        // Only records the state.
        if (trafficVisible != isTrafficVisible) {
            trafficVisible = isTrafficVisible;
        }
    }

    @Override
    public void onMapIdle() {
        onMapRenderFinish();
    }


    /**
     * Builds a frame holding a horizontal row: left edge image, a bold 15 sp TextView over the
     * stretched middle image, then the right edge image. It overlays the speed image at the given
     * gravity and margins and converts the frame to a bitmap. If any of the four images fails to
     * load, the result is null.
     */
    public final Bitmap renderIcon(final String speedText, final int textColor, final String[] bgNames, final int[] paddingText, final int textSize,
                              final String name, final int[] margin, final int gravity) {
        DidiMap map = currentMap();
        if (null == map || null == map.getMapView()) {
            return null;
        }

        Context context = map.getMapView().getContext();

        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        root.setLayoutParams(rootLayoutParams);

        LinearLayout container = new LinearLayout(context);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(containerParams);

        final Bitmap lb = loadBitmap(bgNames[0]);//左边框
        if (null == lb) {
            return null;
        }
        ImageView left = new ImageView(context);
        left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        left.setImageBitmap(lb);
        container.addView(left);

        final Bitmap mb = loadBitmap(bgNames[1]);//中间框
        if (null == mb) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(mb);

        TextView center = new TextView(context);
        center.setText(speedText);
        center.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        center.setTextColor(textColor);
        center.setBackgroundDrawable(drawable);
        // The text view's height is fixed to the middle image, so the row lines up with the edge
        // pieces.
        center.setHeight(mb.getHeight());
        center.setGravity(Gravity.CENTER_VERTICAL);
        center.getPaint().setFakeBoldText(true);
        center.setPadding(paddingText[0], paddingText[1], paddingText[2], paddingText[3]); //设置文字位置在bg中间
        container.addView(center);

        final Bitmap rb = loadBitmap(bgNames[2]); //右边框
        if (null == rb) {
            return null;
        }
        ImageView right = new ImageView(context);
        right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        right.setImageBitmap(rb);
        container.addView(right);

        final Bitmap b = loadBitmap(name);//限速
        if (null == b) {
            return null;
        }
        ImageView image = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = gravity;
        imageParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        image.setLayoutParams(imageParams);
        image.setImageBitmap(b);

        // A FrameLayout draws later children on top, so the speed image is drawn over the
        // background row.
        root.addView(container);
        root.addView(image);

        return BitmapUtil.convertViewToBitmap(root);
    }

    /**
     * A null rectangle on either side counts as no overlap.
     */
    public final boolean overlaps(final Rect one, final Rect other) {
        if (null == one || null == other) {
            return false;
        }

        return Rect.intersects(one, other);
    }

    public final Bitmap loadIcon(final String iconName, int cornerIndex, final String describe) {
        int[] margin = null;
        int[] padding = null;
        int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        int textSize = 20 - 1;

        if (cornerIndex > anchorFactors.length) {
            return null;
        }

        // Left-side corners pin the speed image to the right and pad the text on the right.
        // Right-side corners mirror this.
        switch (cornerIndex) {
            case cornerLeftTop:
                padding = offsetTable[0];
                margin = offsetTable[1];
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                textSize = 21;
                break;
            case cornerLeftBottom:
                padding = offsetTable[0];
                margin = offsetTable[1];
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                textSize = 21;
                break;
            case cornerRightTop:
                padding = offsetTable[2];
                margin = offsetTable[3];
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                textSize = 21;
                break;
            case cornerRightBottom:
                padding = offsetTable[2];
                margin = offsetTable[3];
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                textSize = 21;
                break;

        }

        String[] bgName = iconNames[cornerIndex];
        return renderIcon(describe, textColor, bgName, padding, textSize, iconName, margin, gravity);
    }

    @Override
    public void onCarIconChanged(CameraItem carIcon) {
        removeMarkerFor(carIcon);
    }

    @Override
    public void onReset() {
    }

    /**
     * Predicts where the box would sit at another corner, using the stored first-icon size rather
     * than this marker's own bitmap. entry.info must be non-null.
     */
    public final Rect cornerRect(CameraEntry entry, final int cornerIndex) {
        final int baseWidth = bitmapWidth;
        final int baseHeight = bitmapHeight;

        GeoPoint basePoint = MapUtil.getGeoPointFromLatLng(entry.info.position);
        float anchorX = anchorFactors[cornerIndex][0];
        float anchorY = anchorFactors[cornerIndex][1];

        return computeRect(baseWidth, baseHeight, basePoint, anchorX, anchorY);
    }

    /**
     * Trace from corner 0 with neighbour 0, when every rect collides: the corner moves to 2, then
     * 3, then 1. attemptCount then reaches 4, above maxAttempts, so the icon is redrawn at corner
     * 1 without testing that rect. If a move clears the collision earlier, attemptCount is above 1
     * and the icon is redrawn at the new corner. If no move was needed, the icon is left alone.
     * Starting corners other than 0 and 2 never change rect, so the loop only counts attempts.
     */
    public final void resolveCollision(CameraEntry entry, Rect rect, Rect other) {
        int attemptCount = 1;
        while (overlaps(rect, other) || isOutOfBounds(rect)) {
            int neighborIndex = entry.info.neighborIndex;

            if (entry.info.cornerIndex == cornerLeftTop) {
                neighborIndex = leftNeighbors[neighborIndex][1];//left top => right top
                entry.info.neighborIndex = neighborIndex;
                rect = cornerRect(entry, neighborIndex);
            } else if (entry.info.cornerIndex == cornerRightTop) {
                neighborIndex = rightNeighbors[neighborIndex][1];//right top => left top
                entry.info.neighborIndex = neighborIndex;
                rect = cornerRect(entry, neighborIndex);
            }

            attemptCount++;
            entry.attemptCount = attemptCount;
            if (attemptCount > entry.maxAttempts) {
                updateMarkerIcon(entry, entry.info.neighborIndex);

                return;
            }
        }

        if (attemptCount > 1) {//out of bounds or overlap
            updateMarkerIcon(entry, entry.info.neighborIndex);
        }
    }

    @Override
    public void onDestroy() {
        // Clears info and marker on each entry before the list is emptied, and removes each marker
        // immediately without a fade.
        for (int i = 0; i < entries.size(); i++) {
            final CameraEntry entry = entries.get(i);
            entry.info = null;

            BaseMarker marker = entry.marker;
            if (null != marker) {
                marker.remove();
            }
            entry.marker = null;
        }
        entries.clear();
        overlays.clear();
        // Unregisters the listener, so no layout runs after teardown.
        removeMapListener();

        bitmapCache.evictAll();
    }

    @Override
    public void onMarkerRemoved(BaseMarker marker) {
        if (marker != null) {
            overlays.remove(marker);
        }
    }

    /**
     * Links a camera item with its marker, plus layout bookkeeping. layoutMarkers skips entries
     * whose done flag is set.
     */
    public static class CameraEntry {
        @NonNull
        public CameraItem info;
        @NonNull
        public BaseMarker marker;

        /**
         * Caps the corner moves in one resolveCollision call at three.
         */
        public final int maxAttempts = 3;
        public boolean done;
        public int attemptCount;
    }
}
