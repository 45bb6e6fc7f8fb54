/*
 * Carries destination-change requests and results between components as broadcasts.
 * broadcastRequest and broadcastResult pack a model into an intent under one extra key. A
 * ModifyDestinationReceiver registered through registerReceiver unpacks that model and checks that
 * the order is in the local order store. It then plays the speech and optional toast before
 * handing the model to its subclass. Replies are routed to a push-message parser.
 * fetchOrderAndLogDestination reloads an order only to log its current destination.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.TtsServiceProvider;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import java.io.Serializable;

import orderservice.OrderQueryApi;

import order.Order;

import orderservice.OrderManager;

/**
 * 修改目的地辅助类
 */
public class ModifyDestinationHelper {

    /**
     * 请求修改目的地的广播 action
     */
    public static final String ACTION_REQUEST_MODIFY_DESTINATION = "action_request_modify_destination";

    /**
     * 修改目的地结果的广播 action
     */
    public static final String ACTION_DESTINATION_MODIFIED_BY_PASSENGER = "action_destination_modified_by_passenger";

    /**
     * Requests and results share this one key, so a receiver tells them apart by the intent
     * action, not by the key.
     */
    public static final String EXTRA_DATA_MODEL = "dataModel";

    public static final String LOG_TAG = "ModifyDestinationHelper -> ";

    /**
     * 广播修改目的地的请求模型
     */
    public static void broadcastRequest(RequestModifyDestinationModel model) {
        // The lambda fills the intent that BroadcastUtil builds for this action, and the receiver
        // reads the model back as a Serializable extra.
        BroadcastUtil.sendBroadcast(ACTION_REQUEST_MODIFY_DESTINATION, intent -> putRequestModel(model, intent));
    }

    /**
     * 广播修改目的地的结果模型
     */
    public static void broadcastResult(ModifyDestinationResultModel model) {
        BroadcastUtil.sendBroadcast(ACTION_DESTINATION_MODIFIED_BY_PASSENGER, intent -> putResultModel(model, intent));
    }

    public static void dispatchReply(ModifyDestinationReplyResponse response) {
        // Looks up the parser registered under key 54 and does nothing when none is registered.
        AbsModifyDestPushMsgParser parser = AbsModifyDestPushMsgParser.getParser(54);
        if (parser != null) {
            parser.handleReply(response);
        }
    }

    public static boolean isViewControllerActive() {
        return BaseViewController.sActive;
    }

    public static Intent putRequestModel(RequestModifyDestinationModel model, Intent intent) {
        intent.putExtra(EXTRA_DATA_MODEL, model);
        return intent;
    }

    public static Intent putResultModel(ModifyDestinationResultModel model, Intent intent) {
        intent.putExtra(EXTRA_DATA_MODEL, model);
        return intent;
    }

    public static ModifyDestinationResultModel getResultModel(Intent intent) {
        // Returns null when the extra is missing or holds another type, so callers only need a
        // null check.
        Serializable serializable = intent.getSerializableExtra(EXTRA_DATA_MODEL);
        if (serializable instanceof ModifyDestinationResultModel) {
            return (ModifyDestinationResultModel) serializable;
        }
        return null;
    }

