/*
 * Connects the current order to the map router and keeps the two in step as the order changes.
 * onCreate takes the router presenter from the view and registers a local broadcast receiver. Each
 * status or route broadcast leads to refreshByCurrentOrder, which configures the router and
 * installs a pickup, wait or send-off contract chosen by the order's serving status. The contracts
 * answer the router's questions about route points, then pass navigation, voice and distance
 * events back out. mapPresenter, sendoffContract, waitBubble and lateControlTask are shared across
 * these paths, and none of them is usable before onCreate has run.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MultiLocSyncManager;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.map.maprouter.sdk.base.IPickupContract;
import com.didichuxing.map.maprouter.sdk.base.ISendoffContract;
import com.didichuxing.map.maprouter.sdk.base.IWaitContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.PointModifyInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.StopNavigationCallback;
import com.didichuxing.map.maprouter.sdk.base.TripInfo;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.map.utils.ArrivalEndRemindControlApollo;
import com.peltelin.driver.order_serving.serving.component.map.utils.NaviVoicePlayUtils;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.util.StringUtils;

import nav.model.DnsRecord2;
import navi.TtsText;

import java.util.ArrayList;
import java.util.List;

import app.App;
import app.config8.AppConfig;

import navorder.ShootFragment;

import util.CollectionUtils;

import bubble.WaitPassengerBubble;

/**
 * @Description: flow模式地图的主presenter
 */
public class FlowMapPresenter extends IPresenter<FlowMapView> implements ServingConstant {

    public static final String LOG_TAG = "FlowMapPresenter -> ";

    /**
     * 开关打开时使用老线bizType 260
     */
    public static final String SWITCH_MAP_BIZTYPE_KEY = "minetor_switch_map_biztype";

    /**
     * Obtained from the view in onCreate and null until then; every router call in this class and
     * its inner contracts goes through it, which is why most handlers check it for null first.
     */
    public MapRouterContract.Presenter mapPresenter;

    /**
     * Created with the presenter but only listens between onCreate and onDestroy, always on the
     * application context so register and unregister reach the same LocalBroadcastManager
     * instance.
     */
    public BroadcastReceiver orderStatusReceiver = new BroadcastReceiver();

    /**
     * Optional listener set through setNaviCallback; the pickup and send-off contracts forward
     * navigation start and stop to it only when it is non-null.
     */
    public INavCallback naviCallback;

    /**
     * Set only by createSendoffContract, so it holds the latest send-off contract;
     * handleModifyDestinationResult writes new stopovers into it so later pass-point queries see
     * them.
     */
    public SendoffContract sendoffContract;

    /**
     * Created lazily on the first wait bubble and then reused for every later bubble.
     */
    public WaitPassengerBubble waitBubble;

    /**
     * Kept so a new scheduleLateControl call can cancel the still-pending bubble task before
     * posting another, leaving at most one queued.
     */
    public Runnable lateControlTask;

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must finish its own onCreate before getPresenter is asked for the router
        // presenter on the next step.
        mView.onCreate(savedInstanceState);

        mapPresenter = mView.getPresenter();

        // Registered after mapPresenter is assigned, so a broadcast handled right away does not
        // meet a null router.
        orderStatusReceiver.register(App.getApplication());

