/*
 * Draws geofence polygons and a connecting arrow line on a map, and answers point-in-fence and
 * zoom questions for fences. A FenceConfig supplies the context, map and mode, and the mode picks
 * the default colours. The main fence is kept under one polygon key and the additional fences
 * under another, so a single removePolygons call clears either group. Each polygon takes its
 * fence's own style where one is set and the instance colours otherwise. One arrow polyline is
 * kept in a field: it is created on the first drawArrow call and then moved and re-sized on later
 * calls.
 */
package map.fence;

import app.util.CollectionUtils;
import app.util.PolygonUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds2;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.PolylineOptions2;
import com.didi.common.map.model.ZoomParams;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import ir.FenceConfig;

import java.util.ArrayList;
import java.util.List;

import app.map.AppUtils;
import app.map.GeoUtils;

/**
 * <p>
 * 围栏相关操作工具类（地图上绘制围栏、移除围栏、计算缩放级别）
 */
public class FenceOverlay {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 地图核心实例
     */
    public Map map;
    /**
     * 目的地围栏配置
     */
    public FenceConfig config;
    /**
     * 围栏多边形的标识key
     */
    public static final String fencePolygonKey = "fencePolygon";
    /**
     * Every additional polygon is added under this one key, so removing the key clears all of them
     * together.
     */
    public static final String additionalFencePolygonKey = "additionalfencePolygon";
    // 目的地围栏多边形绘制时的支持的最大zoom
    public static final float maxZoom = 18f;
    // 填充色
    public String fillColor = "#1e28a990";
    // 描边色
    public String strokeColor = "#8028a990";
    /**
     * Stroke width in dp: applyStyle multiplies it by the display density, and drawArrow converts
     * it with toPixels.
     */
    public int strokeWidth = 1;
    // 上一次绘制的围栏ID（避免重复开销）
    public String lastFenceId = "";
    /**
     * <p>
     * 构造方法
     *
     * @param config 目的地围栏配置
     */
    public FenceOverlay(@NonNull FenceConfig config) {
        // config must be assigned before applyModeColors, which reads config.getMode().
        this.config = config;
        applyModeColors();
        this.context = config.getContext();
        this.map = config.getMap();
    }

    /**
     * Only updateFence and isEnabled read this flag, and it starts out true.
     */
    public boolean enabled = true;
    /**
     * <p>
     * 根据model生成填充色、边框色
     */
    public final void applyModeColors() {
        // The mode is compared ignoring case; any other mode keeps the field defaults. Colours use
        // the #AARRGGBB form, so the first two hex digits are alpha.
        if ("destination_confirm_mode"
                .equalsIgnoreCase(config.getMode())) {
            // 目的地确定模式
            fillColor = "#26ED837B";
            strokeColor = "#FFED837B";
        }
    }

    /**
     * <p>
     * 绘制目的地围栏（地图存在且绘制开关开启时才绘制）
     *
     * @param info 当前围栏信息
     */
    public void updateFence(FenceInfo info) {
        // 当前绘制围栏组件没开启，不处理
        if(map != null && enabled) {
            // 绘制围栏extInfo
            drawFence(info);
        }
    }

    public Polyline arrowLine;
    /**
     * <p>
     * 移除地图上的箭头线
     */
    public void clearArrow() {
        // The field is cleared even when map is null, so the next drawArrow builds a new polyline.
        if(arrowLine != null) {
            if (map != null) {
                map.removeOverlay(arrowLine);
            }
            arrowLine = null;
        }
    }

