/*
 * Shows a toll-station marker and a bubble marker with a pulsing dot on the map for a chosen
 * route, timing them with delayed tasks on main-thread handlers. It also fades in a temporary
 * route polyline. Route data comes from routeController, and the map and camera come from mapHost
 * through getDidiMap. The marker, animator and icon fields are shared state: draw methods store
 * into them, and the Runnable tasks and clear methods later remove and null them. Marker scale
 * animations go through the single activeAnimator, while the polyline fade uses its own
 * fadeAnimator and handler, so clearing markers leaves the fade alone; clearAll stops both.
 */
package overlay;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import app.guidance.Route;
import app.map.util.MapHelper;
import geo.GeoMath;
import geo.ThreadUtils;
import common.ImageLoader;
import common.NaviFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费站标记管理类
 */
public class TollMarkerOverlay {

    /**
     * Source of the map, camera position, map state and route style settings. When it is null,
     * getDidiMap returns null and the draw methods return early.
     */
    public NaviMapController mapHost;
    /**
     * Supplies the current route, the route list searched by id, the navigation flag and the
     * downloader param tag that is stored in cacheKey.
     */
    public NaviEngine2 routeController;
    /**
     * Set by drawTollMarker; removeTollTask removes the marker and nulls the field.
     */
    public Marker tollMarker;
    /**
     * Temporary polyline from drawRoutePolyline. It is added at alpha 0, faded in, then deleted
     * when its fade ends or is cancelled.
     */
    public Polyline polyline;
    // 路线渐显使用的属性动画
    public ValueAnimator fadeAnimator;
    // 收费站图标缓存
    public BitmapDescriptor tollIcon = null;

    // 气泡标记
    public Marker bubbleMarker;
    // 线路Marker
    public Marker routeMarker;
    /**
     * Id of the last route reported from showTollMarkerForRoute. It starts at -1, so the first
     * call with any other id reports.
     */
    public long lastRouteId = -1;

    public BitmapDescriptor spareIcon = null;
    // 气泡展开后的脉冲效果标记
    public Marker pulseMarker;
    // 缓存气泡的小圆点图标
    public BitmapDescriptor circleIcon = null;

    // Animator
    public ValueAnimator activeAnimator;
    /**
     * Used both as the polyline fade duration and as the default delay before that fade starts.
     */
    public static final long ANIM_DURATION_MS = 800;
    public static final long PULSE_DURATION_MS = 800;

    /**
     * Asset loaded by createTollIcon and scaled for screen density.
     */
    public static final String TOLL_ICON_FILE = "toll_main.png";

    // 气泡脉冲小圆点图片
    public static final String CIRCLE_BG_FILE = "circle_bg.png";

    /**
     * drawRoutePolyline passes entry 0 for selected routes and entry 2 for unselected ones.
     */
    public static final String[] POLYLINE_TEXTURES = {"color_texture.png", "color_texture_night.png",
            "color_texture_unselected.png", "color_texture_unselected_night.png"};

    // 显示时长（5s）
    public static final long HIDE_DELAY_MS = 5 * 1000L;
    /**
     * Length of one pulse cycle; the pulse animator repeats it until cancelled.
     */
    public static final long BUBBLE_PULSE_MS = 1000L;
    /**
     * Duration of both the bubble grow animation and its shrink animation.
     */
    public static final long FADE_IN_MS = 450L;
    public static final long SHORT_DELAY_MS = 50L;

    // Handler（主线程）
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 路线渐显任务使用独立Handler，清除标记任务时不受影响
    private final Handler polylineHandler = new Handler(Looper.getMainLooper());

    /**
     * Last param tag read from the route downloader. When the downloader or its params are absent,
     * reports reuse the previous value.
     */
    public String cacheKey = "";

    /**
     * Either collaborator may be null; methods check them before use rather than here.
     */
    public TollMarkerOverlay(NaviMapController mapHost, NaviEngine2 routeController) {
        this.mapHost = mapHost;
        this.routeController = routeController;

    }