        MultiLocSyncManager.getInstance().init();
    }

    @Override
    public void onStart() {
        mView.onStart();
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    @Override
    public void onPause() {
        mView.onPause();
    }

    @Override
    public void onStop() {
        mView.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same application context used in onCreate; skipping this would leave
        // the receiver calling into a destroyed view.
        orderStatusReceiver.unregister(App.getApplication());

        mView.onDestroy();
    }

    /**
     * Reads the cached current order, re-applies router settings, then installs the contract for
     * its serving status. For example, status 2 leads to the wait contract plus a scheduled wait
     * bubble. Statuses other than 1, 2 and 4 only configure the router. Nothing happens when no
     * order is cached.
     */
    public final void refreshByCurrentOrder() {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo == null) {
            return;
        }
        initMapRouter(orderInfo);

        int orderStatus = orderInfo.getServingStatus();
        switch (orderStatus) {
            case 1:
                startPickupFlow(orderInfo);
                break;
            case 2:
                startWaitingFlow(orderInfo);
                break;
            case 4:
                startSendoffFlow(orderInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes account identity, order id, biz type, order status, app version and trip details into
     * the router, one setter after another. It returns early with only a log line when the router
     * or the order is missing.
     */
    public void initMapRouter(@NonNull NOrderInfo order) {
        if (mapPresenter == null || order == null) {
            AppLogger.getLogger().info(LOG_TAG + "BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }

        DnsRecord2 dnsRecord = new DnsRecord2();
        dnsRecord.host = null;
        dnsRecord.userId = AccountService.getInstance().getId();
        dnsRecord.alias = AccountService.getInstance().getPhone();
        dnsRecord.ticket = AccountService.getInstance().getTicket();
        mapPresenter.setUserInfo(dnsRecord);

        mapPresenter.setOrderId(order.mOrderId);

        //根据开关决定新老线,老线260
        IToggle switchToggle = Apollo.getToggle(SWITCH_MAP_BIZTYPE_KEY);
        // A missing toggle counts as off, so the biz type from AppConfig is used unless the toggle
        // exists and allows the switch.
        if (switchToggle != null && switchToggle.allow()) {
            AppLogger.getLogger().info(LOG_TAG + "navigation biz type old 260");
            mapPresenter.setBizType(260);
        } else {
            AppLogger.getLogger().info(LOG_TAG + "navigation biz type new " + AppConfig.getNavBizType());
            mapPresenter.setBizType(AppConfig.getNavBizType());
        }

        mapPresenter.setOrderStatus(order.mStatus);

        mapPresenter.setAppVersion(MineTorApplication.getApplicationContext().getVersionName());
        // 初始化行程信息
        TripInfo routeInfo = new TripInfo();
        routeInfo.setPassengerId(String.valueOf(order.passenger_id));
        routeInfo.setOrderId(order.mOrderId);
        routeInfo.setBizInfo(order.getBizInfo());
        mapPresenter.setTripInfo(routeInfo);
        mapPresenter.setHHSfcType(order.hhSfcType);
        AppLogger.getLogger().info(LOG_TAG + "BaseFlowMapPresenter->initMapRouter:" + order.mOrderId + ", " + order.mStatus);
    }

    public final TripInfo routeInfo() {
        return null;
    }

    /**
     * Can still be null if called before onCreate, even though it is marked NonNull.
     */
    @NonNull
    public MapRouterContract.Presenter getMapPresenter() {
        return mapPresenter;
    }

    /**
     * 等待乘客
     */
    public final void startWaitingFlow(NOrderInfo orderInfo) {
        // The contract is installed first; the late-control bubble is then scheduled only for the
        // waiting flow.
        mapPresenter.setContract(new WaitContract(orderInfo));
        scheduleLateControl(orderInfo.lateControl);
    }

    /**
     * 接驾
     */
    public final void startPickupFlow(final NOrderInfo orderInfo) {
        mapPresenter.setContract(new PickupContract(orderInfo));
    }

    /**
     * 送驾
     */
    public final void startSendoffFlow(NOrderInfo orderInfo) {
        // Goes through createSendoffContract so the contract is also kept in sendoffContract for
        // later destination changes.
        mapPresenter.setContract(createSendoffContract(orderInfo));
    }

    public final SendoffContract createSendoffContract(NOrderInfo orderInfo) {
        sendoffContract = new SendoffContract(orderInfo);
        return sendoffContract;
    }

    /**
     * Builds the bubble text from a string resource and a time hint, then shows it with an
     * animation start time and a total time, both in the same unit as the late-control fields.
     */
    public final void showWaitPassengerBubble(OrderLateControl lateControl, int arrivedToLeftTime, int totalLeftTime) {
        AppLogger.getLogger().info(LOG_TAG + "showWaitPassengerBubble info , " + lateControl.toString());
        if (waitBubble == null) {
            waitBubble = new WaitPassengerBubble(mContext, mapPresenter);
        }
        String text = mContext.getString(R.string.hh_main_map_bubble_wait_time);
        // Chooses the not-late hint while currentTime has not passed pLateTime. With pLateTime
        // 400, a currentTime of 400 still gets psgNoLateText.timeHint, and 401 gets
        // psgLateText.timeHint.
        String timeHint = lateControl.currentTime <= lateControl.pLateTime ? lateControl.psgNoLateText.timeHint : lateControl.psgLateText.timeHint;

        // Adds one to the elapsed time, matching the one-second delay before scheduleLateControl
        // posts this call; an elapsed 30 becomes 31.
        int animationTime = arrivedToLeftTime + 1;
        waitBubble.show(animationTime, totalLeftTime, text, timeHint);
    }


    /**
     * Local receiver that turns order, route and push broadcasts into router updates, and routes
     * each action to exactly one handler.
     */
    public class BroadcastReceiver extends android.content.BroadcastReceiver {

        public void register(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_order_status_changed");
            intentFilter.addAction("action_order_finish_success");
            intentFilter.addAction("action_map_push_req");
            intentFilter.addAction("action_order_serving_activity_finished");
            intentFilter.addAction("action_destination_modified_by_passenger");
            intentFilter.addAction("action_departure_modified_by_passenger");
            intentFilter.addAction("action_refresh_route_point_map");
            // LocalBroadcastManager only delivers broadcasts sent within this app process through
            // the same manager.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            AppLogger.getLogger().info(LOG_TAG + "onReceive action: " + action);
            // Serving-activity-finished and finish-success share one path. Status-changed and
            // refresh-route-point share another. The two modification actions first unpack their
            // result models from the intent.
            if ("action_order_serving_activity_finished".equals(action) || "action_order_finish_success".equals(action)) {
                handleOrderFinish();
            } else if ("action_order_status_changed".equals(action) || "action_refresh_route_point_map".equals(action)) {
                handleOrderStatusChanged();
            } else if ("action_destination_modified_by_passenger".equals(action)) {
                ModifyDestinationResultModel resultModel = ModifyDestinationHelper.getResultModel(intent);
                handleModifyDestinationResult(resultModel, false);
            } else if ("action_map_push_req".equals(action)) {
                handleMapPush(intent);
            } else if ("action_departure_modified_by_passenger".equals(action)) {
                ModifyDepartureResultModel resultModel = ModifyDepartureHelper.getModifyDepartureResult(intent);
                handleModifyDepartureResult(resultModel);
            }
        }

        /**
         * When navigation is running, it is stopped and the order is refreshed from the stopped
         * callback. When navigation is not running, this handler does nothing further.
         */
        public void handleOrderFinish() {
            boolean isBlocking = mapPresenter.isNavigating();
            if (isBlocking) {
                mapPresenter.stopNavigation(new StopNavigationCallback() {
                    @Override
                    public void onStopped() {
                        handleOrderStatusChanged();
                    }
                });
            }
        }

        public final void handleOrderStatusChanged() {
            if (mapPresenter == null) {
                AppLogger.getLogger().info(LOG_TAG + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            // While navigating, the refresh waits for stopNavigation's callback, so the new
            // contract is installed only after navigation has ended; otherwise the refresh runs at
            // once.
            boolean isPause = mapPresenter.isNavigating();
            AppLogger.getLogger().info(LOG_TAG + "handleOrderStatusChanged->" + isPause);
            if (isPause) {
                mapPresenter.stopNavigation(new StopNavigationCallback() {
                    @Override
                    public void onStopped() {
                        refreshByCurrentOrder();
                    }
                });
            } else {
                refreshByCurrentOrder();
            }
        }

    }

    /**
     * 等待乘客
     */
    public class WaitContract implements IWaitContract {

        public NOrderInfo order;

        public WaitContract(NOrderInfo order) {
            this.order = order;
        }

        /**
         * Builds the route start from the order's from-coordinates, address and POI id; the log
         * line is written only when an address is present.
         */
        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        /**
         * Delegates to buildPassPoints, so only unvisited stopovers (status 0) become pass points,
         * and the result may be null.
         */
        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildPassPoints(order);
        }

        @Override
        public ShootFragment getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public boolean isCustomRoute() {
            return false;
        }

        @Override
        public TripInfo getTripInfo() {
            return routeInfo();
        }

        @Override
        public String getExtraParams() {
            return null;
        }
    }

    /**
     * 接驾Contract实现
     */
    public class PickupContract implements IPickupContract {

        /**
         * Holds the order given when the pickup flow began. The same contract keeps answering from
         * this object until refreshByCurrentOrder installs a new one.
         */
        public NOrderInfo order;

        public PickupContract(NOrderInfo order) {
            this.order = order;
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildPassPoints(order);
        }

        @Override
        public ShootFragment getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public TripInfo getTripInfo() {
            return routeInfo();
        }

        @Override
        public void onLocationChanged(LatLng latLng, LatLng latLng1) {

        }

        @Override
        public void onRouteChanged(String s) {

        }

        @Override
        public boolean isSimulated() {
            return false;
        }

        @Override
        public boolean isSilentMode() {
            return false;
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {

        }

        @Override
        public String getExtraParams() {
            return null;
        }

        /**
         * Navigation start and stop are forwarded to the shared naviCallback, so one listener
         * hears them from both the pickup and send-off flows.
         */
        @Override
        public void onNaviStart() {
            if (naviCallback != null) {
                naviCallback.onNaviStart();
            }
        }

        @Override
        public void onNaviStop() {
            if (naviCallback != null) {
                naviCallback.onNaviStop();
            }
        }

        @Override
        public void playTts(TtsText ttsText) {
            // TTS text is handed to NaviVoicePlayUtils, while playVoice below plays a URL through
            // VoicePlayer; the router uses whichever one fits each prompt.
            NaviVoicePlayUtils.play(ttsText);
        }

        @Override
        public void onLeftDistanceChanged(int distance) {

        }

        @Override
        public void onEtaEdaChanged(int durationLeft, int distanceLeft) {

        }

        @Override
        public void playVoice(String voiceUrl) {
            VoicePlayer.getInstance().play(voiceUrl, 2);
        }
    }

    /**
     * 送驾Contract实现
     */
    public class SendoffContract implements ISendoffContract {

        /**
         * Both thresholds are read once, when the contract is built, so a change in the remote
         * setting applies only to send-off contracts created later.
         */
        public final int remindDistance;

        public final int remindTime;

        @NonNull
        public NOrderInfo order;

        /**
         * The order is taken by reference. setStopoverPoints writes into this same object, and
         * later getPassWayPoints calls read from it.
         */
        public SendoffContract(@NonNull NOrderInfo order) {
            remindDistance = ArrivalEndRemindControlApollo.INSTANCE.getRemindDistance();
            remindTime = ArrivalEndRemindControlApollo.INSTANCE.getRemindTime();
            this.order = order;
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return buildPassPoints(order);
        }

        @Override
        public ShootFragment getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public TripInfo getTripInfo() {
            return routeInfo();
        }

        @Override
        public void onLocationChanged(LatLng latLng, LatLng latLng1) {

        }

        @Override
        public boolean isSimulated() {
            return false;
        }

        /**
         * Broadcasts the reached stopover's stopId so other components can update it; a null point
         * is logged and dropped.
         */
        @Override
        public void arrivedPassPoint(PassWayPoint point) {
            if (point == null) {
                AppLogger.getLogger().info(LOG_TAG + "arrivedPassPoint passWayPoint == null");
                return;
            }

            String pointInfo = "";
            // toString is used only when the point has a name; otherwise an empty string is
            // logged.
            if (point.name != null) {
                pointInfo = point.toString();
            }

            AppLogger.getLogger().info(LOG_TAG + "到达途经点：arrivedPassPoint -> " + pointInfo);

            Intent intent = new Intent("action_arrived_pass_point_40");
            intent.putExtra("order_stopover_point_id", point.stopId);

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        @Override
        public void arrivedPassPointFor200(PassWayPoint point, boolean show) {

            if (point == null) {
                AppLogger.getLogger().info(LOG_TAG + "arrivedPassPointFor200 passWayPoint == null");
                return;
            }

            String pointInfo = "";
            if (point.name != null) {
                pointInfo = point.toString();
            }

            AppLogger.getLogger().info(LOG_TAG + "途经点200米范围：arrivedPassPointFor200 -> " + pointInfo + "， show = " + show);

            // The approach is always logged, but the broadcast goes out only when the router
            // passes show as true.
            if (!show) {
                return;
            }

            Intent intent = new Intent("action_arrived_pass_point_200");
            intent.putExtra("order_stopover_point_id", point.stopId);

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        @Override
        public void onNaviStart() {
            if (naviCallback != null) {
                naviCallback.onNaviStart();
            }
        }

        @Override
        public void onNaviStop() {
            if (naviCallback != null) {
                naviCallback.onNaviStop();
            }
        }

        @Override
        public void playTts(TtsText ttsText) {
            NaviVoicePlayUtils.play(ttsText);
        }

        @Override
        public void onLeftDistanceChanged(int distance) {
            // obtain may return null for a given order and distance, and a report is made only
            // when it returns a monitor.
            EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.obtain(order, distance);
            if (monitor != null) {
                monitor.report();
            }
            // Distance updates and ETA updates below both lead to remindArrivalDestination, which
            // shows its reminder at most once, whichever check fires first.
            remindIfNearby(distance);
        }

        @Override
        public void onEtaEdaChanged(int durationLeft, int distanceLeft) {
            checkRemindTime(durationLeft);
        }

        @Override
        public void playVoice(String voiceUrl) {
            VoicePlayer.getInstance().play(voiceUrl, 2);
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {

        }

        @Override
        public String getExtraParams() {
            return null;
        }

        public void setStopoverPoints(List<StopoverPoint> points) {
            this.order.stopoverPoints = points;
        }

        /**
         * Strict bounds: with remindDistance 500, a left distance of 300 triggers the reminder,
         * while 0 or 500 do not.
         */
        public void remindIfNearby(int leftDistance) {
            if (leftDistance > 0 && leftDistance < remindDistance) {
                remindArrivalDestination();
            }
        }

        /**
         * The same strict range applies to time. With remindTime 120, a durationLeft of 60
         * triggers the reminder, and 0 does not.
         */
        public void checkRemindTime(int leftTime) {
            if (leftTime > 0 && leftTime < remindTime) {
                remindArrivalDestination();
            }
        }

        /**
         * Re-reads the cached order instead of the contract's own order, so the reminder fires
         * only while the current order's status is 4.
         */
        public final void remindArrivalDestination() {
            NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
            if (orderInfo == null || orderInfo.getStatus() != 4) {
                return;
            }
            // A flag in ServingPreference limits the reminder to once. It is set only after the
            // broadcast has been sent.
            if (ServingPreference.getInstance().isArrivalRemindShown()) {
                return;
            }
            BroadcastUtil.sendLocalBroadcast("action_arrival_destination_remind");
            ServingPreference.getInstance().setArrivalRemindShown(true);
        }

    }

    /**
     * Listener for navigation start and stop, implemented outside this file and stored through
     * setNaviCallback.
     */
    public interface INavCallback {

        void onNaviStart();

        void onNaviStop();
    }

    public void setNaviCallback(INavCallback naviCallback) {
        this.naviCallback = naviCallback;
    }

    /**
     * Applies an accepted destination change. isModifyByDriver chooses between the router's
     * modifyDestination and modifyPoint, which carries the result's updateType. A rejected or
     * missing model, or a missing router, causes only a log line.
     */
    public void handleModifyDestinationResult(ModifyDestinationResultModel resultModel, boolean isModifyByDriver) {
        if (resultModel == null || !resultModel.isAccept || mapPresenter == null) {
            AppLogger.getLogger().info(LOG_TAG + "cancel handleModifyDestinationResult.(presenter or model is null)");
            return;
        }
        // The new stopovers are written into the send-off contract before the router changes its
        // route, so later pass-point queries see them.
        if (sendoffContract != null) {
            sendoffContract.setStopoverPoints(resultModel.stopoverPoints);
        }
        RoutePoint endPoint = new RoutePoint(new LatLng(resultModel.toLat, resultModel.toLng), resultModel.toAddress,
                resultModel.toPoiId);
        AppLogger.getLogger().info(LOG_TAG + "handleModifyDestinationResult: " + endPoint);
        if (isModifyByDriver) {
            // 司机下发的改目的地
            mapPresenter.modifyDestination(endPoint);
        } else {
            // 乘客发起的改目的地
            mapPresenter.modifyPoint(new PointModifyInfo(endPoint, resultModel.updateType));
        }
    }

    /**
     * Always returns a ShootFragment, never null. A null order, or any priceType other than 0,
     * leaves the order type at its default.
     */
    public final ShootFragment buildOrderInfo(NOrderInfo order) {
        ShootFragment orderInfo = new ShootFragment();
        if (order == null) {
            return orderInfo;
        }
        if (order.priceType == 0) {
            orderInfo.setOrderType(2);
        }
        return orderInfo;
    }

    /**
     * Returns null rather than an empty list when there is no order, no stopovers, or no stopover
     * with status 0.
     */
    public final List<PassWayPoint> buildPassPoints(NOrderInfo order) {
        List<PassWayPoint> points = null;
        if (order != null && !CollectionUtils.isEmpty(order.stopoverPoints)) {
            for (StopoverPoint stopoverPoint : order.stopoverPoints) {
                if (stopoverPoint != null && stopoverPoint.status == 0) {
                    PassWayPoint point = new PassWayPoint(stopoverPoint.name, stopoverPoint.poiId, "", new LatLng(stopoverPoint.lat, stopoverPoint.lng), stopoverPoint.stopId);
                    // The list is created lazily on the first match. For stopovers with statuses
                    // 0, 1, 0 it holds two points, in their original order.
                    if (points == null) {
                        points = new ArrayList<>();
                    }
                    points.add(point);
                }
            }
        }
        return points;
    }

    /**
     * Passes the intent's "data" byte array to the router unchanged; getByteArrayExtra gives null
     * when that extra is absent.
     */
    public void handleMapPush(Intent intent) {
        if (mapPresenter != null) {
            byte[] data = intent.getByteArrayExtra("data");
            mapPresenter.onPushData(data);
        }
    }

    /**
     * Moves the route's departure to the one the passenger chose; a missing model, departure or
     * router causes only a log line.
     */
    public void handleModifyDepartureResult(ModifyDepartureResultModel resultModel) {
        if (resultModel == null || resultModel.getDeparture() == null || mapPresenter == null) {
            AppLogger.getLogger().info(LOG_TAG + "cancel handleModifyDepartureResult.(presenter or model is null)");
            return;
        }

        // Latitude and longitude arrive as boxed values, and a null one becomes 0.
        double lat = 0;
        if (resultModel.getDeparture().getLat() != null) {
            lat = resultModel.getDeparture().getLat();
        }
        double lng = 0;
        if (resultModel.getDeparture().getLng() != null) {
            lng = resultModel.getDeparture().getLng();
        }

        RoutePoint endPoint = new RoutePoint(new LatLng(lat, lng), resultModel.getDeparture().getAddress(),
                resultModel.getDeparture().getPoiId());
        AppLogger.getLogger().info(LOG_TAG + "handleModifyDepartureResult: " + endPoint);
        mapPresenter.modifyPoint(new PointModifyInfo(endPoint));

    }

    /**
     * 已到达等待乘客时，延迟1秒展示等待乘客气泡
     */
    public final void scheduleLateControl(OrderLateControl lateControl) {
        // Shows the wait bubble one second after a check passes: the serving order must be in
        // status 2 and the late-control timings must not be negative.
        if (lateControl == null) {
            return;
        }
        CommonNOrderInfo commonNOrderInfo = null;
        // When the serving order cannot be read, the stack trace is printed and nothing is
        // scheduled.
        try {
            commonNOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (commonNOrderInfo == null || commonNOrderInfo.mStatus != 2) {
            return;
        }
        // Elapsed and total waiting times are both measured from the driver's arrival. With
        // dArrivedTime 100, currentTime 130 and pLateTime 400, they are 30 and 300.
        int arrivedToLeftTime = lateControl.currentTime - lateControl.dArrivedTime;
        int totalLeftTime = lateControl.pLateTime - lateControl.dArrivedTime;
        // A current time or late time earlier than the arrival time gives a negative value, and
        // then no bubble is scheduled.
        if (arrivedToLeftTime < 0 || totalLeftTime < 0) {
            return;
        }

        if (lateControlTask != null) {
            Schedulers.cancel(lateControlTask);
        }
        // The lambda is assigned to lateControlTask inside the call so a later reschedule can
        // cancel this exact task; the captured values come from this call.
        Schedulers.postDelayed(lateControlTask = () -> {
            showWaitPassengerBubble(lateControl, arrivedToLeftTime, totalLeftTime);
        }, 1000L);
    }
}
