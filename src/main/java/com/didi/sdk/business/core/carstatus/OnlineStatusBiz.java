/*
 * Builds and sends two online-status network calls: one asks the server to switch the online
 * status and the other fetches the current status. The public entry points hand the work to
 * Schedulers.execute, and the runnable is what builds the request. As a result, the microphone
 * state, Bluetooth and float-window permissions, location and city are all read at the moment the
 * runnable runs. setOnlineStatus maps its flags and enums to the numeric form fields the request
 * carries and passes the caller's callback through unchanged. threadType, fixed at construction,
 * is set on every request.
 */
package com.didi.sdk.business.core.carstatus;

import android.text.TextUtils;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.foundation.tools.PermissionUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineStatusBiz {

    /**
     * Chosen once per instance; the no-argument constructor uses MAIN.
     */
    public final ThreadType threadType;

    public OnlineStatusBiz() {
        this(ThreadType.MAIN);
    }

    public OnlineStatusBiz(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * The integer parameters are written to the form as given: forceStart to is_check_popup,
     * targetStatus to online_status, endOffSrc to event_type and userAction to is_auto. Each
     * boolean device reading is sent as 1 or 0.
     */
    public final void requestSetOnlineStatus(int forceStart,
                                        int targetStatus,
                                        int endOffSrc,
                                        int userAction,
                                        DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraParams extraParams,
                                        int endOffScene,
                                        NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> requestCallback) {
        NetParam.Builder param = new NetParam.Builder().setPath("dSetOnlineStatus/index")
                .addParam("is_check_popup", forceStart)
                .addParam("online_status", targetStatus)
                .addParam("event_type", endOffSrc)
                .addParam("mic_status", AudioRecordService.getInstance().isMicOn() ? 1:0)
                .addParam("bluetooth_status", PermissionUtil.hasBluetoothPermission() ? 1:0)
                .addParam("is_auto", userAction)
                .addParam("is_open_float_window", PermissionUtil.hasFloatWindowPermission() ? 1:0)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .setThreadType(threadType)
                ;
        // extra_params is added only when a dispatch id exists. Without one, neither dispatch_id
        // nor the skip flag is sent, whatever extraParams holds.
        String dispatchId = PassportManager.getInstance().getDispatchId();
        if (!TextUtils.isEmpty(dispatchId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("dispatch_id", dispatchId);
                if (null != extraParams) {
                    // The skip flag is copied only when extraParams is given, its value is not -1,
                    // and endOffScene is 1. For example, scene 1 with value 0 sends it, but scene
                    // 2 with the same value does not.
                    if (extraParams.offlineSkipDispatchIntercept != -1
                            && endOffScene == 1) {
                        json.put("offline_skip_dispatch_intercept", extraParams.offlineSkipDispatchIntercept);
                    }
                }
                param.addParam("extra_params", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        NetRequestManager.getInstance().request(param.build(), requestCallback);
    }

    public final void setOnlineStatusAsync(final @CarStatusManager.OnlineStatus int targetStatus,
                                      final @CarStatusManager.OperationType int operationType,
                                      final @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                      final @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                      final boolean forceStart,
                                      final DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraParams extraParams,
                                      final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> requestCallback) {
        // is_check_popup is 2 when forcing the start and 1 otherwise.
        int forceStartInt = forceStart?2:1;
        // event type: the scene when given, otherwise derived from the end-off category
        int orderSource;
        // Only scene 0 counts as absent. For example, scene 0 with category 3 gives 97, scene 0
        // with category 7 or 0 gives 99, and scene 5 gives 5 whatever the category.
        if (endOffScene != 0) {
            orderSource = endOffScene;
        } else {
            switch (endOffCategory) {
                case 1:
                    orderSource = 95;
                    break;
                case 2:
                    orderSource = 96;
                    break;
                case 3:
                    orderSource = 97;
                    break;
                case 4:
                    orderSource = 98;
                    break;
                default:
                    orderSource = 99;
                    break;
            }
        }
        final int finalOrderSource = orderSource;
        final int finalForceStartInt = forceStartInt;
        final int finalOperationType = operationType;
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // is_auto is 1 only when operationType is 0; every other operation type sends 0.
                OnlineStatusBiz.this.requestSetOnlineStatus(finalForceStartInt, targetStatus,finalOrderSource, finalOperationType == 0 ? 1:0, extraParams, endOffScene, requestCallback);
            }
        });
    }

    public final void requestGetOnlineStatus(NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> requestCallback) {
        // Unlike the set call, this sends only the microphone flag among the device readings, and
        // it sends no dispatch id.
        NetParam param = new NetParam.Builder().setPath("dGetOnlineStatus/index")
                .setThreadType(threadType)
                .addParam("mic_status", AudioRecordService.getInstance().isMicOn() ? 1:0)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().request(param, requestCallback);
    }

    public final void getOnlineStatusAsync(final NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> requestCallback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                OnlineStatusBiz.this.requestGetOnlineStatus(requestCallback);
            }
        });
    }

    public void getOnlineStatus(NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> requestCallback) {
        getOnlineStatusAsync(requestCallback);
    }

    /**
     * forceStart is the third argument here but the fifth in setOnlineStatusAsync, so the
     * delegation below reorders the arguments.
     */
    public void setOnlineStatus(final @CarStatusManager.OnlineStatus int targetStatus,
                                   final @CarStatusManager.OperationType int operationType,
                                   final boolean forceStart,
                                   final @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                   final @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                   final boolean isIntervened,
                                   final DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraParams extraParams,
                                   final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> requestCallback) {
        setOnlineStatusAsync(targetStatus, operationType, endOffCategory, endOffScene, forceStart, extraParams, requestCallback);
    }

    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 2;
}