    /**
     *
     * 绘制围栏（与上一次绘制的围栏相同时不重复绘制）
     *
     * @param extInfo 围栏信息
     */
    public void drawFenceIfChanged(FenceInfo extInfo) {
        if(map == null) {
            return;
        }
        // A fence is drawn only when drawFence is non-zero and fenceId is non-empty. Otherwise the
        // main polygon is removed and lastFenceId is reset, so the next fence with the same id is
        // drawn again.
        if(extInfo != null && extInfo.drawFence != 0 && !TextUtils.isEmpty(extInfo.fenceId)) {
            // 避免重复绘制
            if(!TextUtils.isEmpty(lastFenceId) && lastFenceId.equalsIgnoreCase(extInfo.fenceId)) {
                // Ids are compared ignoring case; under an unchanged id, a new polygon or style is
                // not redrawn.
                return;
            }
            // 绘制多边形
            PolygonOptions options = new PolygonOptions();
            for(FenceLatLng fenceLatLng : extInfo.polygon) {
                options.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            // 设置多边形样式
            applyStyle(options, extInfo);
            // Removing before adding keeps exactly one polygon under the main key.
            map.removePolygons(fencePolygonKey);
            map.addPolygon(fencePolygonKey, options);
            // The id is recorded only after a successful add, which is what the duplicate check
            // above compares against.
            lastFenceId = extInfo.fenceId;
        } else {
            // 围栏清除
            map.removePolygons(fencePolygonKey);
            lastFenceId = "";
        }
    }

    /**
     *
     * 绘制附加围栏
     *
     * @param fenceInfos 附加围栏列表
     */
    public final void drawAdditionalFences(List<FenceInfo> fenceInfos) {
        // Every call first clears all additional fences under the shared key, so the list always
        // replaces earlier ones and never adds to them. A null or empty list only clears. Like
        // drawFenceIfChanged, nothing is done when map is null.
        if(map == null) {
            return;
        }
        if(!CollectionUtils.isCollectionEmpty(fenceInfos)) {
            // 还是全部移除
            map.removePolygons(additionalFencePolygonKey);
            for (FenceInfo fenceInfo : fenceInfos) {
                // Entries that are null, have drawFence 0 or have no fenceId are skipped, and the
                // remaining entries are still drawn.
                if(fenceInfo != null && fenceInfo.drawFence != 0 && !TextUtils.isEmpty(fenceInfo.fenceId)) {
                    // 绘制多边形
                    PolygonOptions options = new PolygonOptions();
                    for(FenceLatLng fenceLatLng : fenceInfo.polygon) {
                        options.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
                    }
                    // 设置多边形样式
                    applyStyle(options, fenceInfo);
                    // Each polygon is added under the shared key without removing the earlier ones
                    // from this loop, so they add up.
                    map.addPolygon(additionalFencePolygonKey, options);
                }
            }
        } else {
            // 围栏清除
            map.removePolygons(additionalFencePolygonKey);
        }
    }

    /**
     * <p>
     * 在地图上绘制目的地围栏
     *
     * @param extInfo 目的地围栏信息
     */
    public final void drawFence(FenceInfo extInfo) {
        // Unlike drawFenceIfChanged, this method ignores fenceId, always redraws and leaves
        // lastFenceId untouched. It relies on the caller, such as updateFence, to have checked
        // that map is non-null.
        if(extInfo == null || extInfo.drawFence == 0) {
            return;
        }
        // 绘制多边形
        PolygonOptions options = new PolygonOptions();
        for(FenceLatLng fenceLatLng : extInfo.polygon) {
            options.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        // 设置多边形样式
        applyStyle(options, extInfo);
        // 移除老的多边形
        map.removePolygons(fencePolygonKey);
        // 添加多边形
        map.addPolygon(fencePolygonKey, options);
    }

    /**
     * 设置多边形的样式
     *
     * @param polygonOptions 多边形配置
     * @param extInfo        围栏信息（可带自定义样式）
     */
    public void applyStyle(PolygonOptions polygonOptions, FenceInfo extInfo) {
        // 最后使用的颜色
        String fillColor = this.fillColor;
        // The locals shadow the fields, so a fence's own style affects only this polygon and never
        // changes the instance defaults.
        String strokeColor = this.strokeColor;
        int strokeWidth = this.strokeWidth;
        // 围栏自带样式配置
        if (extInfo != null && extInfo.fenceStyle != null) {
            // 优先使用围栏自带样式
            if(!TextUtils.isEmpty(extInfo.fenceStyle.fenceFillColor)) {
                fillColor = extInfo.fenceStyle.fenceFillColor;
            }
            if(!TextUtils.isEmpty(extInfo.fenceStyle.fenceStrokeColor)) {
                strokeColor = extInfo.fenceStyle.fenceStrokeColor;
            }
            if(!TextUtils.isEmpty(extInfo.fenceStyle.fenceStrokeWidth)) {
                // The width must be an integer string. For example, "3" at density 2.0 gives 6 px,
                // while a value such as "1.5" makes Integer.parseInt throw NumberFormatException.
                strokeWidth = Integer.parseInt(extInfo.fenceStyle.fenceStrokeWidth);
            }
        }
        // Color.parseColor accepts #RRGGBB or #AARRGGBB. The dp width is scaled by density here,
        // so 1 dp at density 3 gives a 3 px stroke.
        polygonOptions
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(strokeWidth * AppUtils.getDensity(context));
    }

    /**
     * <h2>dp 转 px</h2>
     */
    public final int toPixels(Context mContext, float dip) {
        // Example: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, which truncates to 6 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);    // 加上 0.5 前提(scale>0)，保证当 dip>0  时，返回值 >0。
    }

    /**
     * <p>
     * 在地图上绘制两点之间的箭头线（宽度随两点距离变化）
     *
     * @param center           起点
     * @param recommendCenter  终点
     */
    public void drawArrow(LatLng center, LatLng recommendCenter) {
        if(map == null) {
            return;
        }
        // Points go in start-to-end order, and the same list serves both the new polyline and the
        // later updates.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        latLngs.add(center);
        latLngs.add(recommendCenter);
        if (arrowLine == null) {
            PolylineOptions2 options2 = new PolylineOptions2();
            options2.setType(4);
            options2.setColor(Color.parseColor(strokeColor));
            options2.setPoints(latLngs);
            // The first draw uses the stroke colour and the default width and ignores distance;
            // only later calls size the line by distance.
            options2.setWidth(toPixels(context, strokeWidth));
            arrowLine = map.addPolyline(options2);
        } else {
            // GeoUtils.distance takes longitude before latitude for each point, and the thresholds
            // below are in its units.
            double distance = GeoUtils.distance(center.longitude,
                    center.latitude, recommendCenter.longitude,
                    recommendCenter.latitude);
            // Width falls from 2 dp below 80 to 0.5 dp above 120, so longer arrows are drawn
            // thinner.
            if(distance > 120) {
                arrowLine.setWidth(toPixels(context, 0.5f));
                arrowLine.setPoints(latLngs);
            } else if(distance < 80){
                arrowLine.setWidth(toPixels(context, 2));
                arrowLine.setPoints(latLngs);
            }else {
                // This is a linear step between the two ends. For example, a distance of 100 gives
                // 2 - 20 * 1.5 / 40 = 1.25 dp, while exactly 80 gives 2 and exactly 120 gives 0.5,
                // so the width has no jumps.
                float diff = (float) (2 -  ((distance - 80) * 1.5 / 40));
                arrowLine.setWidth(toPixels(context, diff));
                arrowLine.setPoints(latLngs);
            }
        }
    }

    /**
     * <p>
     * 给定一个点，判断是否在围栏内
     *
     * @param fenceInfo 围栏信息
     * @param point     给定的点
     * @return true=在围栏内false=不在围栏内
     */
    public boolean isPointInFence(FenceInfo fenceInfo, LatLng point) {
        // Returns false for a null fence, a null point or an empty polygon; the instance map is
        // passed on without a null check.
        if (fenceInfo != null && point != null && !CollectionUtils
                .isCollectionEmpty(fenceInfo.polygon)) {
            // 将围栏转换为多边形
            List<LatLng> latLngs = new ArrayList<>(fenceInfo.polygon.size());
            for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
                latLngs.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            // 点是否在多边形内
            return PolygonUtils.isPointInPolygon(map, latLngs, point);
        }
        return false;
    }

    /**
     * Static form of isPointInFence that takes the map as an argument and also returns false when
     * that map is null.
     */
    public static boolean isInsideFence(FenceInfo fenceInfo, LatLng point, Map map) {
        if (fenceInfo != null && point != null && map != null && !CollectionUtils.isCollectionEmpty(fenceInfo.polygon)) {
            // 将围栏转换为多边形
            List<LatLng> latLngs = new ArrayList<>(fenceInfo.polygon.size());
            for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
                latLngs.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            // 点是否在多边形内
            return PolygonUtils.isPointInPolygon(map, latLngs, point);
        }
        return false;
    }

    /**
     * lastFenceId is reset so the next drawFenceIfChanged redraws even an unchanged id. The arrow
     * line is left alone, and clearArrow removes it.
     */
    public void clearAll() {
        // 围栏重置
        if(map != null) {
            map.removePolygons(fencePolygonKey);
            lastFenceId = "";
            map.removePolygons(additionalFencePolygonKey);
        }
    }
    /**
     *
     * 是否有fenceid
     *
     * @param fenceInfo 围栏信息
     * @return true=有fenceId
     */
    public static boolean hasFenceId(FenceInfo fenceInfo) {
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }
    /**
     *
     * 是否为吸附围栏（infenceAbsorb == 2 且有fenceId）
     *
     * @param absorbFence 围栏信息
     * @return true=是吸附围栏
     */
    public static boolean isAbsorbFence(FenceInfo absorbFence) {
        return absorbFence != null && absorbFence.infenceAbsorb == 2 && !TextUtils.isEmpty(absorbFence.fenceId);
    }

    /**
     *
     * 计算缩放level
     *
     * @param defaultLevel 默认的level
     * @param aMap         地图
     * @param target       目标点
     * @param zoomParams   提供的缩放参数
     * @return 返回缩放比例，没有fenceId时返回-1
     */
    public static float computeZoom(float defaultLevel, Map aMap, LatLng target, ZoomParams zoomParams, FenceInfo fenceInfo) {
        if (!hasFenceId(fenceInfo)) {
            return -1.0f;
        }
        // 对外参数为空的处理
        if (zoomParams == null) {
            // A null zoomParams is replaced by a default ZoomParams, so its padding fields can be
            // read below.
            zoomParams = new ZoomParams();
        }
        // 最后范围的四个点
        LatLngBounds2.Builder builder = new LatLngBounds2.Builder();  // 矩形边界点
        for (FenceLatLng latLng : fenceInfo.polygon) {
            builder.include(new LatLng(latLng.lat, latLng.lng));
        }
        LatLngBounds2 latLngBounds = MapUtils.getBounds(builder.build(), target);
        // The southeast and northwest corners of the combined bounds are passed with the padding
        // to ask the map for a zoom that fits them.
        LatLng le = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude); // 右下角
        LatLng te = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude); // 左上角
        float latMax = aMap.getZoomForBounds(zoomParams.left, zoomParams.top, zoomParams.right, zoomParams.bottom, le, te);
        // A fit zoom in the range (0, defaultLevel) yields defaultLevel. Otherwise the result is
        // the fit zoom capped at 18: with default 16, a fit of 15 returns 16, a fit of 17 returns
        // 17 and a fit of 20 returns 18. A non-positive fit is returned unchanged.
        if (!(latMax > 0 && latMax < defaultLevel)) {
            defaultLevel = maxZoom;
            if (!(latMax > maxZoom)) {
                defaultLevel = latMax;
            }
        }
        return defaultLevel;
    }


    /**
     * Returns null for a null or empty list, or when no entry has base_info.
     */
    public RpcPoi nearestPoi(LatLng center, List<RpcPoi> pois) {
        RpcPoi nearestPoi = null;
        //找离给定点最近的点
        if (!CollectionUtils.isCollectionEmpty(pois)) {
            double min = Double.MAX_VALUE;
            for (RpcPoi rpcPois : pois) {
                if (rpcPois.base_info != null) {
                    double diff = GeoUtils.distance(rpcPois.base_info.lng, rpcPois.base_info.lat, center.longitude, center
                            .latitude);
                    // The comparison uses >=, so on equal distances the later entry wins.
                    if (min >= diff) {
                        min = diff;
                        nearestPoi = rpcPois;
                    }
                }
            }
        }
        return nearestPoi;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
