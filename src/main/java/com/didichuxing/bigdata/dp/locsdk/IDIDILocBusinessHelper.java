package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

/**
 * Implementations are used through this contract alone; getHelperName and getHelperVersion let
 * callers tell them apart.
 */
public interface IDIDILocBusinessHelper {

    void init(Context context);

    DIDILocation getLocation(int type);

    List<DIDILocation> getLocationsLegacy(int type);

    List<LocDataDef.LocWifiInfo> getWifiInfoList();

    List<DIDILocation> getRecentLocations(int type);

    List<DIDILocation> getLocationList(int type);

    void destroy();

    byte[] getRawData();

    /**
     * Unlike scanWifiListAsync, this listener may be null, so an implementation must handle having
     * no one to notify.
     */
    void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback listener);

    /**
     * 异步获取扫描的 wifi 列表
     *
     * @param context  上下文
     * @param listener 回调
     */
    void requestCurrentWifiList(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback listener);

    String getHelperVersion();

    String getHelperName();

    /** The Wi-Fi access points and cells in sight, as JSON. */
    String getNetworkInfo();

    /** The cells in sight, as JSON. */
    String getCellInfo();
}