    public static void unregisterReceiver(ModifyDestinationReceiver receiver) {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    public static void registerReceiver(ModifyDestinationReceiver receiver) {
        // One filter covers both actions, so a single receiver instance handles requests and
        // results and onReceive switches on the action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ModifyDestinationHelper.ACTION_DESTINATION_MODIFIED_BY_PASSENGER);
        filter.addAction(ModifyDestinationHelper.ACTION_REQUEST_MODIFY_DESTINATION);
        BroadcastUtil.registerReceiver(receiver, filter);
    }

    public static void fetchOrderAndLogDestination(String orderId) {
        Intent callbackIntent = new Intent();
        callbackIntent.putExtra("params_oid", orderId);
        // The callback only logs. An error, a null order or a missing destination ends without any
        // effect.
        OrderManager.getInstance().getOrderQueryApi().queryOrder(orderId, false, null, new OrderQueryApi.QueryCallback() {
            @Override
            public void onOrderLoaded(Order order) {
                if (order == null) {
                    return;
                }
                MapServiceProvider.Poi poi = order.getDestinationPoi();
                if (poi == null) {
                    return;
                }
                AppLogger.getInstance().log("乘客修改目的地，收到push后请求dOrderDetail接口更新订单信息，当前order目的地名称：" + poi.name + "，经度（lng）：" +
                        poi.longitude + "，纬度(lat)：" + poi.latitude);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Subclasses supply only the two callbacks. onReceive and preHandle are final, so the order
     * check and the speech handling always run before either callback.
     */
    public static abstract class ModifyDestinationReceiver extends BroadcastReceiver {

        /**
         * Static, so every receiver instance shares it: -1 means there is nothing to stop, and any
         * other value is the id returned by the last speak call.
         */
        public static int ttsId = -1;
        public static final long TOAST_DELAY_MS = 300;

        public static void showToast(String toast) {
            ToastServiceProvider.getInstance().showToast(toast);
        }

        /**
         * Brings the app forward and replaces any unfinished speech with tts. If a toast is given,
         * it is posted 300 ms later; the request path passes null, so it never shows a toast.
         */
        public final void preHandle(String tts, final String toast) {
            AppLogger.getInstance().log(LOG_TAG + "preHandle " + tts);
            com.didi.sdk.foundation.tools.ActivityUtilKt.activateApp();
            // 停止上一条尚未播报完的语音
            if (ttsId != -1) {
                TtsServiceProvider.getInstance().stopSpeak(ttsId);
                ttsId = -1;
            }
            // The id is stored so that the next preHandle call, from any receiver, can cut this
            // utterance off.
            ttsId = TtsServiceProvider.getInstance()
                    .speak(tts, 3);
            if (!TextUtils.isEmpty(toast)) {
                // The toast is shown TOAST_DELAY_MS after the speech is queued; a null or empty
                // toast skips the post entirely.
                Schedulers.postDelayed(() -> {
                    showToast(toast);
                }, TOAST_DELAY_MS);
            }
        }

        /**
         * 收到请求乘客修改目的地的广播后会回调到此
         */
        public abstract void onRequestReceived(RequestModifyDestinationModel requestModel);

        /**
         * 收到修改目的地结果的广播后回调
         */
        public abstract void onResultReceived(ModifyDestinationResultModel resultModel);

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null or empty action returns early, because a switch on a null String would throw.
            if (TextUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                case ACTION_REQUEST_MODIFY_DESTINATION:
                    AppLogger.getInstance().d(LOG_TAG + "onReceive ACTION_REQUEST_MODIFY_DESTINATION ");
                    RequestModifyDestinationModel model = (RequestModifyDestinationModel) intent.getSerializableExtra(EXTRA_DATA_MODEL);
                    // Broadcasts for orders absent from the local order store are dropped without
                    // speech or callback.
                    if (model != null && OrderManager.getInstance()
                            .getOrderStore().findOrder(model.oid) != null) {
                        preHandle(model.tts, null);
                        onRequestReceived(model);
                    }
                    break;
                case ACTION_DESTINATION_MODIFIED_BY_PASSENGER:
                    AppLogger.getInstance().d(LOG_TAG + "onReceive ACTION_RECEIVE_MODIFY_DESTINATION_RESULT ");
                    // The result path uses the type-checked reader, so an extra of the wrong type
                    // becomes null and is dropped.
                    ModifyDestinationResultModel resultModel = getResultModel(intent);
                    if (resultModel != null && OrderManager.getInstance()
                            .getOrderStore().findOrder(resultModel.oid) != null) {
                        preHandle(resultModel.tts, resultModel.toast);
                        onResultReceived(resultModel);
                    }

                    break;
            }
        }
    }
}
