/*
 * Feeds GPS fixes, extended GNSS messages, Bluetooth fixes and Wi-Fi data into a fusion provider,
 * and passes its output to registered listeners. Adding the first listener starts the provider and
 * subscribes to the GPS, Bluetooth and business-state sources. Removing the last listener stops
 * the provider and detaches those sources. Fused results are posted to the main thread before
 * listeners see them. When the provider asks for network positions, the request runs on the
 * location thread, and the result or an error goes back through the captured query callback on the
 * worker thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.ddtaxi.common.tracesdk.TraceSdkUtil;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.check.LocationStabilityCheckManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import d1.FusionLocationProvider;
import d1.LocationCallback;
import d1.Settings;
import d1.DetailQuery.QueryResultCallback;
import d1.DetailQuery.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {
    public Context context;

    public GpsManager gpsManager;
    public FusionLocationProvider flpProvider;

    /**
     * Last OS fix seen by gpsListener, kept only to measure the time gap to the next fix.
     */
    public OSLocationWrapper lastLocation = null;

    /**
     * A copy-on-write set lets the notify loops iterate while listeners are added or removed, and
     * adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<FLPListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Written on the location thread just before a network request and read on the worker thread
     * when the result is returned to the provider.
     */
    public long elapsedRealtime;
    /**
     * Stays null until the provider calls query(), and results or errors produced before then are
     * dropped.
     */
    public QueryResultCallback flpCallback;
    public long lastRequestTime;

    /**
     * Passes each OS fix to the provider in order: GNSS status first, then the fix, then satellite
     * count and signal level.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onOSLocation(OSLocationWrapper osLoc) {
            if (flpProvider != null) {
                if (gpsManager != null) {
                    flpProvider.onGnssStatusChanged(
                            gpsManager.getGnssStatus(), gpsManager.getGnssTimestamp());
                }
                flpProvider.onGpsLocation(osLoc.getOsLocation());
                flpProvider.onSignal(gpsManager.getSatelliteNum(), "", String.valueOf(gpsManager.getSignalLevel()));

                // after a long gap between fixes, refresh the signal level
                if (lastLocation != null) {
                    // A threshold of 0 or less turns the refresh off. With a threshold of 30 and
                    // timestamps 100000 and 140000, the gap is 40000, which exceeds 30000, so the
                    // signal level is refreshed.
                    if (ApolloProxy.getStaleThresholdSec() > 0 &&
                            osLoc.getTimestamp() - lastLocation.getTimestamp() > ApolloProxy.getStaleThresholdSec() * 1000L) {
                        flpProvider.setSignalLevel(PermissionSwitchUtils.getInstance().getNaviStopInfo(context));
                    }
                }
            }
            // Updated even when the provider is null, so the gap is always measured against the
            // latest fix.
            lastLocation = osLoc;
        }
    };

    /**
     * Extended messages are forwarded with their timestamp, and a reset is ignored.
     */
    public GpsManager.GpsExtendInfoListener gpsExtendInfoListener = new GpsManager.GpsExtendInfoListener() {
        @Override
        public void onExtendInfo(String location, long time) {
            if (flpProvider != null) {
                flpProvider.onTimedMessage(time, location);
            }
        }

        @Override
        public void onReset() {

        }
    };

    public BluetoothTransferManager bluetoothManager;

    /**
     * Turns a Bluetooth fix into a Location whose extras carry its elapsed realtime and source
     * byte under fixed keys for the provider.
     */
    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onBluetoothLocation(BluetoothLocation loc) {
            if (flpProvider != null && bluetoothListener != null) {
                Location location = loc.toLocation();
                Bundle bundle = new Bundle();
                bundle.putLong("didi_bt_loc_elapsed_realtime", loc.getElapsedRealtime());
                bundle.putByte("didi_bt_loc_source", loc.getSource());
                location.setExtras(bundle);

                flpProvider.onBtLocation(location);
            }
        }
    };


    /**
     * JVM class initialization builds the single instance once, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final FLPManager instance = new FLPManager();

        private InstanceHolder() {
        }
    }

    /**
     * Holds the orderId from the last business-state change, not the extra argument.
     */
    public static String getCurrentExtra() {
        return currentExtra;
    }

    public static FLPManager getInstance() {
        return InstanceHolder.instance;
    }

    private FLPManager() {
    }

    /**
     * Synchronized together with removeListener so starting and stopping cannot interleave. If
     * context is null, startFlp returns at once but the listener is still added, so later
     * additions do not retry the start.
     */
    public synchronized void addListener(FLPManager.FLPListener listener) {
        if (listeners.isEmpty()) {
            startFlp();
            LogHelper.logInfo("requestListenFLP start");
        }
        listeners.add(listener);
    }

    /**
     * Stops everything once the set becomes empty, and stopFlp tolerates being called again
     * because it null-checks each source.
     */
    public synchronized void removeListener(FLPManager.FLPListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopFlp();
            LogHelper.logInfo("removeListenFLP stop");
        }
    }


    /**
     * Reached on the main thread through posts from the provider callback.
     */
    public final void notifyLocationChanged(Location location) {
        for (FLPListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    public final void notifyDLocation(DLocation location) {
        for (FLPListener listener : listeners) {
            listener.onDLocation(location);
        }
    }

    public final void notifyFlpLocation(FLPLocation flpLocation) {
        for (FLPListener listener : listeners) {
            listener.onFLPLocation(flpLocation);
        }
    }

    public void setNaviStopInfo(int signal) {
        if (flpProvider != null) {
            flpProvider.setStatus(signal);
        } else {
            LogHelper.logInfo("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    /**
     * Only the Wi-Fi part of the location is forwarded, and nothing happens before the provider is
     * started.
     */
    public void onDidiLocation(DIDILocation address) {
        if (flpProvider != null) {
            DidiWifiLocation wifiLocation = address.getWifiLocation();
            flpProvider.onWifiLocation(wifiLocation);
        }
    }

    /**
     * Returns -1 when the provider is not running.
     */
    public int getStatus() {
        if (flpProvider != null) {
            return flpProvider.getStatus();
        }
        return -1;
    }

    /**
     * Uses the GCJ latitude and longitude, stamped with the wall-clock time of the request rather
     * than the fix time.
     */
    public final NetLocation convertToNetLocation(location_info_t location_info, long time) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(time);

        netLocation.setAccuracy(location_info.accuracy);
        netLocation.setConfidence(location_info.confidence);
        netLocation.setLat(location_info.lat_gcj);
        netLocation.setLon(location_info.lon_gcj);

        return netLocation;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Requires setContext first. The location thread is started before anything else because the
     * query subscriber posts network requests to it.
     */
    public final void startFlp() {
        if (context == null) {
            return;
        }

        ThreadDispatcher.getLocationThread().start();


        flpProvider = FusionLocationProvider.getInstance(context.getApplicationContext());
        flpProvider.setSettings(new Settings() {
            @Override
            public void onUpload(String s) {
                UgcLogUploadManager.getInstance().uploadLog(s);
            }

            @Override
            public void onInfo(String s) {
                LogHelper.logInfo(s);
            }

            @Override
            public void log(String s) {
                LogHelper.logDebug(s);
            }
        });
        flpProvider.setLocationCallback(new LocationCallback() {
            @Override
            public void onFlpLocationChanged(FLPLocation flplocation) {
                // Each result is calibrated before dispatch, and low confidence is cleared unless
                // the fix comes from the inertial provider.
                LocNTPHelper.calibrateFlp(flplocation);

                if (!Objects.equals(flplocation.getProvider(), "inertial")) {
                    DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);
                }

                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFlpLocation(flplocation);
                    }
                });
            }

            @Override
            public void onStatusChanged(int i) {

            }

            @Override
            public void onDLocationChanged(DLocation dLocation) {
                LocNTPHelper.calibrateDLocation(dLocation);

                if (!Objects.equals(dLocation.getSource(), "flp-inertial")) {
                    DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);
                }
                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDLocation(dLocation);
                    }
                });
            }

            @Override
            public void onLocationChanged(Location location) {
                LocNTPHelper.calibrateLocation(location);

                // Plain locations always clear low confidence, with no source check.
                DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);

                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyLocationChanged(location);
                    }
                });
            }
        });
        // The provider hands over its result callback through query(), and onLocation triggers a
        // network request off the provider's thread.
        flpProvider.setQueryCallback(new Subscriber() {
            @Override
            public void query(QueryResultCallback netErrorCallback) {
                flpCallback = netErrorCallback;
            }

            @Override
            public void onLocation(long l, Location location) {
                ThreadDispatcher.getLocationThread().post(new Runnable() {
                    @Override
                    public void run() {
                        // The value is set right before the request so the matching result echoes
                        // it, and a later request overwrites it.
                        elapsedRealtime = l;
                        requestNetLocation(location);
                    }
                });
            }
        });
        flpProvider.setSource(TraceSdkUtil.getSourceTag(context));
        // onVdrStatic is called before start, and the input sources are attached only after the
        // provider is running.
        flpProvider.onVdrStatic();
        flpProvider.start();

        gpsManager = GpsManager.getInstance();
        gpsManager.setContext(context);
        gpsManager.addGpsListener(gpsListener);
        gpsManager.addExtendInfoListener(gpsExtendInfoListener);

        bluetoothManager = BluetoothTransferManager.getInstance();
        bluetoothManager.addListener(bluetoothListener);

        BizManager.getInstance().addStateListener(this);

        LocationStabilityCheckManager.INSTANCE.start();
    }

    /**
     * Runs on the location thread and blocks on the network request. If the response or its
     * location list is null, no callback fires at all, while an empty list still produces onResult
     * with no locations.
     */
    public final void requestNetLocation(Location location) {
        if (location == null) {
            return;
        }
        DIDINLPRequester didinlpRequester = new DIDINLPRequester(context);
        lastRequestTime = System.currentTimeMillis();
        LocationServiceRequest didilocationServiceRequest = didinlpRequester.buildRequest();
        // Only requests flagged wifi or mixed are sent, and any other flag reports onNetError(0)
        // to the provider.
        if (didilocationServiceRequest.valid_flag == ValidFlagEnum.wifi.ordinal() || didilocationServiceRequest.valid_flag == ValidFlagEnum.mixed.ordinal()) {
            final List<NetLocation> netLocations = new ArrayList<>();
            ErrInfo errInfo = new ErrInfo();
            // Adds the provider's fix to the request with a weight of 1.
            didinlpRequester.addLocation(location, 1);
            LocationServiceResponse response = didinlpRequester.request(errInfo);
            if (response != null) {
                List<location_info_t> locations = response.locations;
                if (locations != null) {
                    for (location_info_t locationInfo : locations) {
                        netLocations.add(convertToNetLocation(locationInfo, lastRequestTime));
                    }
                    ThreadDispatcher.getWorkerThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (flpCallback != null) {
                                flpCallback.onResult(elapsedRealtime, netLocations);
                            }
                        }
                    });
                }
            }
        } else {
            // no usable wifi data for a network request
            ThreadDispatcher.getWorkerThread().post(new Runnable() {
                @Override
                public void run() {
                    if (flpCallback != null) {
                        flpCallback.onNetError(0);
                    }
                }
            });
        }


    }

    /**
     * Reverses startFlp. Fields are nulled so any callback that arrives later sees a null provider
     * and skips its work.
     */
    private void stopFlp() {
        LogHelper.logDebug("FLPManager stop mFLPProvider=" + flpProvider + " mGpsManager=" + gpsManager);
        ThreadDispatcher.getLocationThread().stop();

        if (gpsManager != null) {
            gpsManager.removeGpsListener(gpsListener);
            gpsManager.removeExtendInfoListener(gpsExtendInfoListener);
            gpsManager = null;
        }

        if (flpProvider != null) {
            flpProvider.stop();
            flpProvider = null;
        }

        if (bluetoothManager != null) {
            bluetoothManager.removeListener(bluetoothListener);
            bluetoothManager = null;
        }

        BizManager.getInstance().removeStateListener(this);

        LocationStabilityCheckManager.INSTANCE.stop();
    }

    /**
     * Codes sent to the provider, with values 3 to 6 used inline by toStateCode.
     */
    public static final int UNKNOWN_STATE = -1;
    public static final int STATE_DRIVER_START_OFF = 0;
    public static final int STATE_DRIVER_END_OFF = 1;
    public static final int STATE_ORDER_PICKUP = 2;

    /**
     * Static and shared across the process; stays -1 until the first business-state change.
     */
    public static int currentState = -1;
    public static String currentExtra = "";


    public static String getStateCode() {
        return String.valueOf(currentState);
    }

    /**
     * Maps each business state to a code, for example ORDER_ONTRIP gives 4. Unmapped states return
     * Integer.MIN_VALUE, and a null state throws NullPointerException from the enum switch.
     */
    public final int toStateCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return STATE_DRIVER_START_OFF;
            case USER_DRIVER_END_OFF:
                return STATE_DRIVER_END_OFF;
            case ORDER_PICKUP:
                return STATE_ORDER_PICKUP;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public void onBizStateChanged(BizState state, final String extra, final String orderId) {
        final int stateCode = toStateCode(state);
        currentState = stateCode;
        currentExtra = orderId;
        DIDISceneHelper.updateState(stateCode);
        ThreadDispatcher.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (flpProvider != null && stateCode != Integer.MIN_VALUE) {
                    flpProvider.onSignal(stateCode, extra, orderId);
                }
            }
        });
        LocationStabilityCheckManager.INSTANCE.setCurrentState(stateCode);
        LocationStorage.getInstance().updateOrderState(orderId, stateCode);
    }

    /**
     * Listener methods are called on the main thread for fused and plain locations.
     */
    public interface FLPListener {
        void onLocationChanged(Location location);

        void onFLPLocation(FLPLocation flpLocation);

        void onNaviStopInfo(int i);

        void onDLocation(DLocation dLocation);
    }
}
