/*
 * Collects location fixes, satellite status, NMEA sentences, navigation data, tunnel and slope
 * flags, raw GNSS measurements and inertial sensor samples while a tracing session is active. Each
 * public callback runs on its caller's thread. It checks isTracing and the session time limit kept
 * by the TraceTimeTracker, then posts the real work to one HandlerThread, so the updates these
 * callbacks make to the shared GPSData records, NMEA slots and sensor buffer run in order on that
 * thread. The posted work fills message builders, serializes them and hands the bytes to
 * TraceStore. init must run before startTrace, which creates the thread and shares its handler
 * with TraceStore and SensorTracker. stopTrace saves the session duration and quits the thread,
 * and small values such as order id, device id and upload counters are kept in a private
 * SharedPreferences file.
 */
package trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GPSData;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okio.ByteString;

import deviceinfo.DeviceInfo;
import app.vdr.sensor.DebugLogger;
import sensor.SensorConfig;
import sensor.SensorConstants;
import vdr.trace.TraceStore;
import vdr.trace.TraceTimeTracker;

/**
 * 轨迹数据收集管理类
 * 负责管理轨迹数据的收集和存储
 */
public class TraceManager {
    public static final String THREAD_NAME = "collect_vdr_sensor";
    public static final String PREFS_NAME = "vdr_trace_sdk_pref";
    /**
     * Event id used by the uncaught-exception handler of the trace thread when it reports a crash
     * of that thread to the event tracker.
     */
    public static final String CRASH_EVENT_ID = "pub_loc_crash_monitor_bt";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile TraceManager instance = null;

    /**
     * One reused record for Android and VDR fixes. Satellite counts written by the status
     * callbacks stay in it and are copied into every later GPS record until the next status update
     * overwrites them.
     */
    public final GPSData gpsData = new GPSData();
    /**
     * Kept apart from gpsData so that WiFi fixes never overwrite the satellite counts or
     * Android-only accuracy fields of the GPS record.
     */
    public final GPSData wifiGpsData = new GPSData();
    /**
     * Latest sentence of each NMEA type. onNmeaSentence replaces them, collectNmeaInfo attaches
     * them to every GPS record, and clearNmeaInfo empties them on the trace thread.
     */
    public NmeaInfo vtgInfo;
    public NmeaInfo gsaInfo;
    public NmeaInfo ggaInfo;
    public NmeaInfo rmcInfo;
    public long intervalMs = 1000;
    public Context context;
    public HandlerThread traceThread;
    public volatile Handler handler;
    public volatile boolean isTracing = false;
    /**
     * Number of sensor samples per stored batch. A batch is written when the list already holds
     * exactly this many and one more sample arrives.
     */
    public int batchThreshold = 500;
    /**
     * Wall-clock time of the first sample in the current sensor batch. It becomes the batch's
     * timestamp when the batch is stored.
     */
    public long sensorBatchTime = 0;
    /**
     * Elapsed-realtime of the last slope update. It starts at 0, and onGpsStatusChanged compares
     * against it to widen satellite output for 90 seconds.
     */
    public long batchStartTime = 0;
    /**
     * Attached unchanged to every GPS record. It stays -1 until setOrderStatus is called.
     */
    public int orderStatus = -1;
    /**
     * Sensor timestamp of the last time-limit check. onSensorData uses it to check the limit only
     * after more than 10000 timestamp units have passed, not on every sample.
     */
    public long lastCheckTime = 0;
    /**
     * Navigation data that arrived while tracing was off. Only the most recent non-empty value is
     * kept, and it is replayed by flushPendingNavData on the next GPS update.
     */
    public byte[] pendingRgData = null;
    public long[] pendingRouteIds = null;
    /**
     * -1 means no pending current route. It is reset to -1 after the pending route ids are
     * replayed.
     */
    public long pendingCurrentRouteId = -1L;
    /**
     * Sensor samples waiting to be stored as one batch. onSensorData fills it on the trace thread,
     * and stopTrace clears it without storing it.
     */
    public ArrayList<SensorDataInfo.SensorData> sensorDataList = new ArrayList<>();
    public TraceTimeTracker controller;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_STOPPING = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_UNKNOWN = 5;
    public static final long DEFAULT_INTERVAL_MS = 1000;

