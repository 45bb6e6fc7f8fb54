/*
 * Builds one lane-guidance image from a LaneInfo. buildLaneBitmap validates the arrow and flag
 * strings, and loadLaneBitmaps turns each lane's direction, style and type characters into an
 * asset name and loads that image. mergeLanes then draws the images left to right on one canvas,
 * with the shared divider image, loaded once in the constructor, between them. defaultLaneCount is
 * reset by buildLaneBitmap and incremented during loading, so read it after a build.
 */
package app.navigation2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;

import com.didi.hawaii.utils.BitmapUtil;
import app.guidance2.LaneInfo;
import app.map.util.MapHelper;
import app.navigation.NavigationGlobal;

/**
 * 导航车道线图片构造者
 */
public class LaneBitmapBuilder {
    /**
     * Starts as 44dp in pixels; mergeLanes overwrites it with the height of the first image it
     * merges.
     */
    public int laneHeight;
    public int defaultLaneCount = 0;   //车道箭头为default的个数
    public final Context context;
    /**
     * Stays 0 when the divider asset is missing, so mergeLanes then reserves no gap between lanes.
     */
    public final int dividerWidth;
    public final Bitmap dividerBitmap;

    public LaneBitmapBuilder(@NonNull Context context) {
        this.context = context;
        laneHeight = dpToPx(context, 44.0f);
        Bitmap bitmap = MapHelper.loadBitmap(context, "lane_dividingline_hard.png", false);
        if (bitmap != null) {
            bitmap = BitmapUtil.adjustBitmap(bitmap);
            dividerBitmap = bitmap;
            dividerWidth = dividerBitmap.getWidth();
        } else {
            dividerBitmap = null;
            dividerWidth = 0;
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 44dp at density 2.625 is
     * 115.5 + 0.5 = 116.
     */
    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int getDefaultLaneCount() {
        return defaultLaneCount;
    }

    /**
     * Characters are lowercased. For extra outside '1' to '5' the name is lane_<direction>, plus
     * _<mainDirection> unless that is '0'. For '1' the same name gets a _bus suffix. For '2' to
     * '5' the direction is ignored and the name is lane_<mainDirection> with _hov, _tide,
     * _variable or _bicycle. For example, 'A','0','0' gives lane_a.png and 'A','B','1' gives
     * lane_a_b_bus.png.
     */
    public final String getLaneFileName(char direction, char mainDirection, char extra) {
        StringBuilder filenameBuilder = new StringBuilder();
        filenameBuilder.append("lane_");
        switch (extra) {
            default:
                filenameBuilder.append(String.valueOf(direction).toLowerCase());
                if (mainDirection == '0')
                    filenameBuilder.append(".png");
                else
                    filenameBuilder.append("_").append(String.valueOf(mainDirection).toLowerCase()).append(".png");
                break;
            case '1':
                filenameBuilder.append(String.valueOf(direction).toLowerCase());
                if (mainDirection == '0')
                    filenameBuilder.append("_bus.png");
                else
                    filenameBuilder.append("_").append(String.valueOf(mainDirection).toLowerCase()).append("_bus.png");
                break;
            case '2':
                filenameBuilder.append(String.valueOf(mainDirection).toLowerCase()).append("_hov.png");
                break;
            case '3':
                filenameBuilder.append(String.valueOf(mainDirection).toLowerCase()).append("_tide.png");
                break;
            case '4':
                filenameBuilder.append(String.valueOf(mainDirection).toLowerCase()).append("_variable.png");
                break;
            case '5':
                filenameBuilder.append(String.valueOf(mainDirection).toLowerCase()).append("_bicycle.png");
                break;

        }
        return filenameBuilder.toString();
    }

    /**
     * 加载 车道线图片
     *
     * @param laneDirection 车道指向
     * @param laneStyle     车道主辅方向信息
     * @param laneType      车道类型
     * @return 车道线 bitmap
     */
    public Bitmap[] loadLaneBitmaps(char[] laneDirection, char[] laneStyle, char[] laneType) {
        // laneType may be null or shorter than laneDirection. Lanes beyond its length, or all
        // lanes when it is null, are treated as type '0'.
        if (laneDirection == null || laneStyle == null)
            return null;

        // Each lane needs exactly one style character; mismatched lengths give null, not a partial
        // array.
        if (laneStyle.length != laneDirection.length)
            return null;

        final int length = laneDirection.length;
        Bitmap[] bitmaps = new Bitmap[length];

        for (int i = 0; i < length; i++) {
            boolean tRedTag = false;
            try {
                switch (laneType[i]) {
                    case '1':
                        // 公交车道
                        tRedTag = true;
                        break;

                    // Overwrites the style in the caller's array with '0' or '1' by the global
                    // hide flag, giving lane_0_hov.png or lane_1_hov.png.
                    case '2':
                        // HOV车道
                        if (NavigationGlobal.shouldHideHovMark())
                            laneStyle[i] = '0';
                        else
                            laneStyle[i] = '1';
                        break;

                    // Tidal and variable lanes keep style '0' and collapse every other style to
                    // '1'.
                    case '3':
                        // 潮汐车道
                    case '4':
                        // 可变车道
                        if (laneStyle[i] != '0')
                            laneStyle[i] = '1';
                        break;

                    case '0':
                    case '5':
                    default:
                        break;
                }
            } catch (Exception e) {
                // The failure is only printed and the lane keeps its unmodified style.
                e.printStackTrace();
            }

            String fileName = getLaneFileName(laneDirection[i], laneStyle[i],
                    laneType != null && i < laneType.length ? laneType[i] : '0');

            // 统计默认箭头个数
            if (fileName.equals("lane_d.png")) {
                defaultLaneCount++;
            }

            bitmaps[i] = MapHelper.loadBitmap(context, fileName, false);   // 读取原始车道线 bitmap
            if (bitmaps[i] != null) {
                bitmaps[i] = BitmapUtil.adjustBitmap(bitmaps[i]);
            } else {
                // A missing asset falls back to the default arrow, the bus variant for bus lanes;
                // the entry stays null if that also fails.
                if (tRedTag) {
                    bitmaps[i] = MapHelper.loadBitmap(context, "lane_d_bus.png", false);
                } else {
                    bitmaps[i] = MapHelper.loadBitmap(context, "lane_d.png", false);
                    defaultLaneCount++;
                }
                if (bitmaps[i] != null) {
                    bitmaps[i] = BitmapUtil.adjustBitmap(bitmaps[i]);
                }
            }
        }
        return bitmaps;
    }

    /**
     * 拼接多路图片
     *
     * @param bitmaps 图片数组
     * @return 拼接图片
     */
    public final Bitmap mergeLanes(final Bitmap[] bitmaps) {
        // 参数判空
        if (bitmaps == null) {
            // A null or empty array, or a null first image, yields null because the first image
            // sets the output height.
            HWLog.log("nv", "mergePics return null");
            return null;
        } else if (bitmaps.length < 1 || bitmaps[0] == null) {
            HWLog.log("nv", "mergePics return null");
            return null;
        }
        // Other images are drawn at their own size from the top edge, with no scaling to this
        // height.
        final int laneNumber = bitmaps.length;

        // 获得bitmaps的宽高
        laneHeight = bitmaps[0].getHeight();
        // One divider per gap plus every non-null image width, e.g. three 40px lanes with a 2px
        // divider give 2*2 + 120 = 124px.
        int laneW = (laneNumber - 1) * dividerWidth;   //计算分割图总宽度
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                laneW += bitmap.getWidth();
            }
        }
        // 生成新bitmap，并以canvas作画
        Bitmap bitmap = Bitmap.createBitmap(laneW, laneHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int interval = 0;  //累加叠加图宽度
        // No divider is drawn after index j, so the rightmost lane ends flush with the bitmap
        // edge.
        int j = laneNumber - 1;
        for (int i = 0; i < laneNumber; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], interval, 0, null);
                interval += bitmaps[i].getWidth();

                //左右箭头位的 自定义宽度叠加图 不在箭头图最边缘
                if (i != j) {
                    if (dividerBitmap != null) {
                        canvas.drawBitmap(dividerBitmap, interval, 0, null);
                    }
                    interval += dividerWidth;
                }
            }
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }


    /**
     * 根据 箭头类型，生成车道线图片
     *
     * @return 车道线 bitmap
     */
    public Bitmap buildLaneBitmap(LaneInfo laneInfo) {
        // Reset first so the count covers only this build, including early returns.
        defaultLaneCount = 0;
        if (laneInfo == null || laneInfo.arrow == null || laneInfo.arrow.length() == 0 ||
                laneInfo.flag == null || laneInfo.flag.length() == 0) {
            HWLog.log("nv", "configLaneBitmap return null");
            return null;
        }

        int mLaneCount = laneInfo.arrow.length();   //车道个数
        // Arrow and flag must describe the same lanes, e.g. 3 arrows with 2 flags returns null.
        if (laneInfo.flag.length() != mLaneCount) {
            HWLog.log("nv", "configLaneBitmap return null, !=length ");
            return null;
        }

        char[] arrowList = laneInfo.arrow.toCharArray();
        char[] laneStyles = "".toCharArray();

        if (laneInfo.flag != null && laneInfo.flag.length() > 0) {
            laneStyles = laneInfo.flag.toCharArray();
        }

        // A null property gives an empty laneTypes; its length is not checked here.
        char[] laneTypes = laneInfo.property != null ? laneInfo.property.toCharArray() : "".toCharArray();

        // 加载车道线图片
        Bitmap[] bitmaps = loadLaneBitmaps(arrowList, laneStyles, laneTypes);

        // 拼接车道线图片为一张图
        try {
            // Exceptions from creating or drawing the merged bitmap are logged and turned into
            // null.
            return mergeLanes(bitmaps);
        } catch (Exception e) {
            HWLog.log("nv", "configLaneBitmap return null, Exception:" + e.getMessage());
            return null;
        }
    }
}
