package navi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coord.CoordConverter;
import geo.GeoMath;
import geo.GeoUtils;
import app.guidance2.RouteGuidanceJniWrapper;
import app.navigation.AttachResult;
import app.navigation.RouteInfo;
import app.guidance.Route;
import c3.MapDefaults;
import zoom.ZoomLevels;
import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.hundredfortysixcbqpdmuw_2;
import com.didi.hawiinav.common.utils.hundredfortysixvfqscxo_2;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BasePolygon;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.NavAnimator;
import com.didi.map.outer.model.MapElement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All camera state lives in instance fields except defaultSkew, which is static and therefore
 * shared by every instance; each update method reads what the previous call wrote.
 */
public final class BestView {

    /**
     * Read once when the class loads; every debug-only branch, including all DebugOverlay work,
     * goes through isDebug().
     */
    public static final boolean DEBUG_ENABLED = ApolloHawaii.isBestViewDebug();

    // 最佳view中的阶段取值
    public static final int MODE_NORMAL    = 1; // 驾驶轮
    /**
     * Stage values held in stage. updateNaviView2D assigns normal, prepare and execute from the
     * distance to the next point, computePitch gives MODE_STOP a flat pitch, and updateView3D
     * passes MODE_CONTINUE to calcNaviLevel.
     */
    public static final int MODE_PREPARE   = 2; // 准备轮
    public static final int MODE_EXECUTE   = 3; // 执行轮
    public static final int MODE_STOP      = 4; // 匝道
    public static final int MODE_CONTINUE  = 5;

    // 匝道保持层级的距离阈值
    public static final int RAMP_DISTANCE_LIMIT = 300;
    public static final int DEFAULT_SCALE = 18;
    public static final String TAG = "BestView";
    /**
     * Static and non-final: setDefaultSkew overwrites it for every instance, and updateView3D
     * passes it as the skew argument of moveOrAnimate.
     */
    public static float defaultSkew = 0.5f;

    public static boolean isDebug() {
        return DEBUG_ENABLED;
    }

    /**
     * The S-bend angle choice in updateNaviView2D runs only strictly between ANGLE_DISTANCE_MIN
     * and LONG_DISTANCE_MAX. SHORT_DISTANCE and MID_DISTANCE split the normal, prepare and execute
     * stages.
     */
    public static final float LONG_DISTANCE_MAX = 3000.0F;
    public static final float SHAPE_DISTANCE_MIN = 100.0F;
    /**
     * Fractions of computeViewAngle: chooseAngle only weighs the bearing to the turn point when it
     * differs from the heading by between 0.25 and 1.5 times the view angle.
     */
    public static final float SHAPE_RATIO_MAX = 1.5f;
    public static final float SHAPE_RATIO_MIN = 0.25f;
    public static final float ANGLE_DISTANCE_MIN = 500.0F;
    public static final float SHORT_DISTANCE = 200.0F;
    public static final float MID_DISTANCE = 100.0F;

