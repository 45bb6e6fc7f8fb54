/*
 * Requests reverse geocoding for location fixes while the app is in the foreground, throttled by a
 * minimum interval and distance from the last result. The latest result is kept in memory and,
 * optionally, in a key-value store. onLocationUpdate calls postTask, which sets the requesting
 * flag and starts an asynchronous reverseGeo call. Its callback posts a success or failure message
 * to a main-looper handler, whose dispatchMessage adopts the new address, saves it and clears the
 * flag. Before the last address is replaced, trackDiffCity reports a city change beyond a set
 * distance as an analytics event. setLastKnownAddress feeds an external result through the same
 * handler path.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.poi.ApiClient;
import poi.ReverseGeoRequester;

import address.poi.PoiStoreProvider;

import signtype.Callback2;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

public class GeoAddressManager {
    public static final String LOG_PREFIX = "GeoAddressManager: ";
    public static final String KEY_CACHED_ADDRESS = "PREFS_CACHED_GEOADDRESS";
    public static final String KEY_LAST_ADDRESS_INFO = "PREFS_LAST_GEOADDRESS_INFO";
    public static final String KEY_LAST_TRACK_ID = "PREFS_LAST_GEOADDRESS_TRACK_ID";
    public Context context;
    /**
     * Set in postTask and cleared in dispatchMessage for any message, success or failure. While it
     * is set, onLocationUpdate drops fixes, so only one postTask-started request runs at a time.
     */
    public boolean requesting;
    public final Handler handler;
    public final int minDistance;
    /**
     * Held in milliseconds and compared with the age of lastAddress's reverse time.
     */
    public final int minInterval;
    public final boolean saveToLocal;
    public final boolean useNoneGps;
    /**
     * When false, trackDiffCity does nothing.
     */
    public final boolean trackDiffCity;
    /**
     * A city change is reported only when the computed distance is strictly greater than this
     * value.
     */
    public final int trackDistance;
    /**
     * Replaced by dispatchMessage and by getLastReverseResult when it loads from the store. Null
     * until one of them succeeds, which makes the next fix a "first" request.
     */
    public AddressWrapper lastAddress;
    public ReverseGeoRequester requester;
    /**
     * Built on the first request and then reused. Each request overwrites its coordinates and
     * accuracy, so only one set of values is live at a time.
     */
    public ReverseGeoParam reverseGeoParam;

    // config: [minDistance, minInterval in seconds, saveToLocal, useNoneGps, trackDiffCity, trackDistance]
    public GeoAddressManager(@NonNull Context context, @NonNull int[] config) {
        // Keeps the application context rather than the caller's, because it is held for the
        // manager's whole life and used for store access.
        this.context = context.getApplicationContext();
        this.minDistance = config[0];
        // Config gives seconds, so an entry of 30 becomes 30000 ms.
        this.minInterval = config[1] * 1000;
        // Only the exact value 1 enables each flag; any other number disables it. The config array
        // must have at least six entries.
        this.saveToLocal = config[2] == 1;
        this.useNoneGps = config[3] == 1;
        this.trackDiffCity = config[4] == 1;
        this.trackDistance = config[5];
        // The handler is tied to the main looper, so dispatchMessage and the state it changes run
        // on the main thread.
        this.handler = new MyHandler(this);
        this.requester = ApiClient.getInstance(this.context);
        this.log("GeoAddressManager init, dis:" + this.minDistance + ", time:" + this.minInterval + ", mSaveToLocal:" + this.saveToLocal + ", mUseNoneGps:" + this.useNoneGps + ", mTrackDiffCity:" + this.trackDiffCity + ", d:" + this.trackDistance);
    }

    public final void requestAddress(@NonNull final DIDILocation location) {
        // The fixed request fields are set only once, on this first build.
        if (this.reverseGeoParam == null) {
            this.reverseGeoParam = new ReverseGeoParam();
            this.reverseGeoParam.productid = 30001;
            this.reverseGeoParam.accKey = "YOUR_ACC_KEY";
            this.reverseGeoParam.platform = "2";
            this.reverseGeoParam.mapType = "dmap";
            this.reverseGeoParam.coordinate_type = "gcj02";
            this.reverseGeoParam.requester_type = "2";
            this.reverseGeoParam.callerId = "map_default";
            this.reverseGeoParam.lang = "zh-CN";
            this.reverseGeoParam.currentAddress = new RpcPoiBaseInfo();
            this.reverseGeoParam.targetAddress = new RpcPoiBaseInfo();
        }

        // The current and target addresses are both set to the same fix.
        this.reverseGeoParam.currentAddress.lat = location.getLatitude();
        this.reverseGeoParam.currentAddress.lng = location.getLongitude();
        this.reverseGeoParam.targetAddress.lat = location.getLatitude();
        this.reverseGeoParam.targetAddress.lng = location.getLongitude();
        this.reverseGeoParam.userLocAccuracy = String.valueOf(location.getAccuracy());
        this.reverseGeoParam.userLocProvider = String.valueOf(location.getProvider());
        // The callback changes no manager state itself; it only posts MSG_SUCCESS or MSG_FAIL, so
        // all updates happen in dispatchMessage on the main looper.
        Callback2<ReverseGeoResult> callback = new Callback2<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                if (result == null) {
                    log("onSuccess, but reverseGeoResult is null");
                    handler.sendEmptyMessage(MyHandler.MSG_FAIL);
                } else {
                    log("onSuccess: reverseGeoResult: ok");
                    Message message = handler.obtainMessage(MyHandler.MSG_SUCCESS);
                    // The reverse time is the moment the response arrived, not the fix time. It
                    // drives the minInterval check and the track dedupe.
                    message.obj = new AddressWrapper(location.getProvider(), System.currentTimeMillis(), location.getLatitude(), location.getLongitude(), result);
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(IOException e) {
                log("onFail, e:" + e.getMessage());
                e.printStackTrace();
                handler.sendEmptyMessage(MyHandler.MSG_FAIL);
            }
        };
        this.requester.reverseGeo(this.reverseGeoParam, callback);
    }

    /**
     * Returns null when saving is disabled, when nothing is cached, or when any step throws (for
     * example a number that cannot be parsed).
     */
    public final AddressWrapper loadAddressFromLocal() {
        if (!this.saveToLocal) {
            return null;
        } else {
            try {
                ReverseGeoResult geoAddress = PoiStoreProvider.getStore(this.context).getObject("PREFS_CACHED_GEOADDRESS", ReverseGeoResult.class);
                if (geoAddress == null) {
                    this.log("loadAddressFromLocal, f:none");
                    return null;
                } else {
                    // Reads the string written by AddressWrapper.toCsvString; a missing entry
                    // gives "", which splits to one part and takes the fallback branch.
                    String[] arrays = PoiStoreProvider.getStore(this.context).getString("PREFS_LAST_GEOADDRESS_INFO", "").split(",");
                    String provider;
                    long reverseTime;
                    double latitude;
                    double longitude;
                    if (arrays.length == 4) {
                        provider = arrays[0];
                        reverseTime = Long.parseLong(arrays[1]);
                        latitude = Double.parseDouble(arrays[2]);
                        longitude = Double.parseDouble(arrays[3]);
                    } else {
                        // Fallback: reverse time -1 and coordinates from the first reverse-geo
                        // entry. If that entry is absent, the coordinates become -1, which
                        // trackDiffCity treats as an unknown position.
                        provider = "default";
                        reverseTime = -1L;
                        if (geoAddress.rego_result != null && geoAddress.rego_result.size() > 0 && geoAddress.rego_result.get(0).base_info != null) {
                            RpcPoiBaseInfo rpcAddress = geoAddress.rego_result.get(0).base_info;
                            latitude = rpcAddress.lat;
                            longitude = rpcAddress.lng;
                        } else {
                            longitude = -1.0D;
                            latitude = -1.0D;
                        }
                    }

                    AddressWrapper addressWrapper = new AddressWrapper(provider, reverseTime, latitude, longitude, geoAddress);
                    this.log("loadAddressFromLocal, ok:" + addressWrapper);
                    return addressWrapper;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.log("loadAddressFromLocal, e:" + e.getMessage());
                return null;
            }
        }
    }

    @Nullable
    public ReverseGeoResult getLastReverseResult() {
        // A wrapper whose result is null counts as missing, and the stored copy is tried instead.
        if (this.lastAddress != null && this.lastAddress.getReverseAddress() != null) {
            return this.lastAddress.getReverseAddress();
        } else {
            AddressWrapper localAddress = this.loadAddressFromLocal();
            if (localAddress != null) {
                // The comparison runs before lastAddress is replaced. A null old address produces
                // no event.
                this.trackDiffCity(this.lastAddress, localAddress);
                this.lastAddress = localAddress;
                return localAddress.getReverseAddress();
            } else {
                return null;
            }
        }
    }

    public final void trackDiffCity(@Nullable AddressWrapper oldAddress, @NonNull AddressWrapper newAddress) {
        if (this.trackDiffCity) {
            // Addresses without a result both give city id -1, so they never count as a change
            // between themselves.
            if (oldAddress != null && oldAddress.getCityId() != newAddress.getCityId()) {
                int distance = -1;
                // A latitude within 1e-6 of -1 marks an unknown position. Distance then stays -1
                // and, with a non-negative trackDistance, no event is sent.
                if (Math.abs(newAddress.getLatitude() - -1.0D) > 1.0E-6D && Math.abs(oldAddress.getLatitude() - -1.0D) > 1.0E-6D) {
                    // calcDistance takes longitude before latitude for each point.
                    distance = (int) EvilTransform.calcDistance(newAddress.getLongitude(), newAddress.getLatitude(), oldAddress.getLongitude(), oldAddress.getLatitude());
                }

                // Holds the reverse time of the last reported address, or 0 if none has been
                // reported.
                long lastTrackId = PoiStoreProvider.getStore(this.context).getLong("PREFS_LAST_GEOADDRESS_TRACK_ID", 0L);
                // Dedupe: an address with a stored reverse time T, reloaded after a restart, is
                // not reported again if T was already tracked.
                if (distance > this.trackDistance && lastTrackId != newAddress.getReverseTime()) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("new_id", newAddress.getCityId());
                    params.put("new_name", newAddress.getCityName());
                    params.put("new_lat", newAddress.getLatitude());
                    params.put("new_lng", newAddress.getLongitude());
                    params.put("new_time", newAddress.getReverseTime());
                    params.put("new_provider", newAddress.getProvider());
                    params.put("old_id", oldAddress.getCityId());
                    params.put("old_name", oldAddress.getCityName());
                    params.put("old_lat", oldAddress.getLatitude());
                    params.put("old_lng", oldAddress.getLongitude());
                    params.put("old_time", oldAddress.getReverseTime());
                    params.put("old_provider", oldAddress.getProvider());
                    params.put("distance", distance);
                    Omega.trackEvent("map_locsdk_monitor_diff_city_bt", params);
                    // Stored only after the event is sent, so a skipped comparison leaves the
                    // previous id in place.
                    PoiStoreProvider.getStore(this.context).putLong("PREFS_LAST_GEOADDRESS_TRACK_ID", newAddress.getReverseTime());
                    this.log("trackDiffCityEvent, do track: " + params);
                } else {
                    this.log("trackDiffCityEvent, not track, , from " + oldAddress.getCityId() + '-' + oldAddress.getCityName() + ", to " + newAddress.getCityId() + '-' + newAddress.getCityName() + ", distance: " + distance);
                }
            }
        }
    }

    public final void saveAddressToLocal(AddressWrapper address) {
        // Both the result object and its CSV metadata are written; loadAddressFromLocal needs both
        // to restore every field.
        if (this.saveToLocal) {
            if (address != null) {
                ReverseGeoResult result = address.getReverseAddress();
                if (result != null) {
                    try {
                        PoiStoreProvider.getStore(this.context).putObject("PREFS_CACHED_GEOADDRESS", result);
                        PoiStoreProvider.getStore(this.context).putString("PREFS_LAST_GEOADDRESS_INFO", address.toCsvString());
                        this.log("saveToLocal, ok");
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.log("saveDataToLocal, fail, e:" + e.getMessage());
                    }

                }
            }
        }
    }

    public void onLocationUpdate(@NonNull DIDILocation location) {
        // Background fixes are ignored entirely and never start a request.
        if (AppStateMonitor.getInstance().getState() == AppStateMonitor.AppState.FOREGROUND) {
            if (this.requesting) {
                return;
            }

            // Unless useNoneGps is on, only fixes whose provider is exactly "gps" can start a
            // request.
            if (!this.useNoneGps && !"gps".equals(location.getProvider())) {
                return;
            }

            if (this.lastAddress == null) {
                this.postTask(location, "first");
            } else {
                // With minInterval 60000 and a last result 45000 ms old, the fix is dropped. A
                // stored fallback with reverse time -1 gives a very large delta and always passes
                // this check.
                long deltaTime = System.currentTimeMillis() - this.lastAddress.getReverseTime();
                if (deltaTime < (long) this.minInterval) {
                    return;
                }

                double lastLongitude = this.lastAddress.getLongitude();
                double lastLatitude = this.lastAddress.getLatitude();
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // The distance is truncated to an int before comparing with minDistance, so a
                // value of 99.9 counts as 99.
                int distance = (int) EvilTransform.calcDistance(lastLongitude, lastLatitude, longitude, latitude);
                if (distance < this.minDistance) {
                    return;
                }

                this.postTask(location, "detalTime:" + deltaTime + ", distance:" + distance);
            }

        }
    }

    public final void log(String message) {
        LogHelper.log("GeoAddressManager: " + message);
    }

    /**
     * Runs on the main looper. A failure message only clears requesting, so lastAddress and the
     * store keep their previous values.
     */
    public final void dispatchMessage(Message message) {
        this.log("handleMessage, msg:" + message);
        if (message.what == MyHandler.MSG_SUCCESS && message.obj instanceof AddressWrapper) {
            this.trackDiffCity(this.lastAddress, (AddressWrapper) message.obj);
            this.lastAddress = (AddressWrapper) message.obj;
            this.saveAddressToLocal(this.lastAddress);
            this.log("handleMessage, SUCCESS");
        }

        this.requesting = false;
    }

    public void setLastKnownAddress(@NonNull ReverseGeoResult result, @NonNull String refer) {
        if (result != null && result.rego_result != null && result.rego_result.size() > 0 && result.rego_result.get(0).base_info != null) {
            RpcPoiBaseInfo baseInfo = result.rego_result.get(0).base_info;
            Message message = this.handler.obtainMessage(MyHandler.MSG_SUCCESS);
            // Uses provider "default" and the current time. That time becomes the new reverse
            // time, which restarts the minInterval wait.
            message.obj = new AddressWrapper("default", System.currentTimeMillis(), baseInfo.lat, baseInfo.lng, result);
            this.handler.sendMessage(message);
            this.log("setLastKnownAddress ok, refer:" + refer + ", city:" + result.city_name + ", " + result.city_id + ", " + baseInfo.lng + ", " + baseInfo.lat);
        } else {
            this.log("setLastKnownAddress fail, refer:" + refer + ", city:" + result.city_name + ", " + result.city_id);
        }

    }

    /**
     * The flag is set before the request starts, so a fix arriving during the call is dropped by
     * onLocationUpdate.
     */
    public final void postTask(@NonNull DIDILocation location, String reason) {
        this.log("postTask: " + reason);
        this.requesting = true;
        this.requestAddress(location);
    }

    /**
     * Holds the manager only weakly, so pending messages do not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    public static class MyHandler extends Handler {
        public static final int MSG_SUCCESS = 10000;
        public static final int MSG_FAIL = 20000;
        public final WeakReference<GeoAddressManager> managerRef;

        public MyHandler(GeoAddressManager manager) {
            super(Looper.getMainLooper());
            this.managerRef = new WeakReference<GeoAddressManager>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            if (this.managerRef != null && this.managerRef.get() != null) {
                this.managerRef.get().dispatchMessage(message);
            }

        }
    }
}
