/*
 * Drives periodic upload of the location stream through one singleton. A TimeCounter ticks every
 * uploadIntervalMs and calls sendNotifyUpload, which stamps lastUploadTime and posts a snapshot of
 * the order, GPS source, business status, car status and business id to the upload controller.
 * Status changes go through updateStatus, which chooses the interval and restarts the timer only
 * when the interval changed or the timer is not running. A location listener also restarts the
 * timer when no upload has happened for two minutes. The constructor registers that listener and
 * copies every FilterListener service into filterOrderManager, so both happen on the first
 * getInstance.
 */
package com.didi.sdk.business.core.locationreport;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.CountDownTimer;

import order.OrderState;
import orderstate.OrderStateManager;
import servicelocator.ServiceLocator;

public final class CollectLocationInfoManager {

    public static final String LOG_TAG = "CollectLocationInfoManager -> ";

    // 9999 car out
    // 10000 car in
    public static int lastStatus = -1;


    /**
     * Car status codes returned by getCarStatus and handled by updateStatus; lastStatus keeps the
     * last nonzero code passed to updateStatus.
     */
    public static final int STATUS_CAR_IN = 10000; // 收车
    public static final int STATUS_SERVING = 1; // 服务中
    public static final int STATUS_CAR_OUT = 9999; // 出车
    /**
     * 默认坐标流采集间隔和上报间隔
     */
    public static final int DEFAULT_UPLOAD_INTERVAL_MS = 3000;
    /**
     * 定位回调中距上次上报超过该时长则重启上报计时器
     */
    public static final int UPLOAD_TIMEOUT_MILLIS = 120 * 1000;
    // 坐标流上报时间间隔
    public int uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;

    /**
     * 上一次上报的时间
     */
    public            long lastUploadTime       = 0;
    /**
     * Interval last started through updateCountDown; it is reset to 0 by clearCollect and is not
     * touched by the other restart paths.
     */
    public            long lastCountDownInterval = 0L;

    /**
     * Set only through setCurrentOrder and may be null; read by getBizStatus and copied into every
     * CollectInfo.
     */
    public FilterOrderI currentOrder;
    /**
     * Null before the first restart and after clearCollect.
     */
    public TimeCounter  timeCounter;

    /**
     * Filled in the constructor with every FilterListener service.
     */
    public final FilterOrderManager filterOrderManager = new FilterOrderManager();

    public final LocationProviderApi.LocationListener locationListener
            = new LocationProviderApi.LocationAdapter() {
        @Override
        public void onLocationChanged(final LocationProviderApi.LocationInfo locationInfo) {
            long currentTime = System.currentTimeMillis();
            // When no upload has run for over two minutes the timer is restarted. lastUploadTime
            // is set in initUploadState and on every upload.
            if (currentTime - lastUploadTime > UPLOAD_TIMEOUT_MILLIS) {
                // This also revives uploads stopped by clearCollect: the first location update
                // more than two minutes after the last upload starts a new timer.
                scheduleUpload(uploadIntervalMs);
            }
        }
    };

    /**
     * The holder class is initialised on first access, so the instance, and with it the listener
     * registration, is created at that point.
     */
    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        public static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();

        private SingletonHolder() {}