    /**
     * Pitch limits in degrees: computePitch returns PITCH_MAX in landscape and scales the
     * execute-stage pitch up to JAM_PITCH_THRESHOLD.
     */
    public static final int PITCH_MAX = 30;
    public static final int LANDSCAPE_PITCH = 30;
    public static final int MIN_LEVEL = 20;
    public static final int JAM_PITCH_THRESHOLD = 35;
    /**
     * Cubic curve from (0,0) to (1,1) with control points (0,0.5) and (1,0.5). It maps 0.5 to
     * exactly 0.5, so an execute-stage factor of one half yields half of JAM_PITCH_THRESHOLD.
     */
    public static final PathInterpolator pitchInterpolator = new PathInterpolator(0f, 0.5f, 1f,
                                                                    0.5f);
    @NonNull public final NaviMapController mapHost;
    @NonNull public final NaviEngine2 engine;
    /**
     * Integer.MIN_VALUE on every side marks a margin as not yet set; isRectValid checks for that
     * sentinel before a margin enters any angle or level calculation.
     */
    public final Rect margin2D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE);
    public final Rect margin3D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE);

    /**
     * Rotation chosen on the previous 2D update. chooseAngle measures both candidates against it,
     * and updateForNullRoute also sets it.
     */
    public float mapAngle = 0;
    /**
     * trafficJam is recomputed on each 2D update and passed to moveOrAnimate as aboveJam.
     * jamStartPending is raised on the update that first sets trafficJam and cleared by the next
     * plain animateCamera call in moveOrAnimate.
     */
    public boolean trafficJam = false;
    public boolean jamStartPending = false;
    /**
     * Forwarded as the skew argument of moveOrAnimate on each 2D update and returned by
     * getBaseSkew.
     */
    public float currentSkew = defaultSkew;
    /**
     * When set, updateNaviView2D targets the current map center instead of a jam or arrow point.
     */
    public boolean rampIgnored = false;
    public final DebugOverlay debugOverlay = new DebugOverlay();
    /**
     * Stage from the previous 2D update. The next update starts from it and keeps it when the
     * distance falls exactly on a band boundary.
     */
    public int stage;
    /**
     * Zoom cap used in place of ZoomLevels.MAX_LEVEL while bigMode is on; setBigMode may recompute
     * it from the map height.
     */
    public float maxScale = 18;
    public boolean bigMode = false;
    /**
     * Reused unchanged when the ramp view is held or when an update is not animated.
     */
    public float lastViewAngle; 	// 上次视图倾角
    public float lastLevel;		// 上次视图层级
    /**
     * Cleared at the start of each view update and written to the log at its end, only in debug
     * mode.
     */
    public final StringBuilder debugLog = new StringBuilder();
    /**
     * smoothAngle state: stableAngle is the angle being returned, lastRawAngle the previous input,
     * and stableCount how many consecutive inputs repeated it. resetStatus clears angleInitialized
     * so that the next input is adopted directly.
     */
    public float stableAngle = 0, lastRawAngle = 0;
    public boolean angleInitialized = false;
    public int stableCount = 0;
    /**
     * Pixel side insets for level fitting in big mode; the constructor converts them from 68 dp
     * and 55 dp.
     */
    public int bigSideMarginLeft = 10;
    public int bigSideMarginRight = 10;
    /**
     * True until isStartView reports the car has left the start area or setBigMode runs; while it
     * holds, the animated 2D view uses mapDefaults.level and zero pitch.
     */
    public boolean startView = true;
    /**
     * currentIntersection is the latest guidance item and lastIntersection the one before the
     * target changed. lastTargetPos and currentIntersection are always set and cleared together.
     */
    public RouteGuidanceJniWrapper.GuidanceItem currentIntersection;
    public RouteGuidanceJniWrapper.IntersectionInfo lastIntersection;
    public LatLng lastTargetPos;
    /**
     * Each marker maps to the distance from the route end within which it counts; getEndViewPairs
     * turns the map into position and screen-rect pairs.
     */
    public Map<MapElement, Integer> endViewMarkers = null;
    /**
     * -1 means not computed yet; computeViewAngle fills it on the first call with valid inputs and
     * returns it from then on.
     */
    public float cachedViewAngle = -1;

    /**
     * Previous bind result; update measures the distance from it to decide whether to animate.
     */
    public AttachResult lastAttach;
    public RouteInfo route;

    // 终点视图左右边距
    public int sideMargin = 20;

    /**
     * Replaced each time isStartView runs; its level is the zoom used while startView holds.
     */
    public MapDefaults mapDefaults = new MapDefaults();
    // 绑路点下标
    public int currentBindIndex;

    public void setEndViewMarkers(Map<MapElement, Integer> endViewMarkers) {
        this.endViewMarkers = endViewMarkers;
    }

    /**
     * Damps small rotation jitter outside the execute stage, where the raw angle passes straight
     * through. A change of more than 5 from the returned angle is adopted at once; a smaller one
     * only after the same raw value repeats. Example: returned angle 90, then five inputs of 93.
     * The first resets the count to 0, the next four raise it to 4, and only the fifth call
     * returns 93; the four before it return 90.
     */
    public final float smoothAngle(float angle, int stage) {
        if (stage == MODE_EXECUTE) {
            lastRawAngle = angle;
            return angle;
        }

        // One wrap in each direction maps inputs from -360 up to just under 720 into 0..360, so
        // -10 becomes 350 and 370 becomes 10.
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0) {
            angle += 360;
        }
        // The first call after resetStatus adopts the input with no damping.
        if (!angleInitialized) {
            angleInitialized = true;
            stableAngle = angle;
            lastRawAngle = angle;
            stableCount = 0;
            return angle;
        }

        float angleDiff = GeoUtils.angleBetween(stableAngle, angle);
        // A jump such as 90 to 100 is taken as a real turn: it is adopted immediately and the
        // repeat count restarts.
        if (angleDiff > 5) {
            stableAngle = angle;
            stableCount = 0;
            lastRawAngle = angle;
            return stableAngle;
        }

        // Repeats are counted against the previous raw input, not against the returned angle.
        float diff = GeoUtils.angleBetween(angle, lastRawAngle);
        if (diff == 0) {
            stableCount++;
        } else {
            stableCount = 0;
        }
        if (stableCount >= 4) {
            stableAngle = angle;
        }

        lastRawAngle = angle;
        return stableAngle;
    }

    /**
     * Hides the debug overlay and forgets the route and bind index. The next applyUpdate then
     * stores a fresh route, and moveOrAnimate cannot animate along points indexed on the old
     * route.
     */
    public void resetBindState() {
        debugOverlay.hide(mapHost.getDidiMap() == null ? null : mapHost.getDidiMap().getMapView());
        lastBindIndex = -1;
        route = null;
    }

    /**
     * Debug widgets drawn over the map view: a text panel showing the current camera values, plus
     * two one-pixel lines that mark the combined top margin (red) and the 2D top margin (blue).
     * Each public method returns at once when debug mode is off.
     */
    public static class DebugOverlay {

        public ImageView redLine;
        public ImageView blueLine;
        public boolean redNeedsLayout = true;
        public boolean blueNeedsLayout = true;
        public int redLineTop;
        public int blueLineTop;
        public LinearLayout container;
        public TextView infoText;
        /**
         * Formats the timestamp at the end of the info text, with the date and time on two lines.
         */
        public final DateFormat timeFormat;

        public DebugOverlay() {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss.SSS", Locale.CHINA);
            NetConfig.init();
        }

        /**
         * Positions are only stored here; show3 applies them on its next call through the
         * needs-layout flags.
         */
        public void setBlueLineTop(int blueLineTop) {
            if (!isDebug()) return;
            this.blueLineTop = blueLineTop;
            blueNeedsLayout = true;
        }

        public void setRedLineTop(int top) {
            if (!isDebug()) return;
            redLineTop = top;
            redNeedsLayout = true;
        }

        /**
         * Creates the widgets on first use and refreshes them on later calls; a null map view does
         * nothing. The panel and text are built once and afterwards only get new text. Each line
         * is added with its stored top, or moved when its flag is dirty, and the flag is then
         * cleared.
         */
        public void show3(FrameLayout mapView, float level, float skew, float rotate, boolean hasRamp,
                   boolean useAngle, float distance,float offsetX, boolean moveCar, boolean startView, float disFromLast) {
            if (!isDebug() || mapView == null) {
                return;
            }
            if (container == null) {
                container = new LinearLayout(mapView.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Places the panel a fixed 1000 pixels below the top edge of the map view.
                params.topMargin = 1000;
                container.setOrientation(LinearLayout.VERTICAL);
                container.setBackgroundColor(Color.parseColor("#80ffffff"));
                // Right-aligns the panel only when the host package name contains a particular
                // substring; otherwise it keeps the default gravity.
                if (HWSystem.getPackageName() != null && HWSystem.getPackageName().contains("com.example.hawaii")) {
                    params.gravity = Gravity.RIGHT;
                }
                mapView.addView(container, params);
                Toast.makeText(mapView.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();
            }
            if (infoText == null) {
                infoText = new TextView(mapView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                infoText.setBackgroundColor(Color.parseColor("#dcffffff"));
                infoText.setPadding(5, 35, 5, 5);
                infoText.setTextSize(10);
                infoText.setTextColor(Color.parseColor("#5b5b5b"));
                container.addView(infoText, params);
            }

            // Prints the parameters in the order of the labels, with the time from
            // HWSystem.currentTime() last.
            if (infoText != null) {
                infoText.setText(String.format(Locale.CHINA, "level=%4.2f\nskew=%4.2f\nrotate=%4.2f\nramp=%s\nuseAngle=%s\ndisNext=%4.2f\ndisFromLast=%4.2f\noffsetX=%4.2f\nmoveCar=%s\ntraffic=%s\n%s", level, skew, rotate,
                        hasRamp, useAngle, distance,disFromLast, offsetX,moveCar, startView, timeFormat.format(new Date(HWSystem.currentTime()))));
            }

            if (redLine == null) {
                redLine = new ImageView(mapView.getContext());
                redLine.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = redLineTop;
                mapView.addView(redLine, params);
            } else if (redNeedsLayout) {
                // Reuses the existing line and only moves it; a null or non-FrameLayout params
                // object is set back unchanged.
                ViewGroup.LayoutParams param = redLine.getLayoutParams();
                if (param != null && param instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) param).topMargin = redLineTop;
                    param.height = 1;
                }
                redLine.setLayoutParams(param);
                redNeedsLayout = false;
            }

            if (blueLine == null) {
                blueLine = new ImageView(mapView.getContext());
                blueLine.setBackgroundColor(Color.BLUE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = blueLineTop;
                mapView.addView(blueLine, params);
            } else if (blueNeedsLayout) {
                ViewGroup.LayoutParams param = blueLine.getLayoutParams();
                if (param != null && param instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) param).topMargin = blueLineTop;
                    param.height = 1;
                }
                blueLine.setLayoutParams(param);
                blueNeedsLayout = false;
            }
        }


        /**
         * Removes the info text and red line and drops their references so that show3 rebuilds
         * them. With a null map view, only the references are dropped. The container and blue line
         * keep their references.
         */
        public void hide(FrameLayout mapView) {
            if (!isDebug()) {
                return;
            }
            if (mapView == null) {
                infoText = null;
                redLine = null;
                return;
            }

            if (infoText != null) {
                mapView.removeView(infoText);
                infoText = null;
            }
            if (redLine != null) {
                mapView.removeView(redLine);
                redLine = null;
            }
        }
    }

    /**
     * Read once at class load. update uses the first value to switch the distance check on and the
     * second as the distance below which a step is animated.
     */
    public static final Pair<Boolean, Integer> bestViewConfig = hundredfortysixvfqscxo_2.f0();
    /**
     * -1 means no previous index; moveOrAnimate only animates along route points when this holds
     * an index below currentBindIndex.
     */
    public int lastBindIndex = -1;

    /**
     * Entry point for each bind result. When the check is on and a previous result exists, a move
     * shorter than the configured distance is animated and a longer one is not; otherwise the step
     * is never animated. Example: with a threshold of 50, positions 30 apart animate and positions
     * 80 apart jump.
     */
    public void update(boolean visible, AttachResult click,
                       RouteInfo route, @Nullable RouteGuidanceJniWrapper.GuidanceItem item) {

        if (bestViewConfig.first && click != null) {
            if (lastAttach != null) {
                double distance = GeoMath.distanceBetween(click.position, lastAttach.position);
                if (distance < bestViewConfig.second) {
                    applyUpdate(visible, click, true, route, item);
                    return;
                }
                applyUpdate(visible, click, false, route, item);
                return;
            }
        }
        applyUpdate(visible, click, false, route, item);
    }

    /**
     * The route and currentBindIndex are stored before the view update so moveOrAnimate can
     * compare them with lastBindIndex, which advances only afterwards. visible picks the 2D or 3D
     * path, and needAnimation becomes the second argument of updateNaviView2D. click must be
     * non-null.
     */
    public void applyUpdate(boolean visible, AttachResult click, boolean needAnimation,
                               RouteInfo route, @Nullable RouteGuidanceJniWrapper.GuidanceItem item) {
        if (route != null) {
            updateRoute(route);
        }
        currentBindIndex = click.coorIndex;
        this.shapeOffset = click.shapeOffset;
        // view 2D
        if (visible) {
            updateNaviView2D(click, needAnimation, item);
        }
        // view 3D
        else {
            updateView3D(click);
        }
        lastBindIndex = currentBindIndex;
        this.lastAttach = click;

    }

    /**
     * 跟路线ID有关的变量在这里更新, 若路线变化, 清除标志
     */
    public final void updateRoute(RouteInfo route) {
        if (this.route == null) {
            // 刚启动 this.route 为 null
            this.route = route;
            return;
        }
        if (!this.route.getRouteId().equals(route.getRouteId())) {
            // 路线id 不同时更新
            this.route = route;
            // Bind indices from the old route do not apply to the new one, so the along-route
            // animation stays off until the next update stores a fresh index.
            lastBindIndex = -1;
        }
    }

    public float getBaseSkew() {
        return currentSkew;
    }

    /**
     * Picks between the bearing to the turn point (baseAngle) and the car heading
     * (transformAngle). The heading wins when there is no view angle or no map, or when the two
     * differ by less than 0.25 or more than 1.5 times the view angle. Inside that band, whichever
     * is closer to the previous mapAngle wins, and ties go to the heading. Example: a view angle
     * of 28 gives a band of 7 to 42; with mapAngle 100, base 110 and heading 130 (difference 20),
     * 110 is returned.
     */
    public final float chooseAngle(float baseAngle, float transformAngle) {
        float viewAngle = computeViewAngle();
        if (viewAngle == -1) {
            return transformAngle;
        }
        DidiMap didiMap = mapHost.getDidiMap();
        if (didiMap == null) {
            return transformAngle;
        }

        double delta = Math.abs(GeoUtils.angleDiff(baseAngle, transformAngle));
        if (delta < viewAngle * SHAPE_RATIO_MIN || delta > viewAngle * SHAPE_RATIO_MAX) {
            // 两个角度夹角在指定范围外时, 使用车头角度
            return transformAngle;
        }

        // 车头角度与上次地图角度的夹角大于基准角度与上次地图角度的夹角时, 返回基准角度, 否则返回车头角度
        if (Math.abs(GeoUtils.angleDiff(mapAngle, transformAngle)) >
                Math.abs(GeoUtils.angleDiff(mapAngle, baseAngle))) {
            return baseAngle;
        } else {
            return transformAngle;
        }
    }

    /**
     * Angle in degrees at the car subtended by half the usable screen width: atan of half the
     * width between the 2D side margins over the car's height below the top margin, where the
     * halving is integer division. Example: width 1080, sides 10 and 10, car at y 1500, and top
     * margins summing to 500 give atan(530/1000) ≈ 27.9. Later margin changes do not alter a
     * cached value.
     */
    public final float computeViewAngle() {
        if (cachedViewAngle != -1) {
            return cachedViewAngle;
        }
        DidiMap didiMap = mapHost.getDidiMap();
        if (didiMap == null || !isRectValid(margin2D)) {
            return -1;
        }
        // 车点的屏幕纵坐标
        float carScreenY = didiMap.getCarScreenY();
        //屏幕宽度
        int screenWidth = didiMap.getWidth();
        int carTopMargin  = 0;
        // The top offset counts only when both margins are set; otherwise the height is measured
        // from the screen top.
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            carTopMargin = margin2D.top + margin3D.top;
        }
        //最大可见角度
        return cachedViewAngle = (float) (Math.atan((screenWidth - margin2D.right - margin2D.left) / 2 / (carScreenY - carTopMargin)) * 180 / Math.PI);
    }

    /**
     * Applies one camera state. rotateAngle orients the car marker, mapAngle is the camera
     * bearing, viewAngle the tilt and level the zoom; skew only reaches the along-route animation,
     * and aboveJam selects animator mode 0 instead of 1. Without animation the camera jumps. With
     * animation, the camera follows the route points between the previous and current bind indices
     * when that stretch contains the guidance target; otherwise it animates straight to center.
     */
    public final void moveOrAnimate(@NonNull DidiMapExt didiMap, @NonNull LatLng center, float rotateAngle,
                               float mapAngle, float viewAngle, float level, float skew, boolean aboveJam,
                               boolean shouldAnimate, RouteGuidanceJniWrapper.GuidanceItem item) {
        if (didiMap == null) {
            return;
        }
        NavAnimator navAnimator = didiMap.getNavAnimator();
        if (!shouldAnimate) {
            CameraPosition camera = CameraPosition.builder()
                    .target(center).bearing(mapAngle).tilt(viewAngle)
                    .zoom(level).build();

            if (isDebug()) {
                debugLog.append("MOVE:").append("level=").append(level)
                        .append(", skew=").append(viewAngle)
                        .append(", angle=").append(rotateAngle);
            }
            didiMap.moveCamera(com.didi.map.outer.map.hundredfortysixebeuzzxc_2.hundredfortysixvfqscxo(camera));
            // The marker takes 360 minus the rotation, so a rotateAngle of 270 places the car at
            // 90.
            navAnimator.placeCar(center, 360 - rotateAngle);
        } else {
            if (isDebug()) {
                debugLog.append("ANIMATE:").append("level=").append(level)
                        .append(", skew=").append(viewAngle)
                        .append(", angle=").append(rotateAngle);
            }
            // The along-route animation needs a previous index behind the current one on the same
            // route, a nonzero shape offset and a guidance item; otherwise control falls through
            // to the plain animation.
            if(route != null && lastBindIndex != -1 && lastBindIndex < currentBindIndex && shapeOffset != 0){
                HWLog.i(TAG, " lastBind=" + lastBindIndex + ", currentBindIndex=" + currentBindIndex + ",shapeOffset=" + shapeOffset);
                if (item != null){
                    // 绑路点前进且途经转向点时, 沿路线点做动画
                    HWLog.i(TAG, "use new animation navigation, point = " + (currentBindIndex - lastBindIndex));
                    List<LatLng> points = route.getRoutePoints();
                    LatLng locatedPoint = new LatLng(item.targetPos);
                    // Scans points lastBindIndex+1 through currentBindIndex inclusive, so
                    // currentBindIndex must be a valid index into the route points. Example:
                    // indices 10 and 13 check points 11, 12 and 13, and a match passes 11 and 14
                    // as the range.
                    for (int i=lastBindIndex + 1; i<currentBindIndex + 1; i++){
                        if (points.get(i).equals(locatedPoint)){
                            // This path sets the mode from aboveJam alone and leaves
                            // jamStartPending untouched.
                            if (aboveJam){
                                navAnimator.setMode(0);
                            }
                            else{
                                navAnimator.setMode(1);
                            }
                            navAnimator.animateCameraAlongRoute(
                                    true, rotateAngle, mapAngle, viewAngle, level, skew, route.getRoutePoints(), lastBindIndex + 1, currentBindIndex + 1, center);
                            return;
                        }
                    }
                }
            }

            // On the update that first raised trafficJam, the animator keeps its previous mode for
            // this one call. Later jam updates switch to mode 0, and any non-jam update switches
            // to mode 1.
            if (navAnimator != null) {
                if (aboveJam) {
                    if (!jamStartPending) {
                        navAnimator.setMode(0);
                    }
                    jamStartPending = false;
                } else {
                    navAnimator.setMode(1);
                }
                navAnimator.animateCamera(true, center, rotateAngle, mapAngle, level, viewAngle);

            }
        }
    }

    /**
     * Copied from the bind result in applyUpdate; a zero value blocks the along-route animation.
     */
    public double shapeOffset;

    /**
     * 3D 视图更新
     *
     * @param clickAttach 车的绑路结果
     */
    public final void updateView3D(AttachResult clickAttach) {
        DidiMap didiMap = mapHost.getDidiMap();
        if (isDebug()) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        // Needs an extended map, a bound position and a current engine item; if any is missing,
        // the camera is left unchanged.
        if (didiMap == null || clickAttach == null || clickAttach.position == null || !(
                didiMap instanceof DidiMapExt)) {
            return;
        }

        DidiMapExt didiMapExt = (DidiMapExt) didiMap;
        RouteGuidanceJniWrapper.GuidanceItem item = engine.getCurrentItem();
        if (item == null) {
            return;
        }
        // 3D 视图模式
        // 获取车朝向
        final float mapRotateAngle = 360 - clickAttach.direction;
        // 获取 view 层级
        float targetViewLevel = calcNaviLevel(MODE_CONTINUE, didiMapExt, new LatLng(clickAttach.position),
                new LatLng(item.targetPos), 0,
                mapRotateAngle, false, false);

        // The level comes from calcNaviLevel with MODE_CONTINUE, zero pitch and no ramp or jam
        // handling. Bearing and marker both use 360 minus the car direction, the tilt is 0, and
        // animation follows whether the map is already animating.
        mapHost.setMapLevel(targetViewLevel);

        moveOrAnimate(didiMapExt, new LatLng(clickAttach.position), mapRotateAngle, mapRotateAngle,
                0, targetViewLevel, defaultSkew, trafficJam, mapHost.isAnimating(), item);
        // Stored so that a later 2D update reusing lastLevel starts from this zoom.
        lastLevel = targetViewLevel;
        if (isDebug()) {
            HWLog.i(TAG, debugLog.toString());
        }

    }

    /**
     * 根据绑路点，显示view
     *
     * @param clickAttach 绑路结果
     * @param visible     是否在地图动画时更新视角
     */
    public final void updateNaviView2D(@Nullable AttachResult clickAttach, boolean visible,
                                  RouteGuidanceJniWrapper.GuidanceItem item) {
        // Nothing changes when the bind result is missing, has a -1 coordinate, or the map lacks
        // the extended interface; an item passed as null is replaced by the engine's current item.
        DidiMap didiMap = mapHost.getDidiMap();
        if (isDebug()) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }

        // null 检查
        if (clickAttach == null || clickAttach.position == null || !(didiMap instanceof DidiMapExt)
                || clickAttach.position.longitude == -1.0 || clickAttach.position.latitude == -1.0) {
            return;
        }

        DidiMapExt didiMapExt = (DidiMapExt) didiMap;

        if (item == null) {
            item = engine.getCurrentItem();
        }

        if (item == null) {
            return;
        }

        // Only re-checked while still true; once isStartView returns false, it stays false here.
        if (startView) {
            startView = isStartView(item, clickAttach);
        }
        if (isDebug()) {
            debugLog.append("startView=").append(startView).append("\n");
        }

        // A connection length above 100 sets longRamp, which makes calcViewLevel and calcNaviLevel
        // return one level below the cap on their jam or ramp shortcut.
        boolean isFinalApproaching = item.connectionLength > 0;
        longRamp = item.connectionLength > 100;

        // 车的位置
        LatLng carLatLngSys = new LatLng(clickAttach.position.latitude, clickAttach.position.longitude);
        // Converted for setCenter and setCarPosition, which take E6 integer coordinates.
        GeoPoint carGeoPoint = CoordConverter.toGeoPoint(carLatLngSys);

        // 转向点位置
        LatLng targetMars = new LatLng(item.targetPos);

        // record last two guidance point
        if (lastTargetPos != null && (!lastTargetPos.equals(item.targetPos) || currentIntersection.targetCoorIndex != item.targetCoorIndex)) {
            // The item shifts into lastIntersection only when the target position or index
            // changes, so repeated updates for the same point keep the older intersection.
            // currentIntersection is non-null here because it is set together with lastTargetPos.
            lastIntersection = currentIntersection;
        }

        // Recorded after the comparison, so the next update compares against this item.
        lastTargetPos = item.targetPos;
        currentIntersection = item;

        // 没有上一个路口时, 使用引擎记录的上一个路口
        if (lastIntersection == null && ((lastIntersection = engine.getPreviousIntersection()) != null)) {
            // Reached only when the engine supplied a previous intersection; that value stands in
            // as lastIntersection until the target changes.
            HWLog.i("BestView", "previous intersection " + lastIntersection.targetPos + "," + lastIntersection.actionLength
                    + ", " + lastIntersection.targetDistance);
            if (isDebug()) {
                debugLog.append("use RG's previous intersection: ").append("actionLength=").append(lastIntersection.actionLength)
                        .append(", connectionLength=").append(lastIntersection.connectionLength).append(", targetPos=")
                        .append(lastIntersection.targetPos).append(", targetCoorIndex=").append(lastIntersection.targetCoorIndex);
            }
        }

        // 到下一个转向点的距离
        double disToNext = item.distanceToNext;
        if (isDebug()) {
            debugLog.append("disToNext=").append(disToNext).append("\n");
        }

        // 前方远处是否拥堵
        boolean hasJam = disToNext > 800 && item.hasJamAhead;

        // Target priority: when ramp handling is ignored, the map center (or the turn point if the
        // center is null); then the jam point when a jam lies beyond 800 ahead; then the arrow's
        // farthest point when it is non-null and not -1; otherwise the turn point. useFarthestPos
        // marks the arrow case, which later adds that point to the level fitting.
        LatLng targetPos;
        boolean useFarthestPos = false;
        if (rampIgnored) {
            targetPos = mapHost.getMapCenter();
            if (targetPos == null) {
                targetPos = targetMars;
            }
        } else if (hasJam) {
            targetPos = item.jamPoint;
        } else {
            targetPos = ((DidiMapExt) didiMap).getRouteArrowFurthestPoint();
            if (isValidLatLng(targetPos)) {
                useFarthestPos = true;
            } else {
                targetPos = targetMars;
            }
        }
        if (isDebug()) {
            debugLog.append("Curr Intersection: ").append("actionLength=").append(currentIntersection.actionLength)
                    .append(", connectionLength=").append(currentIntersection.connectionLength).append(", targetPos=")
                    .append(currentIntersection.targetPos).append(", targetCoorIndex=").append(currentIntersection.targetCoorIndex).append("\n");
            if (lastIntersection != null) {
                debugLog.append("Last Intersection: ").append("actionLength=").append(lastIntersection.actionLength)
                        .append(", connectionLength=").append(lastIntersection.connectionLength).append(", targetPos=")
                        .append(lastIntersection.targetPos).append(", targetCoorIndex=").append(lastIntersection.targetCoorIndex).append("\n");
            }
            debugLog.append("Car: ").append("pos=").append(carLatLngSys).append(", direction=").append(clickAttach.direction)
                    .append(", coorIndex=").append(clickAttach.coorIndex).append(", attachValid=").append(clickAttach.isValidAttach)
                    .append(", shapeOffset=").append(clickAttach.shapeOffset).append("\n");
            debugLog.append("useFurthestPos=").append(useFarthestPos).append(", bestViewPoint=").append(targetPos).append("\n");
        }

        // Both indices must lie inside the path points because they are measured along them;
        // otherwise the update ends before any camera change. A missing last intersection counts
        // as index 0.
        if (clickAttach.coorIndex >= engine.getNavRoute().pathPoints.size()
                || (lastIntersection == null ? 0 : lastIntersection.targetCoorIndex) >= engine.getNavRoute().pathPoints.size()) {
            return;
        }

        // 计算距上次转向点距离
        final double distanceFromLast;
        // Computed by a helper from the car's index and shape offset and from the last
        // intersection's index and target distance, both of which are 0 when none exists.
        ArrayList<LatLng> routePoints = engine.getNavRoute().pathPoints;
        distanceFromLast = hundredfortysixcbqpdmuw_2.hundredfortysixvfqscxo(routePoints, clickAttach.coorIndex, lastIntersection == null ? 0 : lastIntersection.targetCoorIndex,
                clickAttach.shapeOffset, lastIntersection == null ? 0 : lastIntersection.targetDistance);

        boolean onRamp = false;
        if (isFinalApproaching && lastIntersection != null) {
            int lastActionLength = lastIntersection.actionLength;
        }
        if (isDebug()) {
            debugLog.append("disFromLast=").append(distanceFromLast).append(", onRamp=").append(onRamp)
                    .append(", mLongRamp=").append(longRamp).append("\n");
        }

        // More than 200 to go gives the normal stage once the distance from the last intersection
        // exceeds its action length plus 30. Short of that, an execute stage is kept and flagged
        // onRamp. Between 100 and 200 gives prepare and under 100 gives execute; exactly 100 or
        // 200 keeps the previous stage. Example: 350 to go, 80 from last, action length 40: 80 >
        // 70, so normal.
        int targetStage = stage;
        if (disToNext > SHORT_DISTANCE) {
            if (distanceFromLast > (lastIntersection == null ? 0 : lastIntersection.actionLength) + 30) {
                onRamp = false;
                targetStage = MODE_NORMAL;
            } else if (targetStage == MODE_EXECUTE) {
                onRamp = true;
            }
        } else if (disToNext < SHORT_DISTANCE && disToNext > MID_DISTANCE) {
            targetStage = MODE_PREPARE;
        } else if (disToNext < MID_DISTANCE) {
            targetStage = MODE_EXECUTE;
        }

        if (isDebug()) {
            switch (targetStage) {
                case MODE_NORMAL:
                    debugLog.append("Enter 驾驶轮 ").append("\n");
                    break;
                case MODE_PREPARE:
                    debugLog.append("Enter 准备轮 ").append("\n");
                    break;
                case MODE_EXECUTE:
                    debugLog.append("Enter 执行轮 ").append("\n");
                    break;
                case MODE_STOP:
                    debugLog.append("Enter 匝道").append("\n");
                    break;
            }
        }


        // The jam view is used only in the execute stage with the turn point inside the narrow
        // window that isPointVisible checks; every other case clears trafficJam.
        if (targetStage == MODE_EXECUTE && isPointVisible(item)) {
            if (!trafficJam) {
                // when first entering execute stage, set the pending flag which will later be
                // used by moveOrAnimate
                jamStartPending = true;
            }
            trafficJam = true;
        } else {
            trafficJam = false;
        }

        // The car direction as a map rotation: a direction of 90 gives 270.
        float carAngle = 360 - clickAttach.direction;
        float rotateAngle;
        // S弯看角度关系
        if (disToNext > ANGLE_DISTANCE_MIN && disToNext < LONG_DISTANCE_MAX &&
                lastLevel < 18) {
            // Between 500 and 3000 before the turn point, and below level 18, the bearing from the
            // car to the turn point competes with the heading in chooseAngle.
            float theta = (float) (360.0 - clickAttach.position.bearingTo(targetMars));
            rotateAngle = chooseAngle(theta, carAngle);
            if (isDebug()) {
                debugLog.append("Enter S: baseAngle=").append(theta)
                        .append(", carAngle=").append(carAngle)
                        .append(", mapAngle=").append(rotateAngle).append("\n");
            }
        } else {
            rotateAngle = carAngle;
        }
        // 保存本次旋转角, 供下次旋转角使用
        mapAngle = rotateAngle;

        // When the map is not animating, center, rotation and car position are set directly from
        // the unsmoothed rotation.
        boolean animating = mapHost.isAnimating();
        if (!mapHost.isAnimating()) {
            didiMapExt.setCenter(carGeoPoint.getLatitudeE6(),
                    carGeoPoint.getLongitudeE6());
            didiMapExt.setRotateAngle(rotateAngle);
            didiMapExt.setCarPosition(carGeoPoint);
        }

        // 车动画
        if (animating && visible) {
            // Smoothing runs only in the animated branch, so updates without animation do not
            // advance smoothAngle's state.
            rotateAngle = smoothAngle(rotateAngle, targetStage);
            float skew = 0;
            float viewLevel;
            // Start view uses the default level and zero pitch; a held ramp view repeats the last
            // level and pitch; otherwise computePitch gives the pitch and one of the fittings
            // below gives the level.
            if (startView) {
                skew = 0;
                viewLevel = mapDefaults.level;
            } else if (onRamp) {
                viewLevel = lastLevel;
                skew = lastViewAngle;
            } else {
                viewLevel = lastLevel;
                skew = computePitch(targetStage, disToNext);

                // A far jam frames the car and jam point, using the jam zoom bounds in
                // calcNaviLevel.
                if (hasJam) {
                    viewLevel = calcNaviLevel(targetStage, didiMapExt, carLatLngSys, targetPos, skew,
                            rotateAngle, false, true);
                    if (isDebug()) {
                        HWLog.i("traffic_jam", "level=" + viewLevel + ", jamPt="
                                + item.jamPoint);
                    }
                } else {
                    RouteGuidanceJniWrapper.GuidanceItem nextItem = engine.getNextItem();
                    // A null next item makes continuous false, and stop then depends only on the
                    // current item.
                    boolean continuous = isCloseEnough(item, nextItem);
                    boolean stop = shouldHoldLevel(item, nextItem);

                    // Points to keep in view: the turn point when distance remains to it, the
                    // arrow's far point when chosen above, and always the item's secondary point.
                    List<LatLng> points = new ArrayList<>();
                    if (item.distanceToNext > 0) {
                        points.add(item.targetPos);
                    }
                    if (useFarthestPos) {
                        points.add(targetPos);
                    }
                    points.add(item.secondaryPoint);

                    // A nearby ramp fits the view together with the end-view marker rects. Outside
                    // big mode, a closely following next item adds its two points. Otherwise
                    // calcViewLevel fits the current points.
                    if (stop) {
                        viewLevel = calcEndLevel(didiMapExt, carLatLngSys, points, getEndViewPairs(), skew, rotateAngle);
                    } else if (!bigMode && continuous) {
                        points.add(nextItem.targetPos);
                        points.add(nextItem.secondaryPoint);
                        long timer = System.currentTimeMillis();
                        viewLevel = calcEndLevel(didiMapExt, carLatLngSys, points, null, skew, rotateAngle);
                        if (isDebug()) {
                            HWLog.d(TAG, "continuous code, level=" + viewLevel + " duration =" + (System.currentTimeMillis() - timer));
                        }
                    } else {
                        viewLevel = calcViewLevel(targetStage, didiMapExt, carLatLngSys, points,
                                    skew, rotateAngle, false);
                    }
                }
            }
            // The heading becomes the marker rotation, the smoothed rotation the bearing, the
            // pitch the tilt, and currentSkew the skew; animation is forced on.
            moveOrAnimate(didiMapExt, carLatLngSys, carAngle, rotateAngle, skew, viewLevel, currentSkew,
                    trafficJam, true, item);
            // Stored so that the held ramp view and the non-animated branch can reuse them next
            // time.
            mapHost.setMapLevel(viewLevel);
            lastViewAngle = skew;
            lastLevel = viewLevel;

            // 调试模式显示调试布局
            debugOverlay.show3(didiMapExt.getMapView(), viewLevel, lastViewAngle, carAngle,
                    false, useFarthestPos, (float) disToNext, currentSkew, trafficJam,
                    item.hasJamAhead, (float) distanceFromLast);
        } else {
            // 不是动画
            float viewLevel = startView ? mapDefaults.level : lastLevel;
            float viewAngle = startView ? 0 : lastViewAngle;

            moveOrAnimate(didiMapExt, carLatLngSys, carAngle, rotateAngle, viewAngle, viewLevel,
                    currentSkew, trafficJam, false, item);

            if (isDebug()) {
                debugOverlay.show3(didiMapExt.getMapView(), viewLevel, viewAngle, carAngle, false
                        , useFarthestPos, (float) disToNext, currentSkew,trafficJam,false,(float)distanceFromLast);
            }
        }

        if (isDebug()) {
            HWLog.i(TAG, debugLog.toString());
        }
        // Committed last, so the next update's targetStage starts from it.
        stage = targetStage;

    }

    /**
     * True when the current item has a ramp code and is under 300 ahead. Also true when the
     * current item has no stop status and the next item has a ramp code and is under
     * RAMP_DISTANCE_LIMIT ahead. Example: current code 1 at 500 and next code 61 at 250 gives true
     * through the second test.
     */
    public final boolean shouldHoldLevel(RouteGuidanceJniWrapper.GuidanceItem item, RouteGuidanceJniWrapper.GuidanceItem nextItem) {
        final boolean curr = isRampCode(item) && item.distanceToNext < 300;
        if (curr) {
            return true;
        }
        final boolean next = !isStopStatus(item.statusCode) && isRampCode(nextItem) && nextItem.distanceToNext < RAMP_DISTANCE_LIMIT;
        return next;
    }

    /**
     * Set on each 2D update from the current item's connection length.
     */
    public boolean longRamp = false;
    /**
     * True while the car is within the configured distance of the route's first point. The engine
     * measures that distance along the route from the car's index and shape offset. A stop status,
     * a disabled config or an empty path gives false. The fetched config replaces mapDefaults,
     * which supplies the start-view level.
     */
    public final boolean isStartView(RouteGuidanceJniWrapper.GuidanceItem item, AttachResult clickAttach) {

        if (isStopStatus(item.statusCode)) {
            return false;
        }
        MapDefaults config = hundredfortysixvfqscxo_2.hundredfortysixwklkm();
        this.mapDefaults = config;
        if (!config.enabled) {
            return false;
        }
        final Route route = engine.getCurrentRoute();
        if (CollectionsUtils.isEmpty(route.pathPoints)) {
            return false;
        }
        final LatLng startPos = route.pathPoints.get(0);

        // 采用路线距离
        int[] disAndTime = new int[1];
        // The engine writes its result into the first slot of the one-element array, and that
        // value is compared with enabledDistance.
        engine.setSimulateParams(0, 0.0, startPos, clickAttach.coorIndex, clickAttach.shapeOffset,
                clickAttach.position, disAndTime);
        return disAndTime[0] < config.enabledDistance;
    }


    /**
     * The engine measures from the current target to the next target, and the span must be at most
     * 200, or at most 50 when the next item has a ramp code. Example: a span of 120 gives true
     * normally and false before a ramp. A stop status or no next item gives false.
     */
    public final boolean isCloseEnough(RouteGuidanceJniWrapper.GuidanceItem item, RouteGuidanceJniWrapper.GuidanceItem nextItem) {
        item.getKey();
        if (isStopStatus(item.statusCode)) {
            return false;
        }
        if (nextItem == null) {
            return false;
        }

        int[] disTime = new int[1];
        engine.setSimulateParams(item.targetCoorIndex, item.targetDistance, item.targetPos, nextItem.targetCoorIndex,
                nextItem.targetDistance, nextItem.targetPos, disTime);
        int limit = 200;
        if (isRampCode(nextItem)) {
            limit = 50;
        }
        return disTime[0] <= limit;
    }

    /**
     * Clamps the map's fitted level into [ZoomLevels.MIN_LEVEL, cap], where the cap is maxScale in
     * big mode and ZoomLevels.MAX_LEVEL otherwise. A selected route index above 1, no map, or
     * missing inputs return the cap. jammed returns the cap, or one less with longRamp. The top
     * inset is the combined top margin when both margins are set, else 0; the side insets are the
     * big-mode margins or 10.
     */
    public final float calcViewLevel(int mode, DidiMap didiMap,
                                LatLng targetPos,  List<LatLng> points, float skew, float rotateAngle, boolean jammed) {

        float maxlevel;
        if (bigMode) {
            maxlevel = maxScale;
        } else {
            maxlevel = ZoomLevels.MAX_LEVEL;
        }
        float minlevel = ZoomLevels.MIN_LEVEL;

        if (mapHost.isRouteSelected() && mapHost.getCurrentRouteIndex() > 1) {
            return maxlevel;
        }
        if (didiMap == null) {
            return maxlevel;
        }
        if (targetPos == null || points == null) {
            return maxlevel;
        } else if (jammed && longRamp) {
            return maxlevel - 1f;
        } else if (jammed) {
            return maxlevel;
        }

        int carTopMargin = 0;
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            carTopMargin = margin2D.top + margin3D.top;
        }

        int leftMargin = bigMode ? bigSideMarginLeft : 10;
        int rightMargin = bigMode ? bigSideMarginRight : 10;

        float v = Math.min(maxlevel, Math.max(
                didiMap.calcLevel(targetPos, points, null, skew, rotateAngle,
                        new Rect(leftMargin, carTopMargin, rightMargin,
                                mapHost.getRouteCount())), minlevel));

        return v;
    }

    /**
     * Same shortcuts and clamp as calcViewLevel, with rampCode in place of jammed, but fitted from
     * car to target through calNaviLevel3, which also receives lastLevel. aboveJam swaps both
     * bounds for the ApolloHawaii jam bounds only after the shortcuts, so a ramp shortcut still
     * returns the normal cap.
     */
    public final float calcNaviLevel(int mode, DidiMap didiMap, LatLng carPos,
                                LatLng targetPos, float skew, float rotateAngle, boolean rampCode, boolean aboveJam) {
        float maxlevel;
        if (bigMode) {
            maxlevel = maxScale;
        } else {
            maxlevel = ZoomLevels.MAX_LEVEL;
        }
        float minlevel = ZoomLevels.MIN_LEVEL;

        if (mapHost.isRouteSelected() && mapHost.getCurrentRouteIndex() > 1) {
            return maxlevel;
        }
        if (didiMap == null) {
            return maxlevel;
        }
        if (carPos == null || targetPos == null) {
            return maxlevel;
        } else if (rampCode && longRamp) {
            return maxlevel - 1f;
        } else if (rampCode) {
            return maxlevel;
        }

        int carTopMargin = 0;
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            carTopMargin = margin2D.top + margin3D.top;
        }

        if (aboveJam) {
            maxlevel = ApolloHawaii.getJamViewMaxScale();
            minlevel = ApolloHawaii.getJamViewMinScale();
        }

        int leftMargin = bigMode ? bigSideMarginLeft : 10;
        int rightMargin = bigMode ? bigSideMarginRight : 10;

        float v = Math.min(maxlevel, Math.max(
                didiMap.calNaviLevel3(carPos, targetPos, skew, rotateAngle,
                        new Rect(leftMargin, carTopMargin, rightMargin,
                                mapHost.getRouteCount()), true, lastLevel),
                minlevel));

        return v;
    }

    /**
     * Fits the car, the given points and any end-view rects, using sideMargin on both sides and
     * the same clamp as calcViewLevel. It has no shortcuts, so didiMap must be non-null.
     */
    public final float calcEndLevel(DidiMap didiMap, LatLng carPos, List<LatLng> repairPoints,
                               List<Pair<LatLng, RectF>> endViewPairs, float skew, float rotateAngle) {
        // 屏幕上边缘限定
        int carTopMargin = 0;
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            carTopMargin = margin2D.top + margin3D.top;
        }
        float maxLevel = bigMode ? maxScale : ZoomLevels.MAX_LEVEL;

        float minLevel = ZoomLevels.MIN_LEVEL;
        return Math.min(maxLevel, Math.max(didiMap.calcLevel(carPos, repairPoints, endViewPairs,
                skew, rotateAngle,
                new Rect(sideMargin, carTopMargin,
                        sideMargin, mapHost.getRouteCount())), minLevel));
    }

    public boolean landscape = false;

    /**
     * Only items with an action length below 35 and a stop status can pass. The turn point must
     * lie between the middle of the band from the top margins to the car and one pixel below the
     * car. Horizontally, it must fall within a window around the screen center whose half-width
     * shrinks from 50 to 5 as the point nears the car. Example: top 400, car at 1600: y must be
     * 1000..1601; at y 1500 the half-width is 50 (x 490..590 for center 540); at y 1595 it is 5.
     */
    public final boolean isPointVisible(@NonNull RouteGuidanceJniWrapper.GuidanceItem item) {
        if (item.actionLength < 35 && isStopStatus(item.statusCode)) {
            DidiMap didiMap = mapHost.getDidiMap();
            // 获取转向点屏幕坐标
            Point point = ((DidiMapExt) didiMap).toScreenLocation(item.targetPos);
            if (point == null) {
                return false;
            }
            float top = 0;
            if (isRectValid(margin2D)) {
                top += margin2D.top;
            }
            if (isRectValid(margin3D)) {
                top += margin3D.top;
            }
            float carScreenY = didiMap.getCarScreenY();
            if (point.y < top + (carScreenY - top) / 2 || point.y > carScreenY + 1) {
                return false;
            }
            float centerx = didiMap.getScreenCenterX();
            float yOffset = Math.min(50f, Math.max(5f, (carScreenY + 1 - point.y) / 2));
            return point.x >= Math.max(0, centerx - yOffset) && point.x <= centerx + yOffset;
        }
        return false;
    }

    /**
     * Clears the intersection history, returns stage to MODE_NORMAL, forgets the bind index and
     * restarts angle smoothing; trafficJam, level and pitch are kept.
     */
    public void resetStatus() {
        if (isDebug()) {
            HWLog.i(TAG, "resetStatus");
        }
        lastTargetPos = null;
        currentIntersection = null;
        lastIntersection = null;
        stage = 1;
        lastBindIndex = -1;
        angleInitialized = false;
    }

    /**
     * resetStatus runs first. The view then starts at pitch 35 and level 18, and the side margins
     * are converted from dp to pixels using the engine's context.
     */
    public BestView(@NonNull NaviMapController mapHost, @NonNull NaviEngine2 engine) {
        this.mapHost = mapHost;
        this.engine = engine;
        resetStatus();
        lastViewAngle = 35;
        // 最佳view等级
        lastLevel = 18;

        Context context = engine.getContext();


        bigSideMarginLeft = DisplayUtils.dip2px(context, 68);
        bigSideMarginRight = DisplayUtils.dip2px(context, 55);
        sideMargin = DisplayUtils.dip2px(context, 20);
    }

    /**
     * -1 in either coordinate counts as no position, matching the position check in
     * updateNaviView2D.
     */
    public static boolean isValidLatLng(LatLng latLng) {
        return latLng != null && latLng.longitude != -1 && latLng.latitude != -1;
    }

    /**
     * A margin is usable only when all four sides differ from the Integer.MIN_VALUE sentinel that
     * both margin rects start with.
     */
    public static boolean isRectValid(@NonNull Rect rect) {
        return rect.top != Integer.MIN_VALUE
                && rect.bottom != Integer.MIN_VALUE
                && rect.left != Integer.MIN_VALUE
                && rect.right != Integer.MIN_VALUE;
    }

    /**
     * By operator precedence this is code 4 or any code from 85 to 89 inclusive; it gates
     * isStartView, isCloseEnough, shouldHoldLevel and isPointVisible.
     */
    public static boolean isStopStatus(int code) {
        return code == 4 || code >= 85 && code <= 89;
    }

    /**
     * Storing the margins moves the debug lines: red to the combined 2D and 3D top, blue to the 2D
     * top.
     */
    public void setMargin2D(int left, int right, int top, int bottom) {
        margin2D.left = left;
        margin2D.right = right;
        margin2D.top = top;
        margin2D.bottom = bottom;
        HWLog.i(TAG, "setMargin2D l=" + left + "|r=" + right + "|t=" + top + "|b=" + bottom);
        debugOverlay.setRedLineTop(margin2D.top + margin3D.top);
        debugOverlay.setBlueLineTop(margin2D.top);
    }

    /**
     * Only the red line depends on the 3D top, so the blue line stays put.
     */
    public void setMargin3D(int left, int right, int top, int bottom) {
        margin3D.left = left;
        margin3D.right = right;
        margin3D.top = top;
        margin3D.bottom = bottom;
        HWLog.i(TAG, "setMargin3DOffset l=" + left + "|r=" + right + "|t=" + top + "|b="
                + bottom);
        debugOverlay.setRedLineTop(margin2D.top + margin3D.top);
    }

    /**
     * In big mode with the feature flag on, the cap is MAX_LEVEL plus log2 of the map height, then
     * limited to at most MAX_LEVEL and at least 19.5. A height of 1 keeps MAX_LEVEL, 0.5 gives one
     * level less before the 19.5 floor, and 0 yields negative infinity, which the floor turns into
     * 19.5. Either mode ends the start view.
     */
    public void setBigMode(boolean bigMode, float mapHeight) {
        this.bigMode = bigMode;
        // 大图模式下按地图高度比例计算最大缩放级别
        if (this.bigMode && hundredfortysixvfqscxo_2.hundredfortysixrvseh() && mapHeight >= 0) {
            maxScale = (float) (ZoomLevels.MAX_LEVEL + Math.log(mapHeight) / Math.log(2));
            maxScale = Math.max(19.5f, Math.min(maxScale, ZoomLevels.MAX_LEVEL));
        }
        startView = false;
        HWLog.i(TAG, "notifyBigShow " + bigMode + ", mapHeightPercent " + mapHeight + ", maxScaleInBigMode "
                + maxScale);
    }

    /**
     * Returns the live rect, so changes by the caller alter the margins used here.
     */
    public Rect getMargin3D() {
        return margin3D;
    }

    /**
     * Writes the static default shared by every instance, along with this instance's currentSkew.
     */
    public void setDefaultSkew(float skew) {
        defaultSkew = skew;
        currentSkew = skew;
    }

    /**
     * True for status codes 60, 61 and 62; null gives false, so callers can pass
     * engine.getNextItem() unchecked.
     */
    public final boolean isRampCode(RouteGuidanceJniWrapper.GuidanceItem item) {
        if (item == null) return false;
        return item.statusCode == 60 || item.statusCode == 61
                || item.statusCode == 62;
    }

    // 去掉边距后地图可见区域四个角的经纬度
    public LatLng[] getVisibleBounds() {
        // Converts the map view's inner corners, inset by the sum of both margin rects, to map
        // coordinates in the order top-left, top-right, bottom-left, bottom-right. Both margins
        // need to be set; with no map, null is returned.
        DidiMap didiMap = mapHost.getDidiMap();
        if (didiMap == null) {
            return null;
        }
        LatLng[] corners = new LatLng[4];
        int left = margin2D.left + margin3D.left;
        int top = margin2D.top + margin3D.top;
        int right = didiMap.getWidth() - margin2D.right - margin3D.right;
        int bottom = didiMap.getHeight() - margin2D.bottom - margin3D.bottom;
        corners[0] = didiMap.getProjection().fromScreenLocation(new Point(left, top));
        corners[1] = didiMap.getProjection().fromScreenLocation(new Point(right, top));
        corners[2] = didiMap.getProjection().fromScreenLocation(new Point(left, bottom));
        corners[3] = didiMap.getProjection().fromScreenLocation(new Point(right, bottom));
        return corners;
    }

    public final void onTimer(long currentTime) {
    }

    public void setRampIgnored(boolean rampIgnored) {
        this.rampIgnored = rampIgnored;
    }

    /**
     * Camera update used without a route: fixed pitch 35 and level 19, the jam flag taken from the
     * caller, and animator mode 0 whatever that flag is. Bearing and marker both use 360 minus the
     * car direction. The map must be of the extended type for the cast.
     */
    public void updateForNullRoute(@NonNull AttachResult clickAttach, boolean checkTraffic) {
        HWLog.i(TAG, "updateForNullRoute");
        DidiMapExt didiMap = (DidiMapExt) mapHost.getDidiMap();
        if (didiMap == null) {
            return;
        }
        lastViewAngle = 35;
        lastLevel = 19;
        trafficJam = checkTraffic;
        mapAngle = 360 - clickAttach.direction;
        NavAnimator navAnimator = didiMap.getNavAnimator();
        if (navAnimator != null) {
            navAnimator.setMode(0);
            navAnimator.animateCamera(true, clickAttach.position, 360 - clickAttach.direction, mapAngle, lastLevel, lastViewAngle);
        }
    }

    /**
     * Returns null when no markers are set. Non-marker elements are skipped, but the first marker
     * farther from the route end than its own distance stops the loop, so entries after it in
     * iteration order are dropped.
     */
    public final List<Pair<LatLng, RectF>> getEndViewPairs() {
        List<Pair<LatLng, RectF>> endViewPairs = null;
        if (endViewMarkers != null) {
            endViewPairs = new ArrayList<>();
            for (Map.Entry<MapElement, Integer> entry : endViewMarkers.entrySet()) {
                MapElement element = entry.getKey();
                if (!(element instanceof BaseMarker)) {
                    HWLog.i(TAG, "only marker supported in end view");
                    continue;
                }
                BaseMarker marker = (BaseMarker) element;
                if (!isNearEnd(marker.getPosition(), entry.getValue())) {
                    HWLog.i(TAG, "marker too far off end" + marker.hashCode());
                    break;
                }
                RectF endRect = marker.getScreenRectF();
                Pair<LatLng, RectF> pair = new Pair<>(marker.getPosition(), endRect);
                endViewPairs.add(pair);
            }
        }
        return endViewPairs;
    }

    // 与当前路线终点的距离是否小于给定距离
    public final boolean isNearEnd(LatLng position, int distance) {
        Route currentRoute = engine.getCurrentRoute();
        boolean nearEnd = false;
        if (currentRoute != null && !currentRoute.pathPoints.isEmpty()) {
            ArrayList<LatLng> pathPoints = currentRoute.pathPoints;
            if (GeoMath.distanceBetween(position, pathPoints.get(pathPoints.size() - 1)) < distance) {
                nearEnd = true;
            }
        }
        return nearEnd;
    }

    /**
     * Landscape forces computePitch to PITCH_MAX in every stage.
     */
    public void setLandscapeView(boolean landscape) {
        HWLog.i(TAG, "setLandScapeView " + landscape);
        this.landscape = landscape;
    }

    public final float computePitch(int stage, double disToNext) {
        if (landscape) {
            return PITCH_MAX;
        }

        if (stage == MODE_STOP) {
            return 0;
        } else if (stage == MODE_EXECUTE) {
            // The execute stage tilts with the remaining distance up to 100. The factor is
            // distance/100 clamped to 0..1, so 50 gives 0.5, the curve returns 0.5 and the pitch
            // is 17.5; 0 gives a flat view, and 100 or more gives 35.
            float factor = (float) (disToNext / 100);
            factor = Math.max(0, Math.min(factor, 1));
            return pitchInterpolator.getInterpolation(factor) * JAM_PITCH_THRESHOLD;
        } else {
            // Other stages decay with distance, clamped to 20..35. 1000 gives 54.746·e^-0.4 ≈
            // 36.7, capped to 35; 2000 gives ≈ 24.6; 3000 gives ≈ 16.5, raised to 20.
            return (float) Math.max(20,
                    Math.min(35, 54.746 * Math.exp(-0.0004 * disToNext)));
        }
    }

    public void onMapStatusChange(BasePolygon status) {
    }
}
