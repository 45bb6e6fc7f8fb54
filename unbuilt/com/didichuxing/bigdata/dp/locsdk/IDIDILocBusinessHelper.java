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

    List<DIDILocation> getLocations(int type);

    List<LocDataDef.LocWifiInfo> getWifiInfoList();

    List<DIDILocation> getGpsLocations(int type);

    List<DIDILocation> getLocationsByType(int type);

    void destroy();

    byte[] getSnapshot();

    /**
     * Unlike scanWifiListAsync, this listener may be null, so an implementation must handle having
     * no one to notify.
     */
    void scanWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback listener);

    /**
     * 异步获取扫描的 wifi 列表
     *
     * @param context  上下文
     * @param listener 回调
     */
    void scanWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback listener);

    String getHelperVersion();

    String getHelperName();
}