    /**
     * Starting scale of the bubble and pulse markers, matching the 0.1 bound of their scale
     * animators.
     */
    public static final PointF MIN_SCALE_POINT = new PointF(0.1f, 0.1f);
    /**
     * Posted on mainHandler once the bubble has been shown for HIDE_DELAY_MS. It stops the pulse
     * and removes its marker, then shrinks the bubble from 1 to 0.1 and removes it at the end.
     */
    public Runnable fadeInPulseTask = new Runnable() {
        @Override
        public void run() {
            // 取消之前所有动画和闪烁效果
            if (activeAnimator != null) {
                // Stops the repeating pulse animator, which would otherwise keep scaling a marker
                // that is about to be removed.
                activeAnimator.cancel();
            }
            if(pulseMarker != null){
                pulseMarker.remove();
                pulseMarker = null;
            }
            // 气泡消失动画
            ValueAnimator disapearAnimator = ValueAnimator.ofFloat(1f,0.1f);
            // Each frame applies the same value to both axes, so the bubble shrinks uniformly
            // around its anchor.
            disapearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    if (bubbleMarker != null) {
                        bubbleMarker.setScale(new PointF(value,value));
                    }
                }
            });
            disapearAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On Android, onAnimationEnd also fires after a cancel. A later startAnimator
                    // that cancels this shrink therefore still removes the bubble.
                    if (bubbleMarker != null) {
                        bubbleMarker.remove();
                        bubbleMarker = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // 启动动画
            startAnimatorSafe(disapearAnimator, FADE_IN_MS, false);
        }
    };

    /**
     * Removes only the toll marker. It is posted after HIDE_DELAY_MS, or run directly by the clear
     * methods and the timed sequences.
     */
    public Runnable removeTollTask = new Runnable() {
        @Override
        public void run() {
            if (tollMarker != null) {
                tollMarker.remove();
                tollMarker = null;
            }
        }
    };
    /**
     * Tears down the bubble and pulse at once, without a shrink animation. The toll marker and
     * routeMarker are handled elsewhere.
     */
    public Runnable clearAllMarkersTask = new Runnable() {
        @Override
        public void run() {
            if (activeAnimator != null) {
                activeAnimator.cancel();
            }
            if (bubbleMarker != null) {
                bubbleMarker.remove();
                bubbleMarker = null;
            }
            if (pulseMarker != null) {
                pulseMarker.remove();
                pulseMarker = null;
            }
        }
    };

    /**
     * Delay before drawRoutePolyline starts the fade. It is static, so setPolylineFadeMs changes
     * it for every instance.
     */
    public static long polylineFadeMs = ANIM_DURATION_MS;

    public static PointF getMinScale() {
        return MIN_SCALE_POINT;
    }
    /**
     * 组装收费站气泡内容
     *
     * @param context       画气泡需要的context
     * @param tollRemainder 剩余百分比
     * @return Pair<BitMap, Float>：bitmap和纵向锚点
     */
    public static Pair<Bitmap, Float> buildBubbleBitmap(Context context, float tollRemainder) {
        // Returns null without a context; drawBubble then draws nothing.
        if (context == null) {
            return null;
        }
        // Inflated without a parent, so the view is only measured and drawn through
        // convertViewToBitmap.
        View bubbleView = LayoutInflater.from(context).inflate(R.layout.innerroute_bg_wrapper, null);
        TextView tvTollTxt = bubbleView.findViewById(R.id.inner_route_fees_bubble_tv);
        LinearLayout layoutBg = bubbleView.findViewById(R.id.layout_bg);
        ImageView ivIc = bubbleView.findViewById(R.id.inner_ic);
        // A remainder of zero or below, including the -1 that drawRouteMarkers accepts, shows the
        // plain background with the text hidden.
        if (tollRemainder <= 0) {
            layoutBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.single_bg));
            tvTollTxt.setVisibility(View.GONE);
        } else {
            // The cast truncates toward zero, so 37.8 becomes "37%".
            String tollPercent = ((int) tollRemainder) + "%";
            String tollText = String.format(context.getResources().getString(R.string.inner_route_str), tollPercent);
            SpannableString span = new SpannableString(tollText);
            // Colours the percent text on the assumption that it starts at character index 4 of
            // the formatted string. For "37%", the span covers indexes 4 up to 7, exclusive.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 4,
                    tollPercent.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTollTxt.setText(span);
        }
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(bubbleView);
        // The icon view is rendered separately only to learn its height for the anchor.
        Bitmap iconBitmap = BitmapUtil.convertViewToBitmap(ivIc);
        Pair<Bitmap, Float> result = null;
        // If either render fails, the method returns null.
        if (bitmap != null && iconBitmap != null) {
            // Places the map point half an icon height above the bubble's bottom edge;
            // iconBitmap.getHeight() / 2 is integer division. Example: a 120 px bubble with a 40
            // px icon gives (120 - 20) / 120 ≈ 0.833.
            float anchorV = (float) (bitmap.getHeight() - iconBitmap.getHeight() / 2) / (float) (bitmap.getHeight());
            result = new Pair<>(bitmap, anchorV);
        }
        return result;
    }


    /**
     * Affects fades posted after the call; a fade already posted keeps the delay it was given.
     */
    public static void setPolylineFadeMs(long polylineFadeAfterBubbleMs) {
        polylineFadeMs = polylineFadeAfterBubbleMs;
    }


    /**
     * Removes only the marker placed by drawRouteMarker; toll, bubble and pulse markers stay.
     */
    public void clearRouteMarker(long currentLineId) {

        // 移除路线 Marker
        if (routeMarker != null) {
            routeMarker.remove();
            routeMarker = null;
        }
    }

    /**
     * 内部绘制函数：构建数据 + 调度动画
     */
    public final void drawRouteMarkers(long routeId) {
        HWLog.print("ccTestt","drawTollAndInnerRouteMarkerInner  inner:");
        // Needs a current route, a non-empty route list, a map and a matching entry. Otherwise it
        // returns, keeping whatever the caller already cleared.
        if (routeController == null || routeController.getCurrentRoute() == null) {
            return;
        }
        DidiMap map = getDidiMap();
        List<RouteInfo> routeList = routeController.getRouteList();
        if (routeList == null || routeList.size() == 0 || map == null) {
            return;
        }
        RouteInfo routeInfo = null;
        // Takes the first entry whose id equals routeId; later duplicates are ignored.
        for (RouteInfo info : routeList) {
            if (routeId == Long.valueOf(info.getRouteId())) {
                routeInfo = info;
                break;
            }
        }
        if (routeInfo == null) {
            return;
        }

        LatLng tollPoint = routeInfo.getTollPoint();
        LatLng innerRoutePoint = routeInfo.getNextPoint();
        float tollRemainder = -1;
        boolean isValidValue = true;
        // The display name is parsed as the remaining percentage. Values outside -1..100 or
        // unparseable text mark it invalid, and no bubble is drawn then.
        String leftDistance = routeInfo.getDisplayName();
        try {
            tollRemainder = Float.valueOf(leftDistance);
            // Written as a negated range so that NaN, which fails both comparisons, is also
            // rejected.
            if (!(tollRemainder >= -1 && tollRemainder <= 100)) {
                isValidValue = false;
            }
        } catch (NumberFormatException e) {
            isValidValue = false;
        }


        // Fallback when the two markers cannot be sequenced. A toll point alone shows the toll
        // marker for HIDE_DELAY_MS and skips the bubble. Otherwise a valid value plus an inner
        // point shows the bubble alone. An invalid value with no toll point draws nothing.
        if(!isValidValue || tollPoint == null || innerRoutePoint == null){
            if (tollPoint != null) {
                drawTollMarkerWithFade(tollPoint);
                mainHandler.postDelayed(removeTollTask,HIDE_DELAY_MS);
                return;
            }
            if(isValidValue && innerRoutePoint != null){
                drawBubble(innerRoutePoint, tollRemainder);
                mainHandler.postDelayed(fadeInPulseTask, HIDE_DELAY_MS);
            }
            return;

        }
        // Both distances default to 0. When no route points are available, innerDis equals tollDis
        // and the bubble goes first.
        double tollDis = 0, innerDis = 0;
        CameraPosition cameraPosition = mapHost.getCameraPosition();
        // With map state present, distances are measured from the camera target; otherwise from
        // the route's first point.
        if(mapHost.getMapState() != null){
            tollDis = GeoMath.greatCircleDistance(cameraPosition.getTarget(),tollPoint);
            innerDis = GeoMath.greatCircleDistance(cameraPosition.getTarget(),innerRoutePoint);
        }else{
            List<LatLng> routePoints = routeInfo.getRoutePoints();
            if(routePoints != null && routePoints.size() > 0){
                tollDis = GeoMath.greatCircleDistance(routePoints.get(0), tollPoint);
                innerDis = GeoMath.greatCircleDistance(routePoints.get(0), innerRoutePoint);
            }
        }
        //收费站更近则先显示收费站，否则先显示内路标气泡
        if(innerDis > tollDis) {
            // Toll first: the toll marker shows for 5 s and is then removed. The bubble then grows
            // and pulses for another 5 s before fadeInPulseTask shrinks it, so the two never
            // overlap.
            drawTollMarkerWithFade(tollPoint);
            // Copied into an effectively final local, because the anonymous Runnable cannot
            // capture the reassigned tollRemainder.
            float finalTollRemainder = tollRemainder;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTollTask.run();
                    drawBubble(innerRoutePoint, finalTollRemainder);
                    mainHandler.postDelayed(fadeInPulseTask, HIDE_DELAY_MS);
                }
            },HIDE_DELAY_MS);
        }else{
            //先显示气泡，5s后再显示收费站
            drawBubble(innerRoutePoint, tollRemainder);
            // Bubble first: after 5 s the bubble shrinks while the toll marker appears, and the
            // toll is removed 5 s later. Every step is posted on mainHandler, so clearRouteMarkers
            // or clearAll cancels any step that has not run yet.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeInPulseTask.run();
                    drawTollMarkerWithFade(tollPoint);
                    //5s后删除收费
                    mainHandler.postDelayed(removeTollTask,HIDE_DELAY_MS);
                }
            },HIDE_DELAY_MS);
        }
    }

    /**
     * Builds a fresh list of whichever of the four markers exist; it is empty when nothing is
     * shown.
     */
    public List<MapElement> getAllMarkers() {
        List<MapElement> markers = new ArrayList<MapElement>();
        if (tollMarker != null) {
            markers.add(tollMarker);
        }
        if (routeMarker != null) {
            markers.add(routeMarker);
        }
        if (pulseMarker != null) {
            markers.add(pulseMarker);
        }
        if (bubbleMarker != null) {
            markers.add(bubbleMarker);
        }
        return markers;
    }


    /**
     * 清除收费站和内路标
     */
    public void clearRouteMarkers() {
        HWLog.print("ccTestt","clearTollAndInnerRouteMarker  inner:");
        // 取消最近的气泡动画
        if (activeAnimator != null) {
            // Cancels animation before removing markers, so no scale updates reach markers being
            // deleted. polylineHandler and fadeAnimator are untouched, so a pending polyline fade
            // still runs.
            activeAnimator.cancel();
        }
        // 取消所有任务
        mainHandler.removeCallbacksAndMessages(null);
        // 移除所有标记
        removeTollTask.run();
        // The tasks run synchronously here, because the handler queue was just emptied.
        clearAllMarkersTask.run();
    }

    /**
     * 显示指定路线的收费站标记
     * @param routeId 路线id
     */
    public void showTollMarkerForRoute(long routeId) {
        // Clears first, so a toll marker from an earlier route never stays beside the new one.
        clearRouteMarkers();
        if (routeController == null || routeController.getCurrentRoute() == null) {
            return;
        }
        List<RouteInfo> routeList = routeController.getRouteList();
        DidiMap map = getDidiMap();
        if (routeList == null || routeList.size() == 0 || map == null) {
            return;
        }
        RouteInfo routeInfo = null;
        for (RouteInfo info : routeList) {
            if (routeId == Long.valueOf(info.getRouteId())) {
                routeInfo = info;
                break;
            }
        }
        if (routeInfo == null) {
            return;
        }
        LatLng position = null;
        if ((position = routeInfo.getTollPoint()) == null) {
            return;
        }
        boolean bDoReport = false;
        // Reports only when the id differs from the last reported one, so repeated calls for the
        // same route add markers without extra reports.
        if (lastRouteId != routeId) {
            lastRouteId = routeId;
            bDoReport = true;
        }
        drawTollMarker(position,bDoReport);
        // The hide task is on mainHandler, so the next clearRouteMarkers both cancels it and
        // removes the marker directly.
        mainHandler.postDelayed(removeTollTask,HIDE_DELAY_MS);
    }

    /**
     * 添加收费站标记
     *
     * @param pos 添加位置
     */
    public final void drawTollMarker(LatLng pos, boolean bDoReport) {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        // The icon is built once and cached. If creation fails, it is retried on the next call and
        // no marker is added.
        if (tollIcon == null) {
            tollIcon = createTollIcon();
        }

        if (tollIcon != null) {
            // Anchor (0, 1) pins the icon's bottom-left corner to the toll point. zIndex 10 keeps
            // it below the pulse dot (54) and the bubble (55).
            tollMarker = map.addMarker(new MarkerOptions(new LatLng(pos))
                    .anchor(0f, 1f)
                    .icon(tollIcon)
                    .flat(false).is3D(false)
                    .zIndex(10f));
            // 埋点
            if (bDoReport) {
                // Reports the navigation flag, or the constant 5 when no flag exists, together
                // with the latest param tag.
                NaviFlag flag = getNaviFlag();
                if (routeController != null && routeController.getRouteDownloader() != null
                        && routeController.getRouteDownloader().doParamGet() != null) {
                    cacheKey = routeController.getRouteDownloader().doParamGet().paramTag;
                }
                MonitorReporter.reportTollState(flag == null ? 5 : flag.getFlag(), cacheKey);
            }
        }
    }

    /**
     * 添加线路
     *
     * @param route                    要添加的线路
     * @param isSelected               是否选择中
     * @param width                    线路宽度
     */
    public void drawRoutePolyline(Route route,
                                  boolean isSelected, float width, final Polyline preDrawPolyline) {
        DidiMap map = getDidiMap();
        // 参数检查
        if (map == null || route == null || route.pathPoints == null || route.trafficIndexes == null) {
            // Any missing input logs and returns, leaving the previous polyline in place.
            HWLog.print("navoverlay", "addPolyLine_return");
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> lls = new ArrayList<LatLng>();
        ArrayList<LatLng> routeLatLngs = route.pathPoints;
        int n = routeLatLngs.size();
        // Drops null points and copies each remaining point into a new LatLng.
        for (int i = 0; i < n; i++) {
            LatLng latLng = routeLatLngs.get(i);
            if (latLng != null) {
                lls.add(new LatLng(latLng));
            }


        }
        polylineOptions.points(lls);

        List<Integer> indexList = route.trafficIndexes;

        // Reports only the first null traffic index and stops scanning; drawing continues either
        // way.
        for (Integer i : indexList) {
            if (i == null) {
                MonitorReporter.reportError("route.getRouteTrafficIndex() item == null, routeid = " + routeController.getRouteUpdateId());
                break;
            }
        }
        polylineOptions.lineStatus(route.getLineStatus());
        polylineOptions.lineType(0);
        polylineOptions.road(true);
        // 选中与未选中线路使用不同的层级和纹理
        if (isSelected) {
            // Selected routes get zIndex 50, highlight and texture 0. Unselected routes get zIndex
            // 10, no highlight and texture 2.
            polylineOptions.selected(true);
            polylineOptions.zIndex(50);
            polylineOptions.highlight(true);
            polylineOptions.colorTexture(POLYLINE_TEXTURES[0], "", 1);
        } else {
            polylineOptions.selected(false);
            polylineOptions.zIndex(10);
            polylineOptions.highlight(false);
            polylineOptions.colorTexture(POLYLINE_TEXTURES[2], "", 1);
        }
        polylineOptions.visible(true);
        polylineOptions.arrow(true).width(width);
        // Added fully transparent; the delayed animator later raises alpha to 1.
        polylineOptions.alpha(0);
        polylineOptions.autoStyle(true);
        // The previous polyline is deleted before the new one is added, so the field holds at most
        // one.
        final Polyline oldPolyline = polyline;
        if (oldPolyline != null) {
            oldPolyline.delete();
        }
        polyline = map.addPolyline(polylineOptions);
        // Posted on polylineHandler, so clearRouteMarkers, which empties only mainHandler, leaves
        // the fade scheduled; clearAll removes it.
        polylineHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 路线渐显属性动画
                if (fadeAnimator != null) {
                    // Only one fade runs at a time; an earlier fade is cancelled before the new
                    // animator replaces it.
                    fadeAnimator.cancel();
                }
                fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                fadeAnimator.setDuration(ANIM_DURATION_MS);
                fadeAnimator.setInterpolator(new LinearInterpolator());
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Linear over ANIM_DURATION_MS: 400 ms into the 800 ms fade, alpha is 0.5.
                        float alpha = (float) animation.getAnimatedValue();
                        if (polyline != null) {
                            polyline.setAlpha(alpha);
                        }
                    }
                });
                fadeAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {

                    }

                    // At the end, the temporary polyline is deleted, preDrawPolyline becomes fully
                    // opaque and map gestures are turned off.
                    public void onAnimationEnd(Animator animation) {
                        if (polyline != null) {
                            polyline.delete();
                            polyline = null;
                        }
                        if (preDrawPolyline != null) {
                            preDrawPolyline.setOpacity(1.0f);
                        }
                        if (mapHost != null) {
                            mapHost.setMapGesturesEnabled(false);
                        }
                    }

                    // Does the same cleanup as onAnimationEnd. On Android a cancel is followed by
                    // onAnimationEnd, so both run, and the null checks make the second pass
                    // harmless.
                    public void onAnimationCancel(Animator animation) {
                        if (polyline != null) {
                            polyline.delete();
                            polyline = null;
                        }
                        if (preDrawPolyline != null) {
                            preDrawPolyline.setOpacity(1.0f);
                        }
                        if (mapHost != null) {
                            mapHost.setMapGesturesEnabled(false);
                        }
                    }

                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                fadeAnimator.start();
                // Route colour and style are set as soon as the fade starts, not when it finishes.
                mapHost.setRouteColor(1);
                mapHost.setRouteStyle(3);

            }
        }, polylineFadeMs);
    }


    /**
     * 添加气泡
     */
    public final void drawBubble(LatLng position, float remain) {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        // The pulse dot icon is loaded once and reused for later bubbles.
        if(circleIcon == null){
            circleIcon = BitmapDescriptorFactory.fromBitmap(
                    MapHelper.prepareBitmap(ImageLoader.loadBitmap(map.getMapView().getContext(), CIRCLE_BG_FILE, true))
            );
        }
        Pair<Bitmap, Float> pair = buildBubbleBitmap(map.getMapView().getContext(), remain);
        // Returns before adding anything when the bubble bitmap could not be built.
        if (pair == null) {
            return;
        }
        Bitmap bitmap = pair.first;
        float vAnchor = pair.second;
        // Starts at MIN_SCALE_POINT above the pulse dot and toll marker. The vertical anchor from
        // buildBubbleBitmap keeps the icon centre on the point.
        bubbleMarker = map.addMarker(new MarkerOptions(new LatLng(position))
                        .anchor(0.5f, vAnchor)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .is3D(false)
                        .flat(false)
                        .scale(MIN_SCALE_POINT)
                        .zIndex(55f)
                );
        // Each bubble draw reports cache use with the current param tag.
        if(routeController != null && routeController.getRouteDownloader() != null && routeController.getRouteDownloader().doParamGet() != null){
            cacheKey =  routeController.getRouteDownloader().doParamGet().paramTag;
        }
        MonitorReporter.reportBubbleCache(cacheKey);
        // 气泡放大动画
        ValueAnimator appearAnimator = ValueAnimator.ofFloat(0.1f, 1f);
        // Grows the bubble from 0.1 to full size over FADE_IN_MS.
        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (bubbleMarker != null) {
                    bubbleMarker.setScale(new PointF(value,value));
                }
            }
        });
        appearAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 创建脉冲效果标记
                DidiMap map = getDidiMap();
                // Once the bubble reaches full size, a faint, flat pulse dot is added at the same
                // point below it.
                if (map != null) {
                    pulseMarker = map.addMarker(
                            new MarkerOptions(new LatLng(position))
                                    .anchor(0.5f, 0.5f)
                                    .icon(circleIcon)
                                    .alpha(0.14f)
                                    .is3D(true)
                                    .flat(true)
                                    .zIndex(54f)
                                    .scale(getMinScale())
                    );
                }
                // 创建循环闪烁
                ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0.1f, 8f);
                // Scales from 0.1 to 8 in each BUBBLE_PULSE_MS cycle, then restarts, so the dot
                // repeatedly expands from small.
                pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        if (pulseMarker != null) {
                            pulseMarker.setScale(new PointF(value,value));
                        }
                    }
                });
                // Becomes activeAnimator, replacing the finished grow animation; fadeInPulseTask
                // or a clear later cancels it.
                startAnimatorSafe(pulseAnimator, BUBBLE_PULSE_MS, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        startAnimatorSafe(appearAnimator, FADE_IN_MS, false);
    }

    public void drawRouteMarker(long routeId) {

        // Clears the route marker and all toll and bubble state before placing one toll icon as
        // routeMarker.
        clearRouteMarker(routeId);
        clearRouteMarkers();
        if (routeController == null || routeController.getCurrentRoute() == null) {
            return;
        }
        List<RouteInfo> routeList = routeController.getRouteList();
        DidiMap map = getDidiMap();
        if (routeList == null || routeList.size() == 0 || map == null) {
            return;
        }
        RouteInfo routeInfo = null;
        for (RouteInfo info : routeList) {
            if (routeId == Long.valueOf(info.getRouteId())) {
                routeInfo = info;
                break;
            }
        }
        if (routeInfo == null) {
            return;
        }
        LatLng position = null;
        if ((position = routeInfo.getTollPoint()) == null) {
            return;
        }
        if (tollIcon == null) {
            tollIcon = createTollIcon();
        }
        if (tollIcon != null) {
            // No hide task is posted. routeMarker stays until clearRouteMarker removes it, because
            // clearRouteMarkers and clearAll do not touch it.
            routeMarker = map.addMarker(new MarkerOptions(new LatLng(position))
                    .anchor(0f, 1f)
                    .icon(tollIcon)
                    .is3D(false).zIndex(10f));
            // 埋点
            NaviFlag flag = getNaviFlag();
            if (routeController != null && routeController.getRouteDownloader() != null
                    && routeController.getRouteDownloader().doParamGet() != null) {
                cacheKey = routeController.getRouteDownloader().doParamGet().paramTag;
            }
            // Unlike showTollMarkerForRoute, reports on every call. The routeProxy reference is
            // cleared only when the icon exists.
            MonitorReporter.reportTollState(flag == null ? 5 : flag.getFlag(), cacheKey);
            // 清除路线信息中的路线引用
            routeInfo.proxy.routeProxy = null;
        }
    }


    public final void startAnimatorSafe(final ValueAnimator animator, final long duration, final boolean isRepeat) {
        // Animators start on the main thread. From another thread, the start is posted to
        // mainHandler, where clearRouteMarkers or clearAll can drop it before it runs.
        if (ThreadUtils.isMainThread()) {
            startAnimator(animator, duration, isRepeat);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startAnimator(animator, duration, isRepeat);
            }
        });
    }

    public final NaviFlag getNaviFlag() {
        // Returns null without a routeController; the reporting callers then substitute 5.
        if (routeController != null) {
            return routeController.getNaviFlag();
        }
        return null;
    }

    public List<Marker> getTollAndBubbleMarkers() {
        // Like getAllMarkers, but limited to the toll and bubble markers.
        List<Marker> list = new ArrayList<>(2);
        if (tollMarker != null) {
            list.add(tollMarker);
        }
        if (bubbleMarker != null) {
            list.add(bubbleMarker);
        }
        return list;
    }


    // 获取滴滴地图实例的辅助方法
    public final DidiMap getDidiMap() {
        return mapHost != null ? mapHost.getDidiMap() : null;
    }

    public final void drawTollMarkerWithFade(LatLng position) {
        // 添加收费站标记
        drawTollMarker(position, true);
    }

    /**
     * 按屏幕密度缩放收费站图标生成BitmapDescriptor，缩放失败则回退原图
     */
    public final BitmapDescriptor createTollIcon() {
        DidiMap map = getDidiMap();
        if (map == null) {
            return null;
        }
        if (tollIcon == null) {
            Bitmap bitmap = ImageLoader.loadBitmap(map.getMapView().getContext(), TOLL_ICON_FILE, true);
            // 获取屏幕密度，计算缩放比例
            float density = map.getMapView().getContext().getResources().getDisplayMetrics().density;

            // Density 2.0 gives a factor of about 0.667, so a 90 px icon becomes about 60 px.
            // Density 3.0 gives exactly 1, and scaling is skipped.
            float scaleFactor = density / 3.0f;    // 将3.0视为图片的标准密度

            Bitmap scaledBitmap = null;
            if (scaleFactor != 1.0f && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(scaleFactor, scaleFactor);
                // On failure, scaledBitmap stays null and the unscaled bitmap is used.
                try {
                    // 用新的matrix重新创建一次bitmap
                    scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (IllegalArgumentException | OutOfMemoryError ignored) {
                }
            }

            if (scaledBitmap != null) {
                tollIcon = BitmapDescriptorFactory.fromBitmap(scaledBitmap);
            } else if (bitmap != null) { // 如果缩放失败，回退到原始图片
                tollIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        }
        return tollIcon;
    }

    public final void startAnimator(ValueAnimator animator, long duration, boolean isRepeat) {
        // The animator being replaced is cancelled, so at most one scale animation drives markers
        // through activeAnimator.
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        activeAnimator = animator;
        // Repeating animators restart from the start value indefinitely; non-repeating ones keep
        // the repeat count they were created with.
        if (isRepeat) {
            activeAnimator.setRepeatMode(ValueAnimator.RESTART);
            activeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        activeAnimator.setDuration(duration);
        activeAnimator.start();
    }

    /**
     * 清除所有动画、任务、路线和标记
     */

    public void clearAll() {
        HWLog.print("ccTestt","clearAll  inner:");
        // 取消所有活跃动画
        if (activeAnimator != null) {
            // Unlike clearRouteMarkers, also stops the polyline fade. Cancelling fadeAnimator runs
            // its listeners, which delete the polyline and turn off gestures.
            activeAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // 取消所有任务
        mainHandler.removeCallbacksAndMessages(null);
        // Also drops a fade still waiting on polylineHandler, which clearRouteMarkers leaves in
        // place.
        polylineHandler.removeCallbacksAndMessages(null);
        // 移除polyline
        if (polyline != null) {
            // Deletes the polyline directly for the case where its fade was pending and never
            // started.
            polyline.delete();
            polyline = null;
        }
        // 移除所有标记
        removeTollTask.run();
        // routeMarker is not removed here.
        clearAllMarkersTask.run();
        if (mapHost != null) {
            mapHost.setMapGesturesEnabled(false);
        }
    }


    /**
     * 绘制收费站及内路标
     * @param delayTime 绘制延时时间
     */
    public void showRouteMarkers(final long routeId, long delayTime) {
        // Clears existing markers and pending steps before scheduling; a delay of 0 draws
        // synchronously.
        clearRouteMarkers();
        if (delayTime == 0) {
            drawRouteMarkers(routeId);
            return;
        }
        // Posted on mainHandler, so a clearRouteMarkers before it fires cancels the draw.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawRouteMarkers(routeId);
            }
        }, delayTime);
    }


}