    /**
     * 获取单例实例
     */
    public static TraceManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock keeps two racing threads from both creating one.
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 停止跟踪
     */
    public void stopTrace() {
        // Locks on the same monitor as startTrace and updateNavData, so stopping cannot interleave
        // with starting or with queuing navigation data.
        synchronized (this) {
            if (!isTracing) return;
            // Records the session's elapsed time with the tracker before the thread goes away.
            // This is what lets isWithinLimit refuse a new session once the maximum is used up.
            controller.saveDuration();
            try {
                // quit drops messages still queued on the looper, so callbacks posted just before
                // stopping may never run.
                traceThread.quit();
                traceThread = null;
                handler = null;
                // Callers read this volatile flag without the lock. Once it is false, each entry
                // point returns early.
                isTracing = false;
                // Buffered sensor samples that have not reached batchThreshold are discarded here
                // rather than stored.
                sensorDataList.clear();
                DebugLogger.getInstance().debug("stop trace success by:" + Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                DebugLogger.getInstance().debug("stop trace fail:" + Log.getStackTraceString(new Throwable(e)));
            }
        }

    }

    /**
     * 填充Android GPS数据
     */
    public final void fillAndroidGps(@NonNull Location location) {
        // Copies the fix into the shared gpsData. It is called from the runnable posted by
        // updateGps, so it runs on the trace thread just before buildGpsTrace reads the same
        // fields.
        double altitude = location.getAltitude();
        float hAccuracy = location.getAccuracy();
        long gpsTimeStamp = location.getTime();
        gpsData.mLon = location.getLongitude();
        gpsData.mLat = location.getLatitude();
        gpsData.mAltitude = altitude;
        gpsData.mAccuracy = hAccuracy;
        int sdkInt = Build.VERSION.SDK_INT;

        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
        // Age of the fix on the monotonic clock, turned into milliseconds. For example, a fix
        // stamped 2,000,000,000 ns when the clock now reads 2,300,000,000 ns gives -300 ms.
        long offsetMs = (elapsedRealtimeNanos - SystemClock.elapsedRealtimeNanos()) / 1000000L;
        // Moves that age onto the wall clock. With the -300 ms offset and a wall time of 1,000,000
        // ms, the stored timestamp is 999,700, so a delayed callback still records when the fix
        // was taken.
        gpsData.mTimestamps = System.currentTimeMillis() + offsetMs;
        gpsData.mGPSTimestamps = location.getTime();
        if (location.hasBearing()) {
            gpsData.mBearing = location.getBearing();
            // A bearing of 360 or more folds to 0. For example, 360.0 becomes 0 while 359.9 is
            // kept as it is.
            if (gpsData.mBearing >= 360) {
                gpsData.mBearing = 0;
            }
        } else {
            // -1 marks a missing bearing; the speed below uses the same -1 marker.
            gpsData.mBearing = -1;
        }

        if (location.hasSpeed()) {
            gpsData.mSpeed = location.getSpeed();
        } else {
            gpsData.mSpeed = -1;
        }

        // Reads an integer source tag from the location's extras Bundle, defaulting to 0. When
        // there are no extras, the value left by the previous fix stays in gpsData.
        if (location.getExtras() != null) {
            gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
        }
        // Bearing, speed and vertical accuracy getters exist only from API 26. Below that, these
        // three fields keep whatever gpsData last held.
        if (sdkInt < 26) return;
        gpsData.mBearingAccuracyDegrees = location.getBearingAccuracyDegrees();
        gpsData.mSpeedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
        gpsData.mVerticalAccuracyMeters = location.getVerticalAccuracyMeters();
    }

    /**
     * 应用VDR位置数据
     */
    public final void applyVdrLocation(@NonNull DidiVDRLocation location) {
        // pos holds longitude, latitude and altitude in that order. Only the first element of posa
        // and a is used for accuracy and bearing.
        gpsData.mLon = location.pos[0];
        gpsData.mLat = location.pos[1];
        gpsData.mAltitude = location.pos[2];
        gpsData.mAccuracy = location.posa[0];
        gpsData.mTimestamps = location.ts;
        gpsData.mBearing = location.a[0];
        gpsData.mSpeed = location.s;
        // Fixed source value 13 set on every VDR fix, instead of reading a source value as the
        // Android path does.
        gpsData.mGpsSource = 13;
    }

    /**
     * 填充WiFi定位数据
     */
    public final GPSData fillWifiData(@NonNull DidiWifiLocation wifiLocation) {
        // Fills and returns the shared wifiGpsData, so each call overwrites the previous WiFi
        // record. Altitude is always 0 because no altitude is taken from the WiFi fix.
        wifiGpsData.mLon = wifiLocation.getLon();
        wifiGpsData.mLat = wifiLocation.getLat();
        wifiGpsData.mAltitude = 0.0;
        wifiGpsData.mAccuracy = (float) wifiLocation.getAccuracy();
        wifiGpsData.mTimestamps = wifiLocation.getTime();
        wifiGpsData.mBearing = (float) wifiLocation.getBearing();
        wifiGpsData.mSpeed = (float) wifiLocation.getSpeed();
        // The WiFi fix's confidence is stored in the hdop slot, so buildGpsTrace writes it as
        // hdop; source value 15 is set below.
        wifiGpsData.hdop = (float) wifiLocation.getConfidence();
        wifiGpsData.mGpsSource = 15;
        return wifiGpsData;
    }

    /**
     * 刷新待处理的导航数据
     */
    public final void flushPendingNavData() {
        // Replays rgData stashed while tracing was off, with an empty route-id array and -1 as the
        // current route. The stash is cleared only after the call, so a stop in between re-stashes
        // the same data.
        if (pendingRgData != null && pendingRgData.length > 0) {
            updateNavData(pendingRgData, new long[0], -1L);
            pendingRgData = null;
        }
        
        // Route ids are replayed in a separate call with empty rgData. A pending pair therefore
        // produces two navigation records, not one combined record.
        if (pendingRouteIds != null && pendingRouteIds.length > 0) {
            updateNavData(new byte[0], pendingRouteIds, pendingCurrentRouteId);
            pendingRouteIds = null;
            pendingCurrentRouteId = -1L;
        }
    }

    /**
     * 更新GPS位置信息
     */
    public void updateGps(Location location) {
        // Rejects the fix when tracing is off, the location is null, or the handler has not been
        // created, and logs the reason.
        if (!isTracing || location == null || handler == null) {
            DebugLogger.getInstance().error("updateGPS fail " + "mIsTracing:" + isTracing + " location=" + (location != null ? location.toString() : null));
            return;
        }

        // Each accepted input checks the session limit first. Exceeding it stops tracing from
        // within the callback instead of storing the fix.
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }

        // Runs on the caller thread before the fix is posted, so navigation data held back while
        // tracing was off is queued ahead of this fix.
        flushPendingNavData();

        if (handler != null) {
            // fillAndroidGps, the order-id read and buildGpsTrace run together in one posted task.
            // No other posted task can change gpsData between filling it and serializing it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillAndroidGps(location);
                    gpsData.mOrderId = getOrderId();
                    try {
                        buildGpsTrace(gpsData);
                    } catch (Exception e) {
                        DebugLogger.getInstance().debug(Log.getStackTraceString(e));
                    }
                }
            });
        }
    }



    /**
     * GNSS状态变化回调
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatusChanged(@NonNull final GnssStatus status) {
        // Satellite summaries are only computed on the trace thread. They are read later by
        // buildGpsTrace through gpsData, not stored as their own records.
        if (!isTracing) return;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All counters are zeroed first, so a status with no satellites leaves
                        // zero counts and an empty info string.
                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";
                        StringBuilder sb = new StringBuilder();
                        // Every satellite adds to mSatelliteNumber. For example, 10 satellites, 7
                        // used in the fix, 9 with almanac and 8 with ephemeris give counts of 10,
                        // 7, 9 and 8.
                        for (int i = 0, length = status.getSatelliteCount(); i < length; ++i) {
                            if (status.usedInFix(i)) {
                                gpsData.mUseInFixNumber++;
                            }
                            if (status.hasAlmanacData(i)) {
                                gpsData.mHasAlmanacNumber++;
                            }
                            if (status.hasEphemerisData(i)) {
                                gpsData.mHasEphemerisNumber++;
                            }
                            gpsData.mSatelliteNumber++;
                            // Unlike the GpsStatus path, every satellite is written to the info
                            // string whether or not it was used in the fix.
                            sb.append(formatGnssStatus(status, i));
                        }

                        // If any call above throws, the exception is swallowed. The counters keep
                        // whatever was reached, and mSatelliteInfos stays the empty string set
                        // above.
                        gpsData.mSatelliteInfos = sb.toString();
                    } catch (Exception exception) {
                    }
                }
            });
        }
    }

    /**
     * 格式化GNSS状态信息
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final StringBuilder formatGnssStatus(GnssStatus status, int index) {
        // Writes one bracketed, space-separated entry: the used-in-fix, almanac and ephemeris
        // flags as 1 or 0, then azimuth, elevation, svid, C/N0, carrier frequency and
        // constellation type. An example entry is [1 0 1 45.0 30.0 12 38.5 1.57542E9 1].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (status.usedInFix(index)) {
            sb.append("1 ");
        } else {
            sb.append("0 ");
        }
        if (status.hasAlmanacData(index)) {
            sb.append("1 ");
        } else {
            sb.append("0 ");
        }
        if (status.hasEphemerisData(index)) {
            sb.append("1 ");
        } else {
            sb.append("0 ");
        }
        sb.append(status.getAzimuthDegrees(index)).append(" ");
        sb.append(status.getElevationDegrees(index)).append(" ");
        sb.append(status.getSvid(index)).append(" ");
        sb.append(status.getCn0DbHz(index)).append(" ");
        // The carrier frequency getter exists only from API 26. Older devices write -1 in that
        // position so every entry keeps the same field count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb.append(status.getCarrierFrequencyHz(index)).append(" ");
        } else {
            sb.append("-1").append(" ");
        }
        sb.append(status.getConstellationType(index));
        sb.append("]");
        return sb;
    }

    /**
     * GPS状态变化回调
     */
    public void onGpsStatusChanged(@NonNull final GpsStatus status) {
        // Path for the older GpsStatus API. It fills the same gpsData counters as
        // onGnssStatusChanged, so whichever of the two runs last decides what the next GPS record
        // carries.
        if (!isTracing) return;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getSatellites is read on the trace thread inside the posted task, after
                        // the callback has already returned.
                        Iterable<GpsSatellite> iterable = status.getSatellites();
                        Iterator<GpsSatellite> iterator = iterable.iterator();
                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";
                        StringBuilder sb = new StringBuilder();
                        while (iterator.hasNext()) {
                            GpsSatellite satellite = iterator.next();
                            if (satellite.usedInFix()) {
                                gpsData.mUseInFixNumber++;
                            }
                            if (satellite.hasAlmanac()) {
                                gpsData.mHasAlmanacNumber++;
                            }
                            if (satellite.hasEphemeris()) {
                                gpsData.mHasEphemerisNumber++;
                            }
                            gpsData.mSatelliteNumber++;
                            // 坡度更新后90秒内也输出未参与定位的卫星
                            sb.append(formatSatellite(satellite, SystemClock.elapsedRealtime() - batchStartTime < 90000L));

                        }
                        gpsData.mSatelliteInfos = sb.toString();
                    } catch (Exception exception) {

                    }
                }
            });
        }
    }

    /**
     * 格式化卫星信息
     */
    public final StringBuilder formatSatellite(GpsSatellite satellite, boolean isOld) {
        StringBuilder sb = new StringBuilder();
        if (satellite == null) {
            return sb;
        }
        boolean usedInFix = satellite.usedInFix();
        // Satellites not used in the fix produce an empty builder unless isOld is true. They still
        // count toward the totals but add nothing to the info string.
        if (usedInFix || isOld) {
            sb.append("[");
            if (satellite.usedInFix()) {
                sb.append("1 ");
            } else {
                sb.append("0 ");
            }
            if (satellite.hasAlmanac()) {
                sb.append("1 ");
            } else {
                sb.append("0 ");
            }
            if (satellite.hasEphemeris()) {
                sb.append("1 ");
            } else {
                sb.append("0 ");
            }
            sb.append(satellite.getAzimuth()).append(" ");
            sb.append(satellite.getElevation()).append(" ");
            sb.append(satellite.getPrn()).append(" ");
            sb.append(satellite.getSnr());
            sb.append("]");
        }

        return sb;
    }

    /**
     * GNSS测量数据回调
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssMeasurements(final GnssMeasurementsEvent event, final boolean isLostGPS) {
        // Raw measurements are stored as their own records, one per event. They do not go through
        // gpsData.
        if (!isTracing || handler == null) return;
        if (event == null) {
            return;
        }
        // Null events are dropped before the time-limit check, so they can never stop tracing.
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GnssMeasurementsInfo.Builder builder = new GnssMeasurementsInfo.Builder();
                    // The timestamp is the wall time at which the trace thread processes the
                    // event, not the event's own clock time. isLostGPS is stored as 1 or 0.
                    builder.mTimeStamp(System.currentTimeMillis());
                    builder.mIsLostGPS(isLostGPS ? 1 : 0);
                    GnssClock clock = event.getClock();
                    GnssClockInfo.Builder clockBuilder = new GnssClockInfo.Builder();
                    // Optional clock fields are set only when the clock reports them, so absent
                    // values stay unset in the message. The discontinuity count and time nanos
                    // below are always copied.
                    if (clock.hasBiasNanos()) {
                        clockBuilder.mBiasNanos(clock.getBiasNanos());
                    }
                    if (clock.hasBiasUncertaintyNanos()) {
                        clockBuilder.mBiasUncertaintyNanos(clock.getBiasUncertaintyNanos());
                    }
                    if (clock.hasDriftNanosPerSecond()) {
                        clockBuilder.mDriftNanosPerSecond(clock.getDriftNanosPerSecond());
                    }
                    if (clock.hasDriftUncertaintyNanosPerSecond()) {
                        clockBuilder.mDriftUncertaintyNanosPerSecond(clock.getDriftUncertaintyNanosPerSecond());
                    }
                    if (clock.hasFullBiasNanos()) {
                        clockBuilder.mFullBiasNanos(clock.getFullBiasNanos());
                    }
                    // Always copied, because GnssClock has no has-check for this field.
                    clockBuilder.mHardwareClockDiscontinuityCount(clock.getHardwareClockDiscontinuityCount());
                    if (clock.hasLeapSecond()) {
                        clockBuilder.mLeapSecond(clock.getLeapSecond());
                    }
                    clockBuilder.mTimeNanos(clock.getTimeNanos());
                    if (clock.hasTimeUncertaintyNanos()) {
                        clockBuilder.mTimeUncertaintyNanos(clock.getTimeUncertaintyNanos());
                    }
                    builder.mGnssClock(clockBuilder.build());
                    List<GnssMeasurementInfo> measurementList = new ArrayList<>();
                    // Each measurement becomes one entry in the list. Carrier frequency and SNR
                    // are copied only when present, and every other listed field is copied as-is.
                    Iterator<GnssMeasurement> iterator = event.getMeasurements().iterator();
                    while (iterator.hasNext()) {
                        GnssMeasurement measurement = iterator.next();
                        GnssMeasurementInfo.Builder gmBuilder = new GnssMeasurementInfo.Builder();
                        gmBuilder.mAccumulatedDeltaRangeMeters(measurement.getAccumulatedDeltaRangeMeters());
                        gmBuilder.mAccumulatedDeltaRangeState(measurement.getAccumulatedDeltaRangeState());
                        if (measurement.hasCarrierFrequencyHz()) {
                            gmBuilder.mCarrierFrequencyHz(measurement.getCarrierFrequencyHz());
                        }
                        if (measurement.hasSnrInDb()) {
                            gmBuilder.mSnrInDb(measurement.getSnrInDb());
                        }
                        gmBuilder.mAccumulatedDeltaRangeUncertaintyMeters(measurement.getAccumulatedDeltaRangeUncertaintyMeters());
                        gmBuilder.mCn0DbHz(measurement.getCn0DbHz());
                        gmBuilder.mConstellationType(measurement.getConstellationType());
                        gmBuilder.mMultipathIndicator(measurement.getMultipathIndicator());
                        gmBuilder.mPseudorangeRateMetersPerSecond(measurement.getPseudorangeRateMetersPerSecond());
                        gmBuilder.mPseudorangeRateUncertaintyMetersPerSecond(measurement.getPseudorangeRateUncertaintyMetersPerSecond());
                        gmBuilder.mReceivedSvTimeNanos(measurement.getReceivedSvTimeNanos());
                        gmBuilder.mReceivedSvTimeUncertaintyNanos(measurement.getReceivedSvTimeUncertaintyNanos());
                        gmBuilder.mState(measurement.getState());
                        gmBuilder.mSvid(measurement.getSvid());
                        gmBuilder.mTimeOffsetNanos(measurement.getTimeOffsetNanos());
                        measurementList.add(gmBuilder.build());

                    }
                    builder.mGnssMeasurementList(measurementList);
                    // Serializes the whole event, clock and all measurements, into one byte array
                    // per store call.
                    TraceStore.getInstance(context).addGnssMeasurements(builder.build().toByteArray());
                }
            });
        }
    }

    /**
     * 开始跟踪
     */
    public boolean startTrace() {
        synchronized (this) {
            // This returns false only when tracing is already on and there is no context. When
            // tracing is on and a context is set, a new thread and handler replace the current
            // ones and the old thread is quit.
            if (isTracing && context == null) {
                return false;
            }
            // startSession runs before the limit check. isWithinLimit(false) then decides whether
            // this session may begin at all, and a false result returns without creating a thread.
            controller.startSession();
            // init must have run first; otherwise controller is still null here and the call fails
            // outside the try block.
            if (!controller.isWithinLimit(false)) {
                DebugLogger.getInstance().debug("trace time > max time");
                return false;
            }
            DebugLogger.getInstance().debug("start trace");
            try {
                // Quits any thread left from an earlier start, so at most one trace thread is kept
                // and its handler is replaced below.
                if (traceThread != null) {
                    traceThread.quit();
                }
                traceThread = new HandlerThread(THREAD_NAME);
                traceThread.start();
                // Handles throwables that escape the trace thread. It builds a map with the
                // message, the stack trace, the OS version when known and the wall time, then
                // hands it to the event tracker.
                traceThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        HashMap<String, Object> errorInfoMap = new HashMap<>();
                        errorInfoMap.put(THREAD_NAME, e.getMessage());
                        String stackStr = Log.getStackTraceString(e);
                        errorInfoMap.put("crash_stack", stackStr);
                        String deviceModelInfo = DeviceInfo.getOsVersion();
                        if (deviceModelInfo != null) {
                            errorInfoMap.put("device_model", deviceModelInfo);
                        }
                        long timeStamp = System.currentTimeMillis();
                        errorInfoMap.put("sys_time_stamp_ms", timeStamp);
                        Omega.trackEvent(CRASH_EVENT_ID, errorInfoMap);
                    }
                });
                // Created after start, because getLooper waits for the thread to prepare its
                // looper.
                handler = new Handler(traceThread.getLooper());
                // TraceStore and SensorTracker get the same handler, so their work joins this
                // manager's posted tasks on the single trace thread.
                TraceStore.getInstance(this.context.getApplicationContext()).setHandler(handler);
                SensorTracker.getInstance(this.context.getApplicationContext()).setHandler(handler);
                isTracing = true;
            } catch (Exception e) {
                DebugLogger.getInstance().debug("start trace fail:" + Log.getStackTraceString(new Throwable(e)));
                return false;
            }
            // 86400000 ms is 24 hours. It is set only after a successful start, because the
            // failure path returns earlier.
            SensorTracker.getInstance(this.context).setUploadInterval(86400000L);
            return true;
        }
    }

    /**
     * 初始化管理器
     */
    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold an Activity. The time
        // tracker is created and initialized here, so init must come before startTrace and every
        // limit check.
        this.context = context.getApplicationContext();
        controller = TraceTimeTracker.getInstance(this.context);
        controller.init();
    }

    /**
     * 更新导航数据
     */
    public synchronized void updateNavData(final byte[] rgData, final long[] routeIds, final long currentRouteId) {
        // While tracing is off, non-empty inputs are stashed for flushPendingNavData. A later call
        // replaces an earlier stash, and empty arrays leave the stash untouched.
        if (!isTracing) {
            if (rgData != null && rgData.length > 0) {
                this.pendingRgData = rgData;
            }
            if (routeIds != null && routeIds.length > 0) {
                this.pendingRouteIds = routeIds;
                this.pendingCurrentRouteId = currentRouteId;
            }
            DebugLogger.getInstance().error("updateNavData fail " + "mIsTracing:" + isTracing);
            return;
        }

        // Both arrays must be non-null while tracing. Empty arrays are accepted, which is how the
        // replay calls send only one part.
        if (rgData == null || routeIds == null) {
            DebugLogger.getInstance().error("updateNavData fail rgData == null || routeIds == null");
            return;
        }

        // The time-limit check comes after the null check, so malformed calls never stop tracing.
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }

        // A positive limit from SensorConfig drops payloads at or above it. With a limit of 1000,
        // a 999-byte payload is kept and a 1000-byte payload is dropped; a limit of 0 or less
        // disables the check.
        if (SensorConfig.getRgDataLimit() > 0 && rgData.length >= SensorConfig.getRgDataLimit()) {
            DebugLogger.getInstance().debug("updateNavData fail rgData.length>" + SensorConfig.getRgDataLimit());
            return;
        }

        // Runs while holding this object's lock, so posting cannot overlap stopTrace clearing the
        // handler.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavDataInfo.Builder navBuilder = new NavDataInfo.Builder();
                        navBuilder.mTimeStamp(System.currentTimeMillis());
                        // The route-id list is created empty so that an empty routeIds array still
                        // produces an empty list instead of leaving the field unset.
                        navBuilder.routeIds(new ArrayList<>());
                        if (routeIds != null) {
                            for (long id : routeIds) {
                                navBuilder.routeIds.add(id);
                            }
                        }
                        navBuilder.currentRouteId(currentRouteId);
                        // The bytes are wrapped with Okio's ByteString, and the stored length is
                        // the raw byte count, for example 512 for a 512-byte payload.
                        navBuilder.rgDataStr(ByteString.of(rgData == null ? new byte[0] : rgData));
                        navBuilder.rgDataLength((long) (rgData != null ? rgData.length : 0));
                        TraceStore.getInstance(context).addNavData(navBuilder.build().toByteArray());
                        DebugLogger debugLogger = DebugLogger.getInstance();
                        StringBuilder sb = new StringBuilder();
                        sb.append("rgData:");
                        sb.append(rgData != null ? rgData.length : 0);
                        sb.append(" routeIds:");
                        sb.append(routeIds != null ? routeIds.length : 0);
                        sb.append(" currentRouteId:");
                        sb.append(currentRouteId);
                        debugLogger.debug(sb.toString());
                    } catch (Exception e) {
                        DebugLogger.getInstance().debug(Log.getStackTraceString(e));
                    }

                }
            });
        } else {
            DebugLogger.getInstance().error("updateNavData fail mTraceHandler=null");
        }


    }


    /**
     * NMEA语句报文更新
     */
    public void onNmeaSentence(final String nmeaStr, final long timeStamp) {
        // Only sentences starting with $G are considered, and the limit check comes after those
        // filters so ignored sentences never stop tracing.
        if (!isTracing || handler == null) return;
        if (nmeaStr == null) return;
        if (!nmeaStr.startsWith("$G")) return;
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String[] strArray = nmeaStr.split(",");
                    // The three characters after the talker id name the sentence type. For
                    // example, $GPGGA,... gives GGA and $GNRMC,... gives RMC, so the first field
                    // must be at least six characters long.
                    String type = strArray[0].substring(3, 6);

                    // Only GGA, GSA, RMC and VTG are kept, each replacing the previous one of its
                    // type. Any other type is dropped.
                    if ("GGA".equals(type)) {
                        ggaInfo = new NmeaInfo.Builder().mMessage(nmeaStr).mTimeStamp(timeStamp).build();
                    } else if ("GSA".equals(type)) {
                        gsaInfo = new NmeaInfo.Builder().mMessage(nmeaStr).mTimeStamp(timeStamp).build();
                    } else if ("RMC".equals(type)) {
                        rmcInfo = new NmeaInfo.Builder().mMessage(nmeaStr).mTimeStamp(timeStamp).build();
                    } else if ("VTG".equals(type)) {
                        vtgInfo = new NmeaInfo.Builder().mMessage(nmeaStr).mTimeStamp(timeStamp).build();
                    }

                }
            });
        }

    }

    /**
     * 构建GPS轨迹数据并存储
     */
    public final void buildGpsTrace(GPSData gpsData) throws Exception {
        // Turns the given record, plus the latest NMEA sentences and the current orderStatus, into
        // one message and stores its bytes. It is used for both Android and WiFi records, and its
        // callers catch any exception it throws.
        GPSTraceInfo.Builder builder = new GPSTraceInfo.Builder();
        builder.mLon(gpsData.mLon);
        builder.mLat(gpsData.mLat);
        builder.mAltitude(gpsData.mAltitude);
        builder.mAccuracy(gpsData.mAccuracy);
        builder.mSpeed(gpsData.mSpeed);
        builder.mHasAlmanacNumber(gpsData.mHasAlmanacNumber);
        builder.mHasEphemerisNumber(gpsData.mHasEphemerisNumber);
        builder.mSatelliteNumber(gpsData.mSatelliteNumber);
        builder.mUseInFixNumber(gpsData.mUseInFixNumber);
        builder.mBearing(gpsData.mBearing);
        builder.mTimeStamp(gpsData.mTimestamps);
        builder.mGPSTimeStamp(gpsData.mGPSTimestamps);
        // Local timestamp is the wall time of serialization. It differs from mTimestamps, which
        // buildGpsTrace's callers derive from the fix itself.
        builder.mLocalTimeStamp(System.currentTimeMillis());
        builder.hdop(gpsData.hdop);
        builder.pdop(gpsData.pdop);
        builder.vdop(gpsData.vdop);
        builder.mSatelliteInfos(gpsData.mSatelliteInfos);
        builder.mOrderId(gpsData.mOrderId);
        // The same NMEA objects are attached to every GPS record until new sentences or
        // clearNmeaInfo replace them.
        builder.mNmeaInfo(collectNmeaInfo());
        builder.mGpsSource(gpsData.mGpsSource);
        builder.mVerticalAccuracyMeters(gpsData.mVerticalAccuracyMeters);
        builder.mSpeedAccuracyMetersPerSecond(gpsData.mSpeedAccuracyMetersPerSecond);
        builder.mBearingAccuracyDegrees(gpsData.mBearingAccuracyDegrees);
        builder.mOrderStatus(orderStatus);
        TraceStore.getInstance(this.context).addGpsData(builder.build().toByteArray());
    }

    /**
     * 收集NMEA信息列表
     */
    public final List<NmeaInfo> collectNmeaInfo() {
        // Fixed order GGA, GSA, RMC, VTG, skipping missing types. The result is an empty list
        // before any sentence has arrived.
        List<NmeaInfo> nmeaInfoList = new ArrayList<>();
        if (ggaInfo != null) {
            nmeaInfoList.add(ggaInfo);
        }
        if (gsaInfo != null) {
            nmeaInfoList.add(gsaInfo);
        }
        if (rmcInfo != null) {
            nmeaInfoList.add(rmcInfo);
        }
        if (vtgInfo != null) {
            nmeaInfoList.add(vtgInfo);
        }
        return nmeaInfoList;
    }

    /**
     * 隧道状态更新
     */
    public void onTunnelFlag(final int tunnelFlag) {
        // Each tunnel flag becomes its own timestamped record. The limit check runs on every call.
        if (!isTracing || handler == null) return;
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
                    // The timestamp is taken when the task runs on the trace thread, not when
                    // onTunnelFlag was called.
                    builder.mTimeStamp(System.currentTimeMillis()).mTunnelFlag(tunnelFlag);
                    TraceStore.getInstance(context).addTunnelFlag(builder.build().toByteArray());
                }
            });
        }
    }


    /**
     * 坡度更新
     */
    public void onSlopeStatus(final int slopeStatus) {
        if (!isTracing || handler == null) return;
        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis()).mSlopeStatus(slopeStatus);
                    TraceStore.getInstance(context).addSlopeStatus(builder.build().toByteArray());
                    // Set after the slope record is stored. For the next 90 seconds
                    // onGpsStatusChanged also writes satellites that are not used in the fix.
                    batchStartTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * 清除NMEA信息
     */
    public void clearNmeaInfo() {
        // Clearing is posted instead of done directly, so it runs after any queued NMEA updates
        // and GPS records. Nothing happens when there is no handler.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ggaInfo = null;
                    gsaInfo = null;
                    rmcInfo = null;
                    vtgInfo = null;
                }
            });
        }
    }

    /**
     * 获取最后上传失败时间
     */
    public long getLastUploadFailTime() {
        // Returns 0 when no failure time has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("last_upload_fail_ts", 0L);
    }

    /**
     * 保存最后上传失败时间
     */
    public void saveLastUploadFailTime(long timestamp) {
        // apply writes to disk in the background, so a read right after it in the same process
        // still sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("last_upload_fail_ts", timestamp);
        editor.apply();
    }

    /**
     * 获取最早插入时间
     */
    public long getEarliestInsertTime() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("earliest_insert_time", 0L);
    }

    /**
     * 保存最早插入时间
     */
    public void saveEarliestInsertTime(long timestamp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("earliest_insert_time", timestamp);
        editor.apply();
    }

    /**
     * 更新传感器数据
     */
    public void onSensorData(final float xAxis, final float yAxis, final float zAxis, final int sensorType, final long timestamp) {
        if (!isTracing || handler == null) return;

        // Limits the cost of checking on high-rate sensor data. For example, with lastCheckTime 0,
        // a timestamp of 5000 skips the check and 10001 checks and stores 10001.
        if (timestamp - lastCheckTime > 10000L) {
            if (!controller.isWithinLimit(true)) {
                stopTrace();
                return;
            }
            lastCheckTime = timestamp;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The batch time is taken from the first sample of each new batch.
                    if (sensorDataList.isEmpty()) {
                        sensorBatchTime = System.currentTimeMillis();
                    }

                    // When the list holds exactly batchThreshold samples, it is stored before the
                    // new sample is added. With 500, the 501st sample triggers storage of 500 and
                    // starts the next batch.
                    if (sensorDataList.size() == batchThreshold) {
                        SensorDataInfo.Builder builder = new SensorDataInfo.Builder();
                        builder.mTimeStamp(sensorBatchTime);
                        builder.mSensorDataList(sensorDataList);
                        TraceStore.getInstance(context).addSensorData(builder.build().toByteArray());
                        sensorDataList.clear();
                        // The new batch starts its time here, because the sample added just below
                        // becomes its first entry.
                        sensorBatchTime = System.currentTimeMillis();
                    }

                    SensorDataInfo.SensorData.Builder sensorBuilder = new SensorDataInfo.SensorData.Builder();
                    sensorBuilder.mSensorType(sensorType);
                    sensorBuilder.mXaxis(xAxis);
                    sensorBuilder.mYaxis(yAxis);
                    sensorBuilder.mZaxis(zAxis);
                    sensorBuilder.mTimeDt(timestamp);

                    // Samples are added only on the trace thread, which keeps the size test and
                    // flush above in order with the adds.
                    sensorDataList.add(sensorBuilder.build());
                }
            });
        }


    }

    /**
     * 保存成功失败次数
     */
    public void saveSuccessFailTimes(long successCount, long failCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Stored as one string, success then failure joined by a dash. For example, 12 and 3
        // become 12-3.
        editor.putString("total_sucs_fail_times", String.valueOf(successCount) + '-' + String.valueOf(failCount));
        editor.apply();
    }

    /**
     * 获取成功失败次数
     */
    public String getSuccessFailTimes() {
        // Returns 0-0 when no counts have been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("total_sucs_fail_times", "0-0");
    }

    /**
     * 保存ID
     */
    public void saveId(String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // A null id is stored as an empty string, which is also what getDeviceId returns when
        // nothing was saved.
        editor.putString("id", id == null ? "" : id);
        editor.apply();
    }

    /**
     * 获取ID
     */
    public String getDeviceId() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("id", "");
    }

    /**
     * 获取SDK版本号
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 重置控制器
     */
    public void flushUploader() {
        controller.reset();
    }

    /**
     * 检查是否正在跟踪
     */
    public boolean isRunning() {
        return isTracing;
    }

    /**
     * 获取指纹信息
     */
    public String getFingerprint() {
        // The OS version string is put in front only when the build fingerprint does not already
        // contain it. For example, 13 and a fingerprint without 13 give 13 followed by the
        // fingerprint.
        String fingerprint = Build.FINGERPRINT;
        String osVersion = DeviceInfo.getOsVersionFor(this.context);
        if (!fingerprint.contains(osVersion)) {
            fingerprint = osVersion + fingerprint;
        }
        return fingerprint;
    }

    /**
     * 获取用户代理信息
     */
    public String getUserAgent() {
        // Package name, a slash, then the API level, for example a package name followed by /33.
        return DeviceInfo.getPackageNameFor(this.context) + '/' + Build.VERSION.SDK_INT;
    }


    /**
     * 保存订单ID
     */
    public void setOrderId(String orderId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("order_id", orderId == null ? "" : orderId);
        editor.apply();
    }

    /**
     * 获取订单ID
     */
    public String getOrderId() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("order_id", "");
    }

    /**
     * 设置订单状态
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * 设置数据收集间隔时间
     */
    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * 设置调试模式
     */
    public void setDebugMode(boolean isDebug) {
        if (isDebug) {
            // Writes a process-wide flag in SensorConstants, so the change affects every reader of
            // that flag, not only this manager.
            SensorConstants.debugMode = Boolean.TRUE;
        } else {
            SensorConstants.debugMode = Boolean.FALSE;
        }
    }

    /**
     * 获取剩余允许采集时间
     */
    public long getRemainingTime() {
        return controller.getRemainingTime();
    }

    /**
     * 获取数据收集间隔时间
     */
    public long getIntervalMs() {
        return intervalMs;
    }

    /**
     * 设置最长轨迹时间
     */
    public void setMaxDuration(long ms) {
        controller.setMaxDuration(ms);
    }

    /**
     * 更新WiFi位置信息
     */
    public void updateWifiLocation(final DidiWifiLocation didiWifiLocation) {
        // Same guard as updateGps, but WiFi fixes do not replay pending navigation data.
        if (!isTracing || didiWifiLocation == null || handler == null) {
            DebugLogger.getInstance().error("updateWIFILocation fail " + "mIsTracing:" + isTracing + " didiWifiLocation=" + (didiWifiLocation != null ? didiWifiLocation.toString() : null));
            return;
        }

        if (!controller.isWithinLimit(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Fills the shared WiFi record and attaches the current order id.
                    // buildGpsTrace then stores it with the same NMEA sentences and orderStatus
                    // that GPS records get.
                    fillWifiData(didiWifiLocation);
                    wifiGpsData.mOrderId = getOrderId();
                    try {
                        buildGpsTrace(wifiGpsData);
                    } catch (Exception e) {
                        DebugLogger.getInstance().debug(Log.getStackTraceString(e));
                    }

                }
            });
        }
    }

    /**
     * Two-method outcome callback, one method for success and one for failure.
     */
    public interface TraceCallback {
        void onSuccess();

        void onFailure();
    }
}
