/*
 * Fills the passenger card from the order held in the order cache and keeps it current. onCreate
 * registers a local receiver for order status changes and draws once. Every such broadcast calls
 * refresh, which rereads the cache and pushes address, status text, lateness rules and contact
 * buttons to the view. onDestroy unregisters the receiver, so the two calls come in pairs.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.SystemInfoHelper;

import app.config8.ApplicationHolder;

/**
 * 乘客卡片：按当前服务的订单填写终点、行程状态和迟到文案，订单状态变化时刷新；电话按钮拨打乘客
 */
public class PassengerInfoPresenter extends IPresenter<IPassengerInfoView> {

    public static final String LOG_PREFIX = "PassengerInfoPresenter -> ";

    public PassengerCardTopViewLayout cardTopLayout;

    /**
     * Reads nothing from the intent; refresh takes the order from the cache.
     */
    public final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public PassengerInfoPresenter(Context context) {
        super(context);
    }

    public void bindCardTopLayout(PassengerCardTopViewLayout layout) {
        this.cardTopLayout = layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration and removal both go through the application's LocalBroadcastManager, so
        // they reach the same manager.
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication())
                .registerReceiver(orderStatusReceiver, new IntentFilter("action_order_status_changed"));
        // Draws at once instead of waiting for the first status broadcast.
        refresh();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
        if (view != null) {
            view.onDestroy();
        }
    }

    public void refresh() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Without a view or a current order nothing is touched, and the card keeps its previous
        // contents.
        if (view == null || order == null) {
            return;
        }
        view.setOrderInfo(order);
        view.setToAddress(order.mToAddr);
        view.setTripStatus(tripStatus(order.mStatus));
        view.updateLateControl(order.lateControl);
        // A fresh default control object is built on each refresh; it is not taken from the order.
        view.updateContactButton(new IMServiceProvider.ContactBtnControlInfo());
    }

    /**
     * Maps 1, 2 and 4 to the pickup, waiting and sending-off texts; any other status, such as 0 or
     * 5, yields null.
     */
    private String tripStatus(int status) {
        switch (status) {
            case CommonNOrderInfo.STATUS_PICKUP:
                return context.getString(R.string.hh_main_passenger_info_status_pickup);
            case CommonNOrderInfo.STATUS_WAITING:
                return context.getString(R.string.hh_main_passenger_info_status_waiting);
            case CommonNOrderInfo.STATUS_SENDOFF:
                return context.getString(R.string.hh_main_passenger_info_status_sendoff);
            default:
                return null;
        }
    }

    public void onPhoneClicked() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // Builds a tel: URI from the cached order: a phone of 12345 gives tel:12345.
        SystemInfoHelper.dialPhone(context, "tel:" + order.passengerPhone);
    }

    public void onImClicked() {
        AppLogger.getInstance().info(LOG_PREFIX + "no chat service for this order");
    }
}
