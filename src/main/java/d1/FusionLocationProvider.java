/*
 * Declares the contract each provider subclass implements. It covers configuration setters, start,
 * stop and reset, input hooks for GNSS, Bluetooth, Wi-Fi, VDR, raw bytes and signal data, a status
 * setter and getter, and a config-update hook. It also owns the process-wide singleton:
 * getInstance builds one implementation on first use and returns that same object on every later
 * call. Most mode constants are single bits, so modes can be combined with |.
 */
package d1;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import java.util.Map;

public abstract class FusionLocationProvider {
    public static final int STATE_STOPPED = 0;

    // 上报GNSS，NLP
    public static final int MODE_GNSS_ONLY = 1;
    // 上报融合定位点
    public static final int MODE_FUSED = 1 << 1;
    // 导航模式; a bit of its own (8), apart from every other mode
    public static final int MODE_NAVI = 1 << 3;
    // 蓝牙定位、GNSS、WIFI、基站融合
    public static final int MODE_BLUETOOTH = 1 << 2;
    // 综合定位
    public static final int MODE_HYBRID = 1 << 1 | 1 << 2;
    /**
     * MODE_HYBRID evaluates to 6, because << binds tighter than |. MODE_FULL (5) has the same bits
     * as MODE_GNSS_ONLY | MODE_BLUETOOTH, and MODE_VDR_ONLY (3) the same as MODE_GNSS_ONLY |
     * MODE_FUSED. A bit test cannot tell either apart from that combination.
     */
    public static final int MODE_FULL = 5;
    public static final int MODE_VDR_ONLY = 3;
    // 置空，释放
    public static final int MODE_NONE = 0;

    /**
     * This equals MODE_GNSS_ONLY (1), so the two are indistinguishable at runtime.
     */
    public static final int MODE_NLP_ONLY = 1;

    public static final int PRIORITY_LOW = 0;

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads. Since the field is also public, code reading it directly sees null before the
     * first getInstance call.
     */
    public static volatile FusionLocationProvider INSTANCE;

    public static FusionLocationProvider getInstance(Context context) {
        // The unlocked first check keeps later calls lock-free. The second check, inside the lock,
        // stops two threads racing on the first call from each building an instance.
        if (INSTANCE == null) {
            synchronized (FusionLocationProvider.class) {
                if (INSTANCE == null) {
                    // The implementation is chosen once, from isV3Enabled at the time of the first
                    // call. A later change to that switch does not replace the built instance. The
                    // context is used only on the v3 branch.
                    if (ApolloProxy.getInstance().isV3Enabled()){
                        INSTANCE = new com.didi.flp.v3.FusionProviderV3(context);
                        LogHelper.logger.log("[FusionLocationProvider] getInstance => v3");
                    } else {
                        INSTANCE = new DefaultLocationProvider();
                        LogHelper.logger.log("[FusionLocationProvider] getInstance => Default");
                    }

                }
            }
        }
        return INSTANCE;
    }

    /**
     * 频率
     */
    public abstract void setInterval(int millis);

    public abstract void setPriority(int priority);

    public abstract void setMode(int mode);

    /**
     * 注册回调
     */
    public abstract void setLocationCallback(LocationCallback locationCallback);

    /**
     * 查询点分页查询功能
     */
    @Deprecated
    public abstract void setQueryCallback(DetailQuery.Subscriber callback);

    /**
     * 设置配置项
     */
    public abstract void setSettings(Settings settings);

    /**
     * 网络请求间隔，单位：ms
     */
    public abstract void setRequestInterval(long millis);

    public abstract void start();

    public abstract void stop();

    public abstract void reset();

    public abstract void setSource(String source);

    public abstract void onGpsLocation(Location location);

    public abstract void onBtLocation(Location btLocation);

    public abstract void onWifiLocation(DidiWifiLocation wifiLocation);

    public abstract void onGeoPoints(GeoPoint[] geoPoints);

    public abstract void onVdrLinkInfo(VDRLinkInfo linkInfo);

    public abstract VDRLinkInfo getVdrLinkInfo();

    public abstract void onRawData(byte[] data);

    /**
     * vdr 静止
     */
    public abstract void onVdrStatic();

    public abstract void setSignalLevel(int signalLevel);

    public abstract void setStatus(int status);

    public abstract int getStatus();

    /**
     * @param sv_count GPS可用数
     * @param hdop     GPS hdop
     */
    public abstract void onSignal(int sv_count, String hdop, String signalStrength);

    public abstract void onTimedMessage(long time, String message);

    public abstract void onTimestamps(long[] timestamps, long gnssTime);

    public abstract boolean isEnabled();

    public abstract void onGpsStatusChanged(GpsStatus status, long millis);

    public abstract void onGnssStatusChanged(GnssStatus status, long millis);

    public abstract void onConfigUpdated(boolean enabled, Map<String, String> params);
}
