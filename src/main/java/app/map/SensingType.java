/*
 * Decides whether a distance lies inside a snapping range by dividing it by the screen width and
 * comparing that ratio with a threshold chosen by drag count.
 */
package app.map;

import android.content.Context;

import com.didi.sdk.util.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SensingType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SensingMarker {}

    public static final String syncDepartureSensingType = "sync_departure_sensing_type";
    public static final String destinationSensingType = "destination_sensing_type";

    /**
     * 判定当前的距离是否在感应范围内
     *
     * @param distance    距离
     * @param dragTimes   拖拽次数，0表示初始位置，大于等于1表示拖拽
     * @param context     上下文
     * @param sensingType 感应类型
     * @return true 表示在感应范围内
     */
    public static boolean isWithinSensingRange(double distance, int dragTimes, Context context,
                                               @SensingMarker String sensingType) {
        // A null context or negative distance returns false before the screen width is read.
        if (context == null) {
            return false;
        }
        if (distance < 0) {
            return false;
        }
        // Sync departure uses the toggle-driven ratio: distance 50 on a 1080-wide screen gives
        // about 0.046, inside the 0.05 used for zero drags with the toggle off. Other types
        // compare with MapUtil.getDimension.
        if (syncDepartureSensingType.equals(sensingType)) {
            return distance / ScreenUtil.getScreenWidth(context)
                    <= MapLevelConfig.getSyncDepartureAdsorbRate(dragTimes);
        } else if (destinationSensingType.equals(sensingType)) {
            return distance / ScreenUtil.getScreenWidth(context) <= MapUtil.getDimension(dragTimes);
        } else {
            return distance / ScreenUtil.getScreenWidth(context) <= MapUtil.getDimension(dragTimes);
        }
    }
}