        public static CollectLocationInfoManager getInstance() {
            return INSTANCE;
        }
    }

    private CollectLocationInfoManager() {
        ConfigCenter2.getLocationProvider().addLocationListener(locationListener);
        registerFilterListeners();
    }

    public final void scheduleUpload(final long interval) {
        restartCountDownTimer(interval);
    }

    /**
     * 重置上报间隔计时器
     * 如果上报间隔没变，且计时器正常运行，则不重置计时器
     *
     * @param status
     *            坐标流业务状态
     * @param uploadIntervalMs
     *            坐标流上报间隔
     */
    public final void updateCountDown(final int status, final long uploadIntervalMs) {
        // Skipped only when the interval matches the one last used here and the timer still runs;
        // for example, two updateStatus(9999) calls in a row keep the same 3000 ms timer.
        if (lastCountDownInterval == uploadIntervalMs && timeCounter != null && timeCounter.isRunning()) {
            return;
        }

        restartCountDownTimer(uploadIntervalMs);
        lastCountDownInterval = uploadIntervalMs;
    }

    /**
     * Each value is read at send time; state holds the car status code and bizStatus holds the
     * order-phase code.
     */
    public final CollectInfo buildCollectInfo() {
        final CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = currentOrder;
        collectInfo.gpsSource = getGpsSource();
        collectInfo.bizStatus = getBizStatus();
        collectInfo.state = getCarStatus();
        collectInfo.carLevel = BusinessApi.getInstance().getBusinessId();
        return collectInfo;
    }

    /**
     * 开始上传
     */
    public void startUpload() {
        // Forces the default interval whatever updateStatus chose. lastCountDownInterval is not
        // updated, so a later updateCountDown restarts again unless its stored value already
        // matches and the timer is running.
        uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "开始上报坐标流~startUpload"
            + "，上报间隔：" + uploadIntervalMs+"毫秒");
        restartCountDownTimer(uploadIntervalMs);
    }

    /**
     * Restores the default if the interval is 0, and stamps lastUploadTime so the listener's
     * two-minute check counts from now.
     */
    public void initUploadState() {
        if (uploadIntervalMs == 0) {
            uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
        }
        lastUploadTime = System.currentTimeMillis();
    }

    public void sendNotifyUpload() {
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "触发坐标流上报~doSendNotifyUpload");
        // Stamped before sending, so the location listener treats the timer as alive.
        lastUploadTime = System.currentTimeMillis();
        // 触发上报
        Bundle extra = new Bundle();
        extra.putSerializable("param_collect_info", buildCollectInfo());
        UploadServiceController.sendNotify("HH_ACTION_UPLOAD_COLLECT_INFO", extra);
    }

    /**
     * Started with Long.MAX_VALUE as its length, so in practice it only ticks; each tick sends one
     * upload.
     */
    public class TimeCounter extends CountDownTimer {

        public TimeCounter(final long max, final long interval) {
            super(max, interval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            sendNotifyUpload();
        }

        @Override
        public void onFinish() {
            // no ops
        }
    }

    /**
     * Every timer (re)start in this class ends here; the old timer is cancelled before the new one
     * replaces it.
     */
    public final void restartCountDownTimer(final long interval) {
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        timeCounter = new TimeCounter(Long.MAX_VALUE, interval);
        timeCounter.start();
    }

    /**
     * 获取坐标流上报时的GPS来源
     */
    public final int getGpsSource() {
        // Counts as GPS only when the provider's latest fix is a GPS fix; no fix, or a network
        // fix, counts as network.
        final LocationProviderApi.LocationInfo locationInfo = ConfigCenter2.getLocationProvider().getLocation();
        if (locationInfo != null && locationInfo.isGpsLocation()) {
            return GPSSource.GPSSourceFromGPSModel.getValue();
        } else {
            return GPSSource.GPSSourceFromNetwork.getValue();
        }
    }

    /**
     * 获取坐标流业务状态
     *
     * @return 坐标流业务状态
     */
    public final int getBizStatus() {
        // Precedence: offline gives 1. When online with an order, a cancelled or finished order
        // gives 3, arrived gives 4 and boarded gives 5. Online with no order, or with an order in
        // another phase, gives 2.
        int waitPax = 1;
        if (!OnlineStateBusinessService.getInstance().isOnline()) { // 未出车
            return waitPax;
        } else if (currentOrder != null) {

            if (currentOrder.isCancelled() || currentOrder.isFinished()) { // 订单已取消或已结束
                return 3;
            } else if (currentOrder.isArrived()) { // 已到达
                return 4;
            } else if (currentOrder.isBoarded()) { // 已上车
                return 5;
            }
        }
        return 2;
    }

    /**
     * 获取收出车状态
     *
     * @return 状态：
     *         10000，收车
     *         9999，出车
     *         1，服务中
     */
    public final int getCarStatus() {
        // Uses the OrderStateManager order, not currentOrder: online without an order gives 9999,
        // online with an order gives 1, and offline gives 10000 either way.
        final OrderState orderState = OrderStateManager.get().getOrderHolder().getCurrentOrder();

        boolean isOnline = OnlineStateBusinessService.getInstance().isOnline();
        if (orderState == null) {
            if (isOnline) {
                return STATUS_CAR_OUT;
            } else {
                return STATUS_CAR_IN;
            }
        } else {
            if (!isOnline) {
                return STATUS_CAR_IN;
            } else {
                return STATUS_SERVING;
            }
        }
    }

    /**
     * 根据业务状态更新坐标流上报间隔
     */
    public void updateStatus(int updateStatus) {

        // A 0 status is not stored in lastStatus, but it still reaches updateCountDown with the
        // current interval.
        if (updateStatus != 0) {
            lastStatus = updateStatus;
        }

        // Each listed branch sets the same 3000 ms default. Any other code, and STATUS_CAR_IN
        // while an order is active, keeps the current interval.
        if (updateStatus == STATUS_CAR_OUT) {
            uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG,
                    "根据业务状态（" + updateStatus + ": 出车状态）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
        } else if (updateStatus == STATUS_CAR_IN) {
            if (OrderStateManager.get().getOrderHolder().getCurrentOrder() == null) {
                uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
                LocationReportBusinessServiceProviderImpl.log(LOG_TAG,
                        "根据业务状态（" + updateStatus + ": 收车状态且未服务）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
            }
        } else if (updateStatus == STATUS_SERVING) {

            uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG,
                    "根据业务状态（" + updateStatus + ": 服务中）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
        }

        // Restarts the timer only if the interval differs from the one last used here or the timer
        // has stopped.
        updateCountDown(updateStatus, uploadIntervalMs);

    }

    /**
     * 立即上传主接口调用
     */
    public void instantUpload() {
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为：" + uploadIntervalMs + "毫秒");
        // Unlike updateCountDown, this always restarts the timer with the current interval and
        // leaves lastCountDownInterval as it is.
        scheduleUpload(uploadIntervalMs);
    }

    public final void registerFilterListeners() {
        // Listeners are added in the order the locator returns them, which is the order
        // FilterOrderManager tries them in.
        for (final FilterListener filterListener : ServiceLocator.getServices(FilterListener.class)) {
            filterOrderManager.addListener(filterListener);
        }
    }

    /**
     * 设置当前订单信息
     *
     * @param filterOrder
     *            当前订单信息
     */
    public void setCurrentOrder(final FilterOrderI filterOrder) {
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "更新坐标流中订单信息：" + filterOrder);
        this.currentOrder = filterOrder;
    }

    /** 停止坐标流上报 */
    public void clearCollect() {
        // Stops the ticking uploads; the location listener can still restart them once two minutes
        // pass without an upload.
        if (timeCounter != null) {
            timeCounter.cancel();
            timeCounter = null;
        }
        lastCountDownInterval = 0L;
    }

    public FilterOrderManager getFilterOrderManager() {
        return filterOrderManager;
    }

    /**
     * 订单结束，重置上报间隔
     */
    public void resetFinishServingStatus() {
        // Maps the online state back to a car status code so updateStatus picks the interval:
        // online gives 9999 and offline gives 10000.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(9999);
        } else {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(10000);
        }
    }
}
