/*
 * Chooses where a start bubble and an end bubble sit around their map markers. directionPositions
 * picks opposite corners from the two points' relative latitude and longitude. pickPositions
 * projects markers and bubbles to screen rectangles, scores the default placement by spill past
 * the map area and overlaps, and unless that score is zero tries every pair of Position values and
 * returns the lowest-scoring pair. setPadding and setOffset must run before pickPositions for
 * their values to count.
 */
package app.map.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BaseMarkerOptions;
import com.didi.nav.sdk.driver.startendcomp.Position;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 泡泡布局器
 */
public class BubblePlacer {

    /**
     * Screen rectangle as left x, top y, width and height in pixels; as an inner class, each
     * instance needs an enclosing BubblePlacer.
     */
    public class Bounds {
        public int x;
        public int y;
        public int width;
        public int height;

        public Bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "Rect{" +
                    "x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    //气泡内边距
    public int paddingX = 0;
    /**
     * Padding per side: sizes subtract twice the value, and offsetFor shifts the bubble back by it
     * once.
     */
    public int paddingY = 0;
    /**
     * Set by the constructor; offsetFor lifts top placements by twice this value and drops bottom
     * placements by it once.
     */
    public int height;
    /**
     * offsetFor moves left and right placements toward the marker by half this value, using
     * integer division.
     */
    public int width;
    //双气泡Y轴方向微偏移
    public int offset;

