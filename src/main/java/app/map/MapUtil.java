/*
 * Static map helpers: dp-to-pixel rounding, debug logging, and a pass-through to MapLevelConfig
 * for the adsorb rate.
 */
package app.map;

import android.util.Log;

/**
 * Map page helpers: debug logging and the destination sensing rate.
 */
public class MapUtil {

    /** dp 转 px，四舍五入 */
    public static int dp2px(android.content.Context context, float dp) {
        // E.g. 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 终点感应范围比率：未拖拽时为0.05，拖拽后为0.01
     */
    public static float getDimension(int dragTimes) {
        return MapLevelConfig.getAdsorbRate(dragTimes);
    }
}
