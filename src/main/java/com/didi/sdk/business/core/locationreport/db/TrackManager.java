/*
 * Keeps a local cache of billing-point Track records built from location fixes, and runs all of
 * its database work on one single-threaded executor. Once registerListeners has run, a
 * locate-start event schedules, one second later, starting DetectCallback and adding TrackSaver's
 * location callback; a locate-stop event schedules the reverse. While the callback is added, each
 * fix received while an account with a non-empty phone is logged in becomes a Track tagged with
 * the encrypted phone, and is inserted on the executor. Loading, deleting by id and clearing are
 * queued on that same executor, so all cache operations run in submission order; logout and login
 * success each queue a full clear.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.LoginCallbacks;
import com.didi.sdk.business.api.UserAccount;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.foundation.tools.DetectCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ShootFragment;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import locationextra.LocationWrapper;
import locationextra.CarpoolInfoProvider;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 管理 {@link Track} 的获取、保存、清除等操作
 */
public final class TrackManager {
    /**
     * The class has only static members, so no instances are made.
     */
    private TrackManager() {
    }

    /**
     * Every log call in this class passes this prefix.
     */
    public static final String logPrefix = "TrackManager -> ";

    /**
     * 用于执行保存计费点、查询计费点的线程<br>
     * 需要通过 {@link #getTrackExecutor()} 获取
     */
    public static final ExecutorService trackExecutor =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                // With one thread, saves, loads, deletes and clears never overlap and run in the
                // order they were queued.
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "TrackManagerThread");
                    // Tasks given to submit() keep their exception inside the returned Future, so
                    // this handler only sees failures from work passed to execute(), such as
                    // saveTrack from the location callback; those are sent to analytics and
                    // logged.
                    thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            AnalyticsHub.getInstance().trackError("driver_track", e);
                            LocationReportBusinessServiceProviderImpl.logError(logPrefix,
                                    "计费点处理线程异常!", e);
                        }
                    });
                    return thread;
                }
            });

    /**
     * 获取用于保存计费点的 {@link ExecutorService}
     *
     * @return {@link ExecutorService}
     */
    public static ExecutorService getTrackExecutor() {
        // Returns the same instance as the public field, so both lead to the one thread.
        return trackExecutor;
    }

    // /////////////////////////////////////////////////
    // ////////////// Phone解析 ///////////////////////
    // /////////////////////////////////////////////////

    /**
     * 解析出Track中原始加密手机号
     *
     * @param encryptedPhone 原始的加密后的手机号
     * @return 此手机号是当前登录手机号, 则返回当前登录的手机号, 否则返回被加密的手机号
     */
    public static String resolvePhone(String encryptedPhone) {
        String currentPhone = UserAccount.getInstance().getPhone();
        // The comparison is done in encrypted form: if the current plain phone encrypts to exactly
        // encryptedPhone, the plain phone is returned; any other value, such as one stored under
        // another account, comes back unchanged.
        if (TextUtil.equalsText(encryptedPhone, ShootFragment.encryptPhone(currentPhone))) {
            return currentPhone;
        } else {
            return encryptedPhone;
        }
    }

    /**
     * 获取当前已加密的登录手机号
     *
     * @return 当前已加密的登陆手机号; 手机号为空时, 返回null
     */
    public static String getCurrentPhone() {
        String phone = UserAccount.getInstance().getPhone();
        // A null or empty plain phone gives null rather than an encrypted empty string, and
        // callers treat null as no usable account.
        return TextUtil.isEmpty(phone) ? null : ShootFragment.encryptPhone(phone);
    }
    // /////////////////////////////////////////////////
    // ////////////// 计费点缓存 ///////////////////////
    // /////////////////////////////////////////////////

    /**
     * 加载当前账户未上传的计费点缓存
     *
     * @return 所有未上传的计费点缓存对象 {@link Track}
     */
    public static List loadUnreportedTracks() throws Exception {
        // Results are filtered by the current encrypted phone and the build flavor, so tracks
        // saved under another account or flavor are not returned.
        List<Track> tracks = DriverDatabase.getInstance().queryUnreportedTracks(
                getCurrentPhone(), LocationReportFlavor.getFlavor());
        // A null result is logged as 0 and returned as null, so callers must check for null as
        // well as for an empty list.
        LocationReportBusinessServiceProviderImpl.logInfo(logPrefix,
                "加载到未上报的计费点缓存 " + (tracks != null ? tracks.size() : 0) + "条");
        return tracks;
    }

    /**
     * 异步, 提交"加载未上传的计费点缓存"任务<br>
     * 返回的 {@link Future} 可以不处理; 如果要处理, 可通过 Future#get()获取结果
     *
     * @return {@link Future}
     */
    public static Future<List<Track>> submitLoadUnreportedTracks() {
        // The query runs after every task already queued, such as a pending save or clear, so its
        // result reflects them.
        return trackExecutor.submit(new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                return loadUnreportedTracks();
            }
        });
    }

    /**
     * 删除序列号<=lastOldestId的计费点记录
     *
     * @param lastOldestId 要删除的计费点的最大序列号
     * @return 移除的记录数
     */
    public static Integer deleteTracksUpToId(long lastOldestId) throws Exception {
        // The count comes from the database; the log states that rows with id at most lastOldestId
        // are removed, e.g. 42 removes ids up to 42 and keeps 43.
        int delCount = DriverDatabase.getInstance().deleteTracksUpTo(lastOldestId);
        LocationReportBusinessServiceProviderImpl.logInfo(logPrefix, "移除了"
                + delCount + "条序列号<=" + lastOldestId + "的计费点数据");
        return delCount;
    }

    /**
     * 异步, 提交"删除序列号<=lastOldestId的计费点记录"任务<br>
     * 返回的 {@link Future} 可以不处理; 如果要处理, 可通过 Future#get()获取结果
     *
     * @return {@link Future}
     */
    public static Future<Integer> deleteTracksUpToIdAsync(final long lastOldestId) {
        // lastOldestId is final so the anonymous Callable can capture it.
        return trackExecutor.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return deleteTracksUpToId(lastOldestId);
            }
        });
    }

    /**
     * 清空计费点缓存
     *
     * @return 移除的记录数
     */
    public static Integer clearTrackCache() throws Exception {
        // Unlike the load query, this call takes no phone or flavor filter.
        int delCount = DriverDatabase.getInstance().clearAllTracks();
        LocationReportBusinessServiceProviderImpl.logInfo(logPrefix, "清空计费点缓存，共移除"
                + delCount + "条数据");
        return delCount;
    }

    /**
     * 异步, 提交"清空计费点缓存"任务<br>
     * 返回的 {@link Future} 可以不处理; 如果要处理, 可通过 Future#get()获取结果
     *
     * @return {@link Future}
     */
    public static Future<Integer> clearTrackCacheAsync() {
        // The clear is queued behind earlier saves, so a fix saved just before logout is removed
        // too.
        return trackExecutor.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return clearTrackCache();
            }
        });
    }

    // /////////////////////////////////////////////////
    // ///////////////// 监听注册 //////////////////////
    // /////////////////////////////////////////////////

    public static final LoginCallbacks.LoginStateListener loginStateListener = isLoggedIn ->
            onLoginStateChanged(isLoggedIn);

    /**
     * Both login listeners live in static fields, so the instances registered in registerListeners
     * stay the same for the whole process.
     */
    public static final LoginCallbacks.LoginSuccessListener loginSuccessListener = () ->
            onLoginSuccess();

    /**
     * There is a single instance, so its two Runnables stay the same objects and removeCallbacks
     * can cancel a pending post.
     */
    public static final TrackLocateStateListener locateStateListener =
            new TrackLocateStateListener();

    /**
     * 注册需要的监听
     */
    public static void registerListeners() {
        // This must run before any locate or login event can drive the callback changes or cache
        // clearing below.
        UserAccount.getInstance().registerLoginStateListener(loginStateListener);
        UserAccount.getInstance().registerLoginSuccessListener(loginSuccessListener);
        // Only locate-state events add or remove TrackSaver's location callback; nothing else in
        // this class registers it directly.
        ConfigCenter2.getInstance().registerLocateStateListener(locateStateListener);
    }

    /**
     * 定位状态监听实现
     */
    public static class TrackLocateStateListener implements LocationProviderApi
            .LocateStateListener {
        // 节流, 1s后执行
        public final Runnable unregisterTask = () -> restartLocationCallbackTask();

        // 节流, 1s后执行
        public final Runnable registerTask = () -> registerLocateCallback();

        @Override
        public void onLocateStop() {
            // The pending add is cancelled before the removal is scheduled, so a start followed by
            // a stop within one second leaves only the removal pending.
            Schedulers.removeCallbacks(registerTask);
            Schedulers.postDelayed(unregisterTask, 1000L);
        }

        @Override
        public void onLocateStart() {
            // A stop followed by a start within one second leaves only the add pending.
            Schedulers.removeCallbacks(unregisterTask);
            Schedulers.postDelayed(registerTask, 1000L);
        }

        /**
         * Private so that locateStateListener is the only instance.
         */
        private TrackLocateStateListener() {
        }
    }

    // /////////////////////////////////////////////////
    // ///////////////// 监听处理 //////////////////////
    // /////////////////////////////////////////////////

    /**
     * 处理 定位状态的回调, 进行注册/反注册 locationCallback
     */
    public static void restartLocationCallbackTask() {
        // Runs from unregisterTask and leads through restartLocationCallback to
        // TrackSaver.activateLocationCallback, which stops DetectCallback and removes the location
        // callback.
        restartLocationCallback();
    }

    /**
     * 处理 定位状态的回调, 进行注册/反注册 locationCallback
     */
    public static void registerLocateCallback() {
        // Runs from registerTask and leads through registerTrackSaver to
        // TrackSaver.registerLocationCallback, which starts DetectCallback and adds the location
        // callback.
        registerTrackSaver();
    }

    /**
     * 处理 登录状态变更
     *
     * @param isLoggedIn {@code true}: 已登录; {@code false}: 未登录
     */
    public static void onLoginStateChanged(boolean isLoggedIn) {
        // A true value does nothing here; clearing on login is done in onLoginSuccess.
        if (!isLoggedIn) {
            LocationReportBusinessServiceProviderImpl.logInfo(logPrefix,"计费点模块监听到退出登录");
            clearTrackCacheAsync();
        }
    }

    /**
     * 处理 登录成功
     */
    public static void onLoginSuccess() {
        LocationReportBusinessServiceProviderImpl.logInfo(
                logPrefix, "计费点模块监听到登录成功");
        // This removes every cached row, including unreported ones left from an earlier session.
        clearTrackCacheAsync();
    }

    // /////////////////////////////////////////////////
    // ///////////////// 数据源管理 //////////////////////
    // /////////////////////////////////////////////////

    /**
     * 管理对 {@link TrackManager} 的数据源(LocationCallback)<br>
     * 包括数据的注册回调, 反注册回调, 数据处理, 数据保存等
     */
    public static class TrackSaver {
        // 计费点保存的定位回调
        public static final LocationProviderApi.LocationCallback locationCallback =
                new LocationProviderApi.LocationCallbackAdapter() {
                    @Override
                    public void onLocationReceived(final LocationProviderApi.LocationResult result) {
                        // Null results are dropped without saving.
                        if (result == null) {
                            LocationReportBusinessServiceProviderImpl.logInfo(
                                    logPrefix, "取消收集计费点数据.(数据为空)");
                            return;
                        }
                        // This is checked on the delivering thread, so a logout after this point
                        // still lets the queued save run.
                        if (!UserAccount.getInstance().isLoggedIn()) {
                            LocationReportBusinessServiceProviderImpl.logInfo(
                                    logPrefix, "取消收集计费点数据.(账户已退出)");
                            return;
                        }
                        // The encrypted phone is taken now, so the save is tagged with the account
                        // at delivery time even if the account changes before the executor runs
                        // it.
                        final String phone = getCurrentPhone();
                        if (phone == null || TextUtils.isEmpty(phone)) {
                            LocationReportBusinessServiceProviderImpl.logInfo(
                                    logPrefix, "取消收集计费点数据.(账户手机号信息为空)");
                            return;
                        }
                        // execute is used rather than submit, so an exception in saveTrack reaches
                        // the executor thread's uncaught handler.
                        getTrackExecutor().execute(() -> saveTrack(phone, result));
                    }
                };

        /**
         * 新建且保存当前定位的"计费点"<br>
         * 在后台线程中执行
         *
         * @param phone  已加密手机号(F(手机号))
         * @param result 定位监听 {@link
         *               LocationProviderApi.LocationCallback#onLocationReceived(LocationProviderApi.LocationResult)}
         *               回调数据
         */
        public static void saveTrack(String phone, LocationProviderApi.LocationResult result) {
            // getLocation must return a DIDILocation, or the cast throws and the thread's handler
            // reports it.
            Track track = createTrack(phone, (DIDILocation) result.getLocation());
            // A -1 result marks a failed insert; the track is only logged and not retried.
            if (-1L == DriverDatabase.getInstance().insertTrack(track)) {
                // resolvePhone shows the plain number when the track belongs to the current
                // account; trackId prints as null when there is no order data.
                LocationReportBusinessServiceProviderImpl.logInfo(logPrefix, "插入计费点数据异常！！"
                        + "phone = " + resolvePhone(track.phone)
                        + ", track_id = " + (track.orderData != null ?
                        track.orderData.trackId : null));
            }
        }

        /**
         * 将 locationCallback 从定位中反注册
         */
        public static void registerLocationCallback() {
            LocationReportBusinessServiceProviderImpl.logInfo(logPrefix,
                    "计费点模块反注册定位回调");
            // DetectCallback is started before the callback is added, so sensor data is already
            // being collected when the first Track is built.
            DetectCallback.getInstance().start();
            ConfigCenter2.getInstance().addLocationCallback(locationCallback);
        }

        /**
         * 将 locationCallback 注册到定位中
         */
        public static void restartLocationCallback() {
            // Only delegates, to activateLocationCallback, which removes the callback.
            activateLocationCallback();
        }

        /**
         * 将 locationCallback 注册到定位中
         */
        public static void activateLocationCallback() {
            LocationReportBusinessServiceProviderImpl.logInfo(logPrefix,
                    "计费点模块注册定位回调");
            // After removal, fixes delivered later are not saved, but saves already queued on the
            // executor still run.
            DetectCallback.getInstance().stop();
            ConfigCenter2.getInstance().removeLocationCallback(locationCallback);
        }

        /**
         * 将 locationCallback 从定位中反注册
         */
        public static void reregisterLocationCallback() {
            // Only delegates, to registerLocationCallback, which adds the callback.
            registerLocationCallback();
        }

        /**
         * 创建计费点缓存对象
         *
         * @param phone    已加密手机号(F(手机号))
         * @param location 定位监听返回的位置信息
         * @return "计费点" {@link Track}
         */
        public static Track createTrack(String phone, DIDILocation location) {
            // Delegates to buildTrack, whose parameters must not be null.
            return buildTrack(phone, location);
        }

        /**
         * 构建计费点缓存对象
         *
         * @param phone    已加密手机号(F(手机号))
         * @param location 定位监听返回的位置信息
         * @return "计费点" {@link Track}
         */
        @NonNull
        public static Track buildTrack(@NonNull String phone, @NonNull DIDILocation location) {
            Track track = new Track();
            track.phone = phone;
            // Extra point data is derived from the same fix, wrapped in a LocationWrapper.
            track.mapExtraPointData = CarpoolInfoProvider.getInstance()
                    .fromLocation(new LocationWrapper(location));
            // Order data is read when this task runs on the executor, not when the fix arrived.
            track.orderData = Track.OrderData.fromCurrentOrder();
            track.locationData = Track.LocationData.fromDidiLocation(location);
            // Sensor data is read from the DetectCallback singleton at that same moment.
            track.sensorData = Track.SensorData.fromSensor(DetectCallback.getInstance());
            return track;
        }
    }

    // /////////////////////////////////////////////////
    // ///////////////// 数据源处理 //////////////////////
    // /////////////////////////////////////////////////

    /**
     * 将 TrackSaver#locationCallback 注册到定位中
     */
    public static void restartLocationCallback() {
        // Reached from the locate-stop path; it ends in removing the callback.
        TrackSaver.restartLocationCallback();
    }

    /**
     * 将 TrackSaver#locationCallback 从定位中反注册
     */
    public static void registerTrackSaver() {
        // Reached from the locate-start path; it ends in adding the callback.
        TrackSaver.reregisterLocationCallback();
    }
}
