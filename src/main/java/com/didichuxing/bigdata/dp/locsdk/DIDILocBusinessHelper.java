/*
 * Singleton facade for location business data. It passes each request to
 * DIDILocBusinessHelperImpl, which init sets. Until then it returns an empty list, an empty
 * string, an empty array or null. Wi-Fi and network queries are also gated by a switch read once
 * from ApolloProxy on first use. It watches LocationManager.PROVIDERS_CHANGED_ACTION broadcasts
 * through appContext and notifies registered LocationSwitchOffCallback listeners only when the
 * on/off state differs from the last one notified. init must run before registerSwitchReceiver,
 * because appContext is set there.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {

    private DIDILocBusinessHelper() {

    }

    public static class SingletonHolder {
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

        private SingletonHolder() {}
    }

    public static DIDILocBusinessHelper getInstance() {
        return DIDILocBusinessHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Null until initDefaultImpl runs. Each forwarding method reads it through getImpl and checks
     * it for null.
     */
    public IDIDILocBusinessHelper impl;
    public Context appContext;
    /**
     * allowLoaded records that allowUseWifisCells has been fetched; until then allowUseWifisCells
     * is false.
     */
    public boolean allowLoaded;
    public boolean allowUseWifisCells;

    // 一些通知事件
    // 位置开关变化通知,由用户注册到本类
    public interface LocationSwitchOffCallback {
        void onChange(boolean on);
    }

    // 上次定位权限及开关状态缓存
    public boolean lastLocationSwitch = true;

    /**
     * A HashSet, so a callback registered twice is still notified once. Add, remove and the
     * snapshot all guard it with this.
     */
    public Set<LocationSwitchOffCallback> switchOffCallbacks = new HashSet<>();

    @Override
    public void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            realImpl.requestWifiList(callback);
        }
    }

    /**
     * Returns "" when the switch forbids Wi-Fi use, when no impl is set, or when the list is null
     * or empty. Otherwise it returns a JSON array built from each entry's toJson output.
     */
    public String getWifiInfoJson() {
        initAllowUseWifisCells();
        if (!allowUseWifisCells) {
            return "";
        }
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl == null) {
            return "";
        }
        List<LocDataDef.LocWifiInfo> infos = realImpl.getWifiInfoList();
        if (infos == null || infos.isEmpty()) {
            return "";
        }

        // Example: two entries whose toJson give A and B produce "[A,B]". A comma goes before
        // every element except the one at index 0.
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < infos.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(infos.get(i).toJson());
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    @Deprecated
    public List<DIDILocation> getLocationsLegacy(int bestN) {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getLocationsLegacy(bestN);
        }
        return new ArrayList<>();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int bestN) {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getRecentLocations(bestN);
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the list methods, this returns null rather than an empty value when no impl is set.
     */
    @Override
    public DIDILocation getLocation(int bestN) {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getLocation(bestN);
        }
        return null;
    }

    @Override
    public List<DIDILocation> getLocationList(int bestN) {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getLocationList(bestN);
        }
        return new ArrayList<>();
    }

    @Override
    public byte[] getRawData() {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getRawData();
        }
        return new byte[0];
    }

    @Override
    public String getNetworkInfo() {
        initAllowUseWifisCells();
        if (!allowUseWifisCells) {
            return "";
        }
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getNetworkInfo();
        }
        return "";
    }

    /**
     * Not gated by allowUseWifisCells, unlike getNetworkInfo and getWifiInfoList.
     */
    @Override
    public String getCellInfo() {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getCellInfo();
        }
        return "";
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        initAllowUseWifisCells();
        if (!allowUseWifisCells) {
            return new ArrayList<>();
        }
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            return realImpl.getWifiInfoList();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the switch only on the first call, so a later change on the ApolloProxy side is not
     * seen here.
     */
    public final void initAllowUseWifisCells() {
        if (!allowLoaded) {
            allowLoaded = true;
            allowUseWifisCells = ApolloProxy.isAllowUseWifisCells();
        }
    }

    @Override
    public void requestCurrentWifiList(@NonNull Context context,
                                       @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        initAllowUseWifisCells();
        IDIDILocBusinessHelper realImpl = getImpl();
        Utils.log("getCurrentWifiListAsync, mAllowUseWifisCells:" + allowUseWifisCells + ", impl:" + realImpl);
        // When Wi-Fi use is forbidden or no impl is set, the callback runs at once on the calling
        // thread with an empty list. Otherwise the request goes to the impl.
        if (allowUseWifisCells && realImpl != null) {
            realImpl.requestCurrentWifiList(context, callback);
        } else {
            callback.onWifiListResult(new ArrayList<>());
        }
    }

    /**
     * 注冊監聽廣播
     */
    public void registerSwitchReceiver() {
        // appContext is set only by initDefaultImpl, so init must have run before this.
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        appContext.registerReceiver(switchReceiver, filter);
    }

    /**
     * 取消注冊廣播
     */
    public void unregisterSwitchReceiver() {
        // Pairs with registerSwitchReceiver. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        appContext.unregisterReceiver(switchReceiver);
    }

    /**
     * Returns false only for null. Adding a callback that is already present still returns true.
     */
    public synchronized boolean addSwitchOffCallback(LocationSwitchOffCallback locationSwitchOffCallback) {
        if (locationSwitchOffCallback == null) {
            return false;
        }
        switchOffCallbacks.add(locationSwitchOffCallback);
        return true;
    }

    public synchronized boolean removeSwitchOffCallback(LocationSwitchOffCallback locationSwitchOffCallback) {
        if (locationSwitchOffCallback == null) {
            return false;
        }
        switchOffCallbacks.remove(locationSwitchOffCallback);
        return true;
    }

    /**
     * Works out the switch state from PermissionSwitchUtils on each provider-change broadcast and
     * ignores the intent's contents.
     */
    public final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value passed on is true when the location switch is on.
            boolean locationSwitch = !PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);
            onLocationSwitchChanged(locationSwitch);
            LogHelper.log("isLocationSwitchOff:" + !locationSwitch);
        }
    };


    /**
     * 这里区分定位开启/关闭状态,通知用户
     * 通知时机： 根据上次通知状态维护通知的事件
     * 通知对象： 由用户注册到此类的监听器
     */

    public void onLocationSwitchChanged(boolean locationSwitch) {
        // Drops repeats: several broadcasts in a row that report the same state notify listeners
        // only once.
        if (locationSwitch == lastLocationSwitch) {
            return;
        }
        List<LocationSwitchOffCallback> callbacksSnapshot;
        // Copies the set under the lock so callbacks run without holding it. Callbacks may then
        // add or remove callbacks during notification.
        synchronized (this) {
            callbacksSnapshot = new ArrayList<>(switchOffCallbacks);
        }
        for (LocationSwitchOffCallback locationSwitchOffCallback : callbacksSnapshot) {
            locationSwitchOffCallback.onChange(locationSwitch);
        }
        // Recorded after notifying. If a callback throws, the old state stays, and the next
        // broadcast with the same state notifies again.
        lastLocationSwitch = locationSwitch;
    }

    @Override
    public void destroy() {
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            realImpl.destroy();
        }
    }

    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        IDIDILocBusinessHelper realImpl = getImpl();
        if (realImpl != null) {
            realImpl.init(context);
        }
    }

    /**
     * 设置默认实现类, 如若无其他修改, 则不应改变
     *
     * @param context 用户上下文
     */
    public final synchronized void initDefaultImpl(@NonNull final Context context) {
        LogHelper.log("initDefaultImpl DIDILocBusinessHelperImpl V3");
        impl = DIDILocBusinessHelperImpl.getInstance();
        // Keeps the application context rather than the caller's context, and the receiver methods
        // register against it.
        appContext = context.getApplicationContext();
    }

    public final synchronized IDIDILocBusinessHelper getImpl() {
        return impl;
    }

    @Override
    public String getHelperVersion() {
        IDIDILocBusinessHelper realImpl = getImpl();
        return realImpl == null ? "" : realImpl.getHelperVersion();
    }

    @Override
    public String getHelperName() {
        IDIDILocBusinessHelper realImpl = getImpl();
        return realImpl == null ? "" : realImpl.getHelperName();
    }
}
