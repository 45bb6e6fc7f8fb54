package app.poi;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * POI详情页跳转服务接口
 *
 */
public interface PoiDetailOpener {

    /**
     * 是否支持打开POI详情页
     *
     * @return true表示支持，false表示不支持
     */
    default boolean isSupported() {
        // Defaults to unsupported; implementations must override to enable openPoiDetail.
        return false;
    }

    /**
     * 打开POI详情页
     *
     * @param context 上下文
     * @param lat 纬度
     * @param lng 经度
     * @param sugInfo 附加信息
     */
    void openPoiDetail(@NonNull Context context, double lat, double lng, @NonNull String sugInfo);
}