    /**
     * Height comes first, then width.
     */
    public BubblePlacer(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * @param start 起点
     * @param end   终点
     */
    public List<Position> directionPositions(LatLng start, LatLng end) {
        // Positive dx puts the start east of the end and positive dy puts it north; each branch
        // adds two diagonally opposite corners, coincident points reach the last branch, and NaN
        // coordinates fail every test and leave the list empty.
        double dx = start.longitude - end.longitude;
        double dy = start.latitude - end.latitude;

        List<Position> positions = new ArrayList<>(2);
        // 第一象限
        if (dx > 0 && dy > 0) {
            // Start (lat 1.0, lon 2.0) and end (lat 0.5, lon 1.5) give dx 0.5 and dy 0.5, so this
            // pair is LEFT_BOTTOM then RIGHT_TOP.
            positions.add(Position.LEFT_BOTTOM);
            positions.add(Position.RIGHT_TOP);
            // 第四象限
        } else if (dx > 0 && dy < 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
            // 第二象限
        } else if (dx < 0 && dy > 0) {
            positions.add(Position.RIGHT_BOTTOM);
            positions.add(Position.LEFT_TOP);
            // 第三象限
        } else if (dx < 0 && dy < 0) {
            positions.add(Position.RIGHT_TOP);
            positions.add(Position.LEFT_BOTTOM);
            // y正轴
        } else if (dx == 0 && dy > 0) {
            positions.add(Position.RIGHT_BOTTOM);
            positions.add(Position.LEFT_TOP);
            // y负轴
        } else if (dx == 0 && dy < 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
            // x正轴
        } else if (dx > 0 && dy == 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
            // x负轴
        } else if (dx < 0 && dy == 0) {
            positions.add(Position.RIGHT_TOP);
            positions.add(Position.LEFT_BOTTOM);
        } else if (dx == 0 && dy == 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
        }
        return positions;
    }


    /**
     * @param startMarker 起点底标
     * @param endMarker   终点底标
     */
    public List<Position> pickPositions(@NonNull final MapView map,
                                        @NonNull BaseMarker startMarker,
                                        @NonNull BaseMarker endMarker,
                                        @NonNull final ShootFragment startBubble,
                                        @NonNull final ShootFragment endBubble) {
        // 步骤一：筛选合法条件
        DidiMap innerMap = map.getMap();
        Context context = map.getContext();
        // Every failed check here returns null, so callers must handle null as well as a list.
        if (innerMap == null) {
            return null;
        }
        if (startMarker == null || endMarker == null || startBubble == null || endBubble == null
                || startBubble.getMarker() == null || endBubble.getMarker() == null
                || innerMap.getProjection() == null) {
            return null;
        }

        // 获取设备宽高
        WindowManager manager = (WindowManager) SystemServiceUtil.getSystemService(
                map.getContext().getApplicationContext(), Context.WINDOW_SERVICE);
        Point deviceSize = new Point();
        manager.getDefaultDisplay().getSize(deviceSize);
        // 获取底图矩形边框
        Rect mapPadding = innerMap.getPadding();
        if (mapPadding == null) return null;
        // Visible map area is the display minus map padding: a 1080 by 2340 display with top
        // padding 200, bottom 400 and no side padding gives Bounds(0, 200, 1080, 1740).
        Bounds mapRect = new Bounds(mapPadding.left, mapPadding.top,
                deviceSize.x - mapPadding.right - mapPadding.left,
                deviceSize.y - mapPadding.bottom - mapPadding.top);
        // 基础碰撞面积
        Bounds startMarkerRect = computeMarkerRect(innerMap, startMarker, context);
        Bounds endMarkerRect = computeMarkerRect(innerMap, endMarker, context);
        // 气泡默认排布
        Position startPosition = startBubble.getPosition();
        Position endPosition = endBubble.getPosition();
        // 默认排布下的起终点气泡矩形
        Bounds startBubbleRect = computeBubbleRect(innerMap, startBubble, startMarkerRect,
                startPosition, context);
        // The fragment's padded area minus its in-map overlap below is the area spilling outside,
        // when the fragment size matches its icon size.
        float startBubbleBestArea = (startBubble.getWidth(map.getContext()) - 2 * paddingX) *
                (startBubble.getHeight(map.getContext()) - 2 * paddingY);
        Bounds endBubbleRect = computeBubbleRect(innerMap, endBubble, endMarkerRect,
                endPosition, context);
        float endBubbleBestArea = (endBubble.getWidth(map.getContext()) - 2 * paddingX) *
                (endBubble.getHeight(map.getContext()) - 2 * paddingY);
        // 重叠情况
        float score = startBubbleBestArea
                - overlapArea(mapRect, startBubbleRect) // 气泡出界
                + overlapArea(startBubbleRect, endBubbleRect) // 两气泡交叉重叠
                + overlapArea(startBubbleRect, endMarkerRect) // 起点气泡压到终点底标
                + endBubbleBestArea
                - overlapArea(mapRect, endBubbleRect) // 气泡出界
                + overlapArea(endBubbleRect, startMarkerRect); // 终点气泡压到起点底标
        // A zero total, as with no spill and no overlap, returns null without searching
        // alternatives.
        if (score == 0) {
            return null;
        }

        //步骤二：根据气泡和底标位置计算最佳气泡布局策略
        List<VersionUtil> bubblePositions = new ArrayList<>(16);
        for (Position sPosition : Position.values()) {
            // 遍历排布下的起点气泡矩形
            Bounds sBubbleRect = computeBubbleRect(innerMap, startBubble, startMarkerRect,
                    sPosition, context);
            for (Position ePosition : Position.values()) {
                // 遍历排布下的终点气泡矩形
                Bounds eBubbleRect = computeBubbleRect(innerMap, endBubble, endMarkerRect,
                        ePosition, context);
                VersionUtil v = new VersionUtil();
                v.startPosition = sPosition;
                v.endPosition = ePosition;
                // Each candidate keeps its five terms: two spill areas, the bubble-to-bubble
                // overlap, and each bubble's overlap with the other marker.
                v.startGap = startBubbleBestArea - overlapArea(mapRect, sBubbleRect);
                v.crossOverlap = overlapArea(sBubbleRect, eBubbleRect);
                v.startOverlap = overlapArea(sBubbleRect, endMarkerRect);
                v.endGap = endBubbleBestArea - overlapArea(mapRect, eBubbleRect);
                v.endOverlap = overlapArea(eBubbleRect, startMarkerRect);
                bubblePositions.add(v);
            }
        }
        // 步骤三：根据重叠面积将布局策略排序
        Collections.sort(bubblePositions, new Comparator<VersionUtil>() {
            @Override
            public int compare(VersionUtil o1, VersionUtil o2) {
                float o1Sum = o1.startGap + o1.crossOverlap + o1.startOverlap +
                        o1.endGap + o1.endOverlap;
                float o2Sum = o2.startGap + o2.crossOverlap + o2.startOverlap +
                        o2.endGap + o2.endOverlap;
                if (o1Sum == 0) return -1;
                if (o2Sum == 0) return 1;
                if (o1Sum == o2Sum) {
                    if (o1.crossOverlap == o2.crossOverlap) {
                        return 0;
                    } else {
                        return o1.crossOverlap > o2.crossOverlap ? -1 : 1;
                    }
                }
                return o1Sum > o2Sum ? 1 : -1;
            }
        });

        // 返回最好的布局策略
        List<Position> positions = new ArrayList<>(2);
        // Index 0 is the start bubble's position, index 1 the end bubble's.
        VersionUtil best = bubblePositions.get(0);
        positions.add(best.startPosition);
        positions.add(best.endPosition);
        return positions;
    }

    /**
     * Applies to later offsetFor, computeBubbleRect and pickPositions calls.
     */
    public void setPadding(int x, int y) {
        paddingX = x;
        paddingY = y;
    }


    /**
     * 计算碰撞矩形
     */
    public final Bounds computeMarkerRect(@NonNull DidiMap innerMap,
                                          @NonNull BaseMarker marker,
                                          @NonNull Context context) {


        // 结果呈现出的底标尺寸
        Point viewPoint = innerMap.getProjection().toScreenLocation(marker.getPosition());
        Bitmap markerBitmap = marker.getOptions().getIcon().getBitmap(context);

        BaseMarkerOptions options = marker.getOptions();
        // Width and height are half the icon size, shifted by the anchor: a 40 by 60 icon with
        // anchor (0.5, 1) at screen point (100, 200) gives Bounds(90, 170, 20, 30).
        int halfWidth = markerBitmap.getWidth() / 2;
        int halfHeight = markerBitmap.getHeight() / 2;

        return new Bounds(
                (int) (viewPoint.x - halfWidth * options.getAnchorU()),
                (int) (viewPoint.y - halfHeight * options.getAnchorV()),
                halfWidth, halfHeight
        );
    }


    /**
     * 获取气泡位置
     */
    public final Bounds computeBubbleRect(DidiMap innerMap, ShootFragment fragment,
                                          Bounds marker, Position position,
                                          @NonNull Context context) {

        // Centred on the bubble marker's screen point plus the offsetFor shift and sized to its
        // icon minus twice the padding; a 200 by 80 icon with padding 10 and 0 gives a 180 by 80
        // rect.
        BaseMarker m = fragment.getMarker();

        Point viewPoint = innerMap.getProjection().toScreenLocation(m.getPosition());
        Bitmap b = m.getOptions().getIcon().getBitmap(context);

        //去除内边距后的气泡宽高
        int xp = b.getWidth() - 2 * paddingX;
        int yp = b.getHeight() - 2 * paddingY;

        PointF offset = offsetFor(fragment, position, context);
        return new Bounds((int) (viewPoint.x + offset.x) - xp / 2,
                (int) (viewPoint.y + offset.y) - yp / 2, xp, yp);
    }

    public PointF offsetFor(@NonNull ShootFragment fragment, Position position, Context context) {
        // LEFT moves the centre left by half the padded fragment width, then back by paddingX plus
        // half the width field; fragment width 200, paddingX 10 and width 40 give -90 + 10 + 20 =
        // -60, and RIGHT mirrors it.
        PointF point = new PointF();
        final float x = (fragment.getWidth(context) - 2 * paddingX);
        final float y = (fragment.getHeight(context));
        // A Position outside these four cases leaves the offset at (0, 0); a null position throws
        // NullPointerException from the switch.
        switch (position) {
            case LEFT_TOP:
                point.x = -x / 2 + paddingX + width / 2;
                point.y = -2 * height - offset - paddingY;
                break;
            case RIGHT_TOP:
                point.x = x / 2 - paddingX - width / 2;
                point.y = -2 * height - offset - paddingY;
                break;
            case RIGHT_BOTTOM:
                point.x = x / 2 - paddingX - width / 2;
                point.y = height + offset + paddingY;
                break;
            case LEFT_BOTTOM:
                point.x = -x / 2 + paddingX + width / 2;
                point.y = height + offset + paddingY;
        }
        return point;
    }


    /**
     * 气泡是否与底标相撞
     */
    public final boolean intersects(Bounds bubbleRect, Bounds originalRect) {
        // Edges compare inclusively, so rectangles that only touch count as colliding, while
        // overlapArea returns 0 for them.
        return bubbleRect.y + bubbleRect.height >= originalRect.y // 气泡底边不在底标顶边之上
                && bubbleRect.y <= originalRect.y + originalRect.height // 气泡顶边不在底标底边之下
                && bubbleRect.x <= originalRect.x + originalRect.width // 气泡左边不在底标右边之右
                && bubbleRect.x + bubbleRect.width >= originalRect.x; // 气泡右边不在底标左边之左
    }

    /**
     * 两个矩形重叠的面积
     *
     * @param bubbleRect   气泡矩形
     * @param originalRect 基础矩形
     * @return 重叠面积
     */
    public final float overlapArea(Bounds bubbleRect, Bounds originalRect) {
        // rt takes the larger left and top edges and lb the smaller right and bottom edges;
        // (0,0,10,10) and (5,5,10,10) give rt (5,5), lb (10,10) and area 25.
        PointF rt = new PointF();
        PointF lb = new PointF();
        rt.x = Math.max(bubbleRect.x, originalRect.x);
        rt.y = Math.max(bubbleRect.y, originalRect.y);
        lb.x = Math.min(bubbleRect.x + bubbleRect.width, originalRect.x + originalRect.width);
        lb.y = Math.min(bubbleRect.y + bubbleRect.height, originalRect.y + originalRect.height);
        return lb.x > rt.x && lb.y > rt.y ? (lb.x - rt.x) * (lb.y - rt.y) : 0;
    }

    /**
     * offsetFor adds this gap between bubble and marker, upward for top placements and downward
     * for bottom ones.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
