/*
 * Turns local order events and online-state changes into two broadcast actions prefixed with the
 * app package name, one for order state and one for user state. onReceive maps each order event
 * through a builder method to an ORDER_STATE_CHANGED_ACTION intent holding the order id and a
 * numeric state, then hands it to sendStatusBroadcast, which adds the driver's phone, delivers
 * synchronously through LocalBroadcastManager and logs it. Online-state callbacks take the same
 * send path with a USER_STATE_CHANGED_ACTION intent holding 1 when online and 0 otherwise. A null
 * built intent ends the flow with nothing sent or logged.
 */
package com.peltelin.driver.order_serving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DriverInfoApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;

/**
 * 状态切换广播
 */
public class StatusBroadcaster extends BroadcastReceiver implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    /**
     * Built from the package name at class load, so the application instance must already exist
     * when this class is first used.
     */
    public static final String USER_STATE_CHANGED_ACTION = MineTorApplication.getInstance().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";

    public static final String ORDER_STATE_CHANGED_ACTION = MineTorApplication.getInstance().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";

    public static final String USER_STATE_KEY = "user_state";

    public static final String ORDER_STATE_KEY = "order_state";

    public static final String PHONE_KEY = "phone";

    public static final String ORDER_ID_KEY = "order_id";

    public static final int DEFAULT_STATUS = -1;

    static {
        // This instance, registered for online-state callbacks, is separate from the receivers
        // created by registerLocalReceiver.
        OnlineStateBusinessService.getInstance().addListener(new StatusBroadcaster());
    }

    public static void register(Context context) {
        registerLocalReceiver(context);
    }

    public static void registerLocalReceiver(Context context) {
        // Each call creates and registers a new receiver for the listed actions; the order
        // builders read the order id from the "params_oid" extra.
        StatusBroadcaster statusBroadcaster = new StatusBroadcaster();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("action_order_finish_success");

        intentFilter.addAction("action_order_status_changed");

        intentFilter.addAction(ServingConstant.ACTION_ORDER_CANCELED_BY_DRIVER);

        intentFilter.addAction(ServingConstant.ACTION_ORDER_CANCEL_BY_PASSENGER);

        intentFilter.addAction("action_order_status_error");

        intentFilter.addAction("action_order_grab_success");


        LocalBroadcastManager.getInstance(context).registerReceiver(statusBroadcaster, intentFilter);
    }

    public final Intent buildCanceledIntent(Intent sourceIntent) {
        Intent intent = new Intent(ORDER_STATE_CHANGED_ACTION);
        intent.putExtra(ORDER_ID_KEY, sourceIntent.getStringExtra("params_oid"));
        // State 7 is sent for both driver and passenger cancellation.
        intent.putExtra(ORDER_STATE_KEY, 7);
        return intent;
    }

    public final Intent buildStatusErrorIntent(Intent sourceIntent) {
        Intent intent = new Intent(ORDER_STATE_CHANGED_ACTION);
        intent.putExtra(ORDER_ID_KEY, sourceIntent.getStringExtra("params_oid"));
        // Status errors carry DEFAULT_STATUS (-1), the same value logStatus shows when the state
        // extra is missing.
        intent.putExtra(ORDER_STATE_KEY, DEFAULT_STATUS);
        return intent;
    }

    public final Intent buildFinishSuccessIntent(Intent sourceIntent) {
        Intent intent = new Intent(ORDER_STATE_CHANGED_ACTION);
        intent.putExtra(ORDER_ID_KEY, sourceIntent.getStringExtra("params_oid"));
        intent.putExtra(ORDER_STATE_KEY, 5);
        return intent;
    }

    public final Intent buildStatusChangedIntent(Intent sourceIntent) {
        Bundle bundle = sourceIntent.getBundleExtra(ServingConstant.PARAM_STATUS_CHANGED_BUNDLE);
        // Returns null, so nothing is broadcast, when the bundle is missing or its order id is
        // empty; a missing status is still sent, as -1.
        if (bundle == null) {
            return null;
        }
        String orderId = bundle.getString(ServingConstant.PARAM_ORDER_CHANGE_OID, null);
        int orderStatus = bundle.getInt(ServingConstant.PARAM_ORDER_CHANGE_STATUS, -1);
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }

        // Audio recording starts only after the order id has passed the check.
        AudioRecordServingCacheManager.INSTANCE.startRecordByType("type_order_status_change");

        Intent intent = new Intent(ORDER_STATE_CHANGED_ACTION);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(ORDER_STATE_KEY, orderStatus);
        return intent;
    }

    public final void sendStatusBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        // The phone is added here rather than in the builders, so every outgoing intent, user or
        // order, carries it.
        intent.putExtra(PHONE_KEY, DriverInfoApi.getInstance().getPhone());
        // sendBroadcastSync runs the matching local receivers on the calling thread before it
        // returns, so the log line is written after they have run.
        LocalBroadcastManager.getInstance(MineTorApplication.getInstance()).sendBroadcastSync(intent);

        logStatus(intent);
    }

    public final void logStatus(Intent intent) {

        String action = intent.getAction();
        String phone = intent.getStringExtra(PHONE_KEY);
        int userStatus = intent.getIntExtra(USER_STATE_KEY, DEFAULT_STATUS);
        int orderStatus = intent.getIntExtra(ORDER_STATE_KEY, DEFAULT_STATUS);
        String oid = intent.getStringExtra(ORDER_ID_KEY);

        StringBuilder builder = new StringBuilder();
        builder.append("StatusBroadcaster action =").append(action)
                .append(" ,phone = ").append(phone)
                .append(USER_STATE_CHANGED_ACTION.equalsIgnoreCase(action) ? " ,userStatus = " + userStatus : " , orderStatus = " + orderStatus + " , oid = " + oid);
        AppLogger.getInstance().log(builder.toString());
    }

    @Override
    public void onStartOff(boolean success, @Nullable Bundle extraMsg) {
        sendStatusBroadcast(buildUserStateIntent());

    }

    public final Intent buildUserStateIntent() {
        Intent intent = new Intent(USER_STATE_CHANGED_ACTION);
        // The state comes from the service at send time; the callback's success argument is not
        // used.
        intent.putExtra(USER_STATE_KEY, OnlineStateBusinessService.getInstance().isOnline() ? 1 : 0);
        return intent;
    }

    @Override
    public void onEndOff(boolean success, @Nullable Bundle extraMsg) {
        sendStatusBroadcast(buildUserStateIntent());

    }

    @Override
    public void onReceive(Context context, Intent sourceIntent) {
        // A null intent or empty action returns before any intent is built.
        if (sourceIntent == null) return;

        String action = sourceIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Intent toSendIntent = null;

        switch (action) {
            case "action_order_finish_success":
                toSendIntent = buildFinishSuccessIntent(sourceIntent);
                break;

            case "action_order_status_changed":
                toSendIntent = buildStatusChangedIntent(sourceIntent);
                break;

            /**
             * 乘客取消和司机取消处理方式一致，都是作为订单取消的统一逻辑
             */
            case ServingConstant.ACTION_ORDER_CANCELED_BY_DRIVER:
            case ServingConstant.ACTION_ORDER_CANCEL_BY_PASSENGER:
                toSendIntent = buildCanceledIntent(sourceIntent);
                break;


            case "action_order_status_error":
                toSendIntent = buildStatusErrorIntent(sourceIntent);
                break;


            // Grab success matches a case but builds nothing, so toSendIntent stays null and
            // sendStatusBroadcast returns early; unlisted actions end the same way.
            case "action_order_grab_success":
        }

        sendStatusBroadcast(toSendIntent);

    }
}
