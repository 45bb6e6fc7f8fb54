/*
 * Drives the driver's go-online (start-off) and go-offline (end-off) requests through
 * OnlineStatusBiz and fans the results out to registered listeners. Each request shows a loading
 * dialog first, and the response or error callbacks hide it. Those callbacks also track an
 * analytics event, update the online flag and wake lock, and report a status code to the location
 * module. Failed responses go to CarStatusInterceptProcessor, whose callback then notifies
 * listeners with the original response. The endingOff flag covers the span between requestEndOff
 * and the end-off reply.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ErrorToastManager;
import com.didi.sdk.business.api.LoadingDialogManager;
import com.didi.sdk.business.api.PermissionContract;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider;
import com.didi.sdk.business.core.home.api.CalendarNoticeApi;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.WakeLockHelper;
import com.didi.sdk.tools.utils.ToolsHub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.didi.sdk.business.api.LoginManager;

import org.jetbrains.annotations.NotNull;

import orderstate.OrderStateManager;

import servicelocator.ServiceLocator;

//司机收车、停车管理类
class CarStatusManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static CarStatusManager instance;

    /**
     * Timeout handed to showLoading for both the start-off and the end-off request.
     */
    public static final long LOADING_TIMEOUT = 20;
    /**
     * Action that registerStartOffReceiver subscribes a receiver to through BroadcastUtil.
     */
    public  static final String ACTION_START_OFF_SUCCESS = "action_start_off_success";
    public  static final String ACTION_CAR_STATUS_OFF = "action_car_status_off";

    /**
     * Passed as the first argument of setOnlineStatus: ONLINE for start-off, OFFLINE for end-off.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({OnlineStatus.ONLINE, OnlineStatus.OFFLINE})
    public @interface OnlineStatus {
        int ONLINE = 1;//在线
        int OFFLINE = 0;//离线
    }

    /**
     * Start-off always sends NONE in this slot, while requestEndOff sends 1 (AUTO) when
     * isSendZeroTransCapacity is true and 0 otherwise.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({AutoEndOffType.NONE, AutoEndOffType.AUTO})
    public @interface AutoEndOffType {
        int NONE = 0;
        int AUTO = 1;//自动停车
    }

    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({OperationType.OPERATION_START, OperationType.OPERATION_END})
    public @interface OperationType {
        int OPERATION_START = 0;
        int OPERATION_END = 1;
    }

    /**
     * Keyed by the hashCode of the listener passed to addListener, not by the adapter's hash.
     * SparseArray.append with an existing key replaces the entry, so adding the same listener
     * twice leaves one adapter.
     */
    public final SparseArray<CarStatusAdapter> listeners = new SparseArray<CarStatusAdapter>(10);

    /**
     * Changed only through setOnlineState, which runs on start-off success (true) and end-off
     * success (false).
     */
    public boolean online = false;

    /**
     * Set by requestEndOff and cleared by EndOffListener when the reply or error arrives.
     */
    public boolean endingOff;

    public final CarStatusInterceptProcessor interceptProcessor = new CarStatusInterceptProcessor();

    private CarStatusManager() {

    }

    /**
     * Synchronized so two threads calling it first cannot each create an instance.
     */
    public synchronized static CarStatusManager getInstance() {
        if (null == instance) {
            instance = new CarStatusManager();
        }

        return instance;
    }

    public static void registerStartOffReceiver(BroadcastReceiver receiver){
        BroadcastUtil.registerReceiver(receiver,ACTION_START_OFF_SUCCESS);
    }

    public static void registerCarStatusOffReceiver(BroadcastReceiver receiver){
        BroadcastUtil.registerReceiver(receiver,ACTION_CAR_STATUS_OFF);
    }

    /**
     * Going online disables the keyguard and adds wake-lock hold reason 4; going offline removes
     * reason 4. The code must stay the same on both sides, or the hold is never released.
     */
    public void setOnlineState(boolean online) {
        if(online) {
            //添加屏幕常亮
            WakeLockHelper.getInstance().disableKeyguardWhenScreenOff();
            WakeLockHelper.getInstance().addHoldReason(4);
        }else { //EndOff
            //取消屏幕常亮
            WakeLockHelper.getInstance().removeHoldReason(4);
        }

        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isEndingOff() {
        return endingOff;
    }

    /**
     * A plain listener is wrapped in a new adapter but keyed by its own hash, so removeListener
     * with that same listener object finds the wrapper. A null listener is ignored.
     */
    public void addListener(ICarStatusListener listener) {
        if (listener != null) {
            int hashCode = listener.hashCode();
            if(listener instanceof CarStatusAdapter){
                listeners.append(hashCode, (CarStatusAdapter) listener);
            }else{
                listeners.append(hashCode, new CarStatusAdapter(listener));
            }
        }
    }


    /**
     * Removes by hash only; an unregistered listener or null is a no-op.
     */
    public void removeListener(ICarStatusListener listener) {
        if (listener != null) {
            int hashCode = listener.hashCode();
            listeners.remove(hashCode);
        }
    }

    // 清空接口
    public void clearListeners() {
        listeners.clear();
    }

    public final void dispatchStartOffToListeners(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        // Walks downward so a listener that removes itself during its callback does not shift
        // entries still to be visited. The order is descending key (hash) order, not registration
        // order.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = listeners.valueAt(i);
            if(adapter != null) {
                adapter.dispatchStartOff(response);
            }
        }
    }

    /**
     * Same downward walk as the start-off dispatch, with null adapters skipped.
     */
    public final void dispatchEndOffToListeners(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = listeners.valueAt(i);
            if(adapter != null) {
                adapter.dispatchEndOff(response);
            }
        }
    }

    /**
     * 发送请求，获得司机在线状态
     */
    public void fetchOnlineStatus() {
        // The response goes to CarStateFlavor.handleGetOnlineResponse. Errors are dropped here
        // with no listener dispatch or toast.
        new OnlineStatusBiz().getOnlineStatus(new NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse>() {

            @Override
            public void onReceiveResponse(String s, OnlineStateBusinessServiceProvider.GetOnlineStatusResponse response) {
                CarStateFlavor.handleGetOnlineResponse(response);
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse baseNetResponse) {

            }
        });
    }

    /**
     * Asks for the required permissions first, and nothing is sent unless they are granted. Both
     * refusal and a logged-out user end with listeners receiving null, which counts as failure.
     */
    public void requestStartOff() {
        ConfigManager.getInstance().requestPermission(ConfigManager.getInstance().getPermissionManager().getRequiredPermission(),new PermissionContract.PermissionCallback() {
            // On grant, it binds the wake lock to the uid, keeps the screen on, reports location
            // at once, shows loading, and only then sends ONLINE with startOffCallback. A
            // logged-out user is logged out and gets a toast instead.
            @Override
            public void onGranted(@NotNull PermissionContract.Permission permission) {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    CarStatusManager.this.dispatchStartOffToListeners(null);
                    ErrorToastManager.getInstance().showToast(LoginManager.getInstance().getLoginErrorMessage());
                    LoginManager.getInstance().logout();
                    return;
                }

                // Wake Lock
                WakeLockHelper.setUserId(UserManager.getInstance().getUid());

                //保持屏幕常亮
                ToolsHub.ScreenManager.sharedInstance.setKeepScreenOn(AppEnvironment.getInstance().getAppContext(), true);

                //开工前立即上报一次位置
                LocationReportBusinessService.getInstance().reportNow();

                //弹loading
                LoadingDialogManager.getInstance().showLoading(com.didi.sdk.business.view.BaseRawActivity.getCurrentActivity(), null, false, LOADING_TIMEOUT, null);

                //请求上线接口
                new OnlineStatusBiz().setOnlineStatus(OnlineStatus.ONLINE, AutoEndOffType.NONE, false, 1, 0, false, null,startOffCallback);

            }

            // Listeners are told of failure; no toast or request follows.
            @Override
            public void onRejected(@NotNull PermissionContract.Permission permission) {
                CarStatusManager.this.dispatchStartOffToListeners(null);
            }
        });
    }

    /**
     * Shared callback for every start-off request. On errno 0 the state is updated and listeners
     * are notified before any intercept runs. A non-zero errno defers notification to the
     * intercept processor, and a null response notifies no one.
     */
    public final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> startOffCallback = new NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse>() {
        @Override
        public void onReceiveResponse(String s, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {

            // The event value is the errno as text, or an empty string when there is no response.
            AnalyticsHub.getInstance().trackEvent("dSetOnlineStatus-1", (response == null ? "" : String.valueOf(response.errno)));

            if(null != response) {
                if (response.errno == 0) {

                    // Goes through the singleton, which is this same instance once getInstance has
                    // created it.
                    CarStatusManager.getInstance().setOnlineState(true);

                    //开工成功后立即上报正确的状态
                    LocationReportBusinessService.getInstance().setStatus(9999);

                    CarStatusManager.this.dispatchStartOffToListeners(response);

                    AppLogger.getLogger().info("startOff | success");

                    CalendarNoticeApi.getInstance().refresh();

                    // On success, listeners are already notified, so an intercept with a non-zero
                    // type is processed without a callback.
                    if (response.interceptData != null && response.interceptData.type != 0) {
                        CarStatusManager.this.processIntercept(true, response, null);
                    }

                } else {
                    // HandleInterceptCallback passes this failed response to listeners when the
                    // processor calls back, so the adapter reports isOnline false because errno is
                    // not 0.
                    CarStatusManager.this.processIntercept(true, response, new HandleInterceptCallback(response));
                }
            }

            // Runs for null and non-null responses alike.
            LoadingDialogManager.getInstance().hideLoading();
        }

        @Override
        public void onReceiveError(String s, BaseNetResponse baseNetResponse) {

            // Uses the same event name as the response path, with the error errno or an empty
            // string.
            AnalyticsHub.getInstance().trackEvent("dSetOnlineStatus-1", (baseNetResponse == null ? "" : String.valueOf(baseNetResponse.errno)));

            // A null response makes every adapter report failure.
            CarStatusManager.this.dispatchStartOffToListeners(null);

            LoadingDialogManager.getInstance().hideLoading();
            // The toast and log need the error body; without it the user only sees the loading
            // dialog close.
            if (baseNetResponse != null) {
                ErrorToastManager.getInstance().showToast(baseNetResponse.errmsg);
                AppLogger.getLogger().info("startOff | errno |" + baseNetResponse.errno + "| errMsg: " + baseNetResponse.errmsg);
            }
        }
    };

    /**
     * Marks the end-off as in flight, shows loading and sends OFFLINE. The boolean is mapped to 1
     * or 0, for example true sends 1, and showEndOffToast travels inside the EndOffListener to the
     * success handler.
     */
    public void requestEndOff(boolean isSendZeroTransCapacity, @OnlineStateBusinessServiceProvider.EndOffCategory int category, @OnlineStateBusinessServiceProvider.EndOffScene int scene, boolean needIntercept, boolean showEndOffToast, boolean isPassiveIn, DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraParams extraParams) {

        endingOff = true;

        LoadingDialogManager.getInstance().showLoading(com.didi.sdk.business.view.BaseRawActivity.getCurrentActivity(), null, false, LOADING_TIMEOUT, null);

        //请求下线接口
        new OnlineStatusBiz().setOnlineStatus(OnlineStatus.OFFLINE, isSendZeroTransCapacity ? 1 : 0, needIntercept, category, scene, isPassiveIn, extraParams,
                new EndOffListener(showEndOffToast));

    }

    /**
     * Delegates to the shared processor and returns its result. A null callBack means no follow-up
     * dispatch.
     */
    public boolean processIntercept(boolean isSetOnline, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response, @Nullable Callback callBack) {
        return interceptProcessor.process(isSetOnline, response, callBack);
    }

    /**
     * Order matters: the online flag and wake hold are cleared and status 10000 is reported before
     * listeners hear of the end-off. The toast, if requested, comes after dispatch.
     */
    public final void handleEndOffSuccess(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response, boolean showEndOffToast) {

        CarStatusManager.getInstance().setOnlineState(false);

        //更新下线状态至上报模块
        LocationReportBusinessService.getInstance().setStatus(10000);

        dispatchEndOffToListeners(response);

        if (showEndOffToast) {
            ToastManager.getInstance().show(AppEnvironment.getInstance().getAppContext().getString(R.string.hh_carstatus_stop_order), 0);
        }

        AppLogger.getLogger().info("endOff | success");
    }

    /**
     * Per-request callback that carries whether a successful end-off shows a toast.
     */
    public class EndOffListener implements NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> {
        public final boolean showEndOffToast;

        public EndOffListener(boolean show) {
            showEndOffToast = show;
        }

        @Override
        public void onReceiveResponse(String s, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {

            AnalyticsHub.getInstance().trackEvent("dSetOnlineStatus-0", (response == null ? "" : String.valueOf(response.errno)));

            // Cleared before the null check, so even an empty reply ends the in-flight state.
            endingOff = false;

            // A null response stops here, so no listener is notified and none of the steps below
            // run.
            if(null == response) return;

            // handleEndOffSuccess has already dispatched, so the intercept gets a no-op callback
            // to avoid notifying listeners twice.
            if (response.errno == 0) {
                handleEndOffSuccess(response, showEndOffToast);
                CarStatusManager.this.processIntercept(false, response, new EndOffNoInterceptCallBack());
                CalendarNoticeApi.getInstance().refresh();
            } else if(response.errno == 118100) {
                FragmentActivity activity = AppEnvironment.getInstance().getCurrentActivity();
                // If no provider is registered, nothing is shown for this errno beyond hiding the
                // loading dialog.
                RedEnvelopeServiceProvider provider = ServiceLocator.getService(RedEnvelopeServiceProvider.class).getProvider();
                if (provider != null) {
                    provider.createDialog(activity, response.interceptData, (type, actionType, extra) -> {
                        // Type 2 resends the stored end-off params when present, and type 1
                        // refreshes order state. Other types do nothing.
                        if (type == 2) {
                            // 组装参数
                            OnlineStateBusinessServiceProvider.EndOffParams params = OnlineStateBusinessService.getProvider().getEndOffParams();
                            if (params != null) {
                                OnlineStateBusinessService.getProvider().sendEndOffParams(OnlineStateBusinessServiceProvider.EndOffParams.toRequestParams(params));
                            }
                        }
                        else if (type == 1) {
                            // 这里重新请求订单
                            OrderStateManager.getInstance().refresh();
                        }
                    });
                }

            } else {
                // Listeners receive this failed response only after the processor invokes the
                // callback.
                CarStatusManager.this.processIntercept(false, response, new HandleInterceptCallback(response));
            }

            LoadingDialogManager.getInstance().hideLoading();
        }

        @Override
        public void onReceiveError(String s, BaseNetResponse baseNetResponse) {

            AnalyticsHub.getInstance().trackEvent("dSetOnlineStatus-0", (baseNetResponse == null ? "" : String.valueOf(baseNetResponse.errno)));

            // Cleared before dispatch, so a listener that checks isEndingOff sees false.
            endingOff = false;

            // A null response makes every adapter report failure for the end-off.
            CarStatusManager.this.dispatchEndOffToListeners(null);

            LoadingDialogManager.getInstance().hideLoading();
            if (baseNetResponse != null) {
                ErrorToastManager.getInstance().showToast(baseNetResponse.errmsg);
                AppLogger.getLogger().info("endOff | errno |" + baseNetResponse.errno + "| errMsg: " + baseNetResponse.errmsg);
            }
        }
    }


    /**
     * The adapter derives isSuccess as a non-null response with errno 0.
     */
    public interface ICarStatusListener {
        void onStartOff(boolean isSuccess,OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response);

        void onEndOff(boolean isSuccess,OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response);
    }

    //拦截处理结束后，把原响应分发给监听者
    public class HandleInterceptCallback implements Callback {
        /**
         * Holds the original response, so listeners get the server's reply after interception
         * rather than the intercept result. The isIntercept argument is ignored.
         */
        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response;

        public HandleInterceptCallback(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
            this.response = response;
        }

        @Override
        public void onInterceptStartOff(boolean isIntercept) {

            // Dispatches whether or not the processor intercepted.
            CarStatusManager.this.dispatchStartOffToListeners(response);
        }

        @Override
        public void onInterceptEndOff(boolean isIntercept) {
            CarStatusManager.this.dispatchEndOffToListeners(response);
        }
    }

    //下线成功后的拦截回调，不做额外处理
    public class EndOffNoInterceptCallBack implements Callback {

        /**
         * Left empty because listeners were already notified by handleEndOffSuccess before the
         * intercept ran.
         */
        @Override
        public void onInterceptStartOff(boolean isIntercept) {

        }

        @Override
        public void onInterceptEndOff(boolean isIntercept) {

        }
    }

}
