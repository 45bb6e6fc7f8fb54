/*
 * Keeps the bottom slider in step with the current serving order. onCreate registers a fee
 * listener with ChargeService and a local order-status receiver, then loads the order; onDestroy
 * removes both. Two paths feed renderWith. A status load sets the slider text from the order
 * status, while a fee update for the current order sets the fee title, text and visibility. Each
 * render stores the order in orderInfo and pushes the model to the view. A completed slide is
 * passed to listener with a null bundle.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.charge.ChargeService;
import com.peltelin.driver.order_serving.charge.IChargeUpdateListener;
import com.peltelin.driver.order_serving.charge.NOrderRealTimeFee;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.CommonUtils;
import com.peltelin.driver.util.StringUtil;

import app.config8.ApplicationHolder;

import refresh.ShootFragment;

public class BottomBarPresenter extends IPresenter<IBottomBarView> implements ServingConstant {

    public static final String LOG_PREFIX = "BottomBarPresenter -> ";

    /**
     * Cost Service Change Listener
     */
    public final IChargeUpdateListener chargeUpdateListener = new IChargeUpdateListener() {
        @Override
        public void onFeeUpdated(NOrderRealTimeFee fee) {
            if (fee == null) {
                return;
            }
            NOrderInfo info;
            boolean isCurrentOrder;
            // A failure fetching the current order or comparing ids, such as a null order or null
            // order id, is caught here and the update is dropped.
            try {
                info = OrderServingClient.getCurrentServingOrder();
                isCurrentOrder = info.mOrderId.equals(fee.orderId);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Fees for any other order are ignored, so they cannot overwrite what is shown for the
            // current one.
            if (!isCurrentOrder) {
                return;
            }
            // The fee model leaves sliderText null, so renderModel keeps the existing slider text.
            // Passing updateCostOnly true is what makes the fee fields get applied.
            BottomBarModel model = new BottomBarModel();
            model.costVisible = true;
            model.feeText = formatFee(MineTorApplication.getInstance(), fee.fee);
            model.clickable = true;
            model.feeTitle = info.priceTypeText;
            renderWith(info, model, true);
        }
    };


    /**
     * Order status change broadcast
     */
    public final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (StringUtil.isBlank(action)) {
                return;
            }

            // Only the status-changed action is handled: it shows the refresh helper and reloads
            // the order, which re-renders the slider text.
            switch (action) {
                case "action_order_status_changed":
                    if (getRefreshHelper() != null) {
                        getRefreshHelper().show();
                    }
                    loadOrderInfo();
                    AppLogger.getLogger().d("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Recently updated order details
     */
    public NOrderInfo orderInfo;

    /**
     * Event notifications in the bottom column
     */
    public IBottomBar listener;

    /**
     * Auto Refresh
     */
    public ShootFragment refreshHelper;

    /**
     * The receiver is registered with LocalBroadcastManager, so it only receives in-process
     * broadcasts. onDestroy must unregister it.
     */
    private void registerOrderStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).registerReceiver(orderStatusReceiver, intentFilter);
    }

    public BottomBarPresenter(Context context) {
        super(context);

    }

    @Override
    public void onDestroy() {
        // Removing both callbacks here stops fee updates and broadcasts from reaching a destroyed
        // presenter.
        ChargeService.getInstance().removeListener(chargeUpdateListener);
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
    }

    /**
     * This is called from the component's onBind slide listener. It does nothing until setListener
     * has supplied a listener.
     */
    public void onSlideConfirm() {
        if (listener != null) {
            listener.onListenerAction(null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ChargeService.getInstance().addListener(chargeUpdateListener);
        registerOrderStatusReceiver();
        // The refresh helper is built from the already attached view. A fee callback arriving
        // before this line finds refreshHelper null, which renderModel guards against.
        refreshHelper = new ShootFragment(view);
        refreshHelper.show();
        loadOrderInfo();
    }


    /**
     * If fetching the order fails, nothing is rendered. The model starts out clickable, and any
     * status other than 1, 2 or 4 leaves the bar untouched.
     */
    public final void loadOrderInfo() {
        NOrderInfo info;
        try {
            info = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BottomBarModel model = new BottomBarModel();
        model.clickable = true;
        model = buildStatusModel(model, info);
        if (model == null) {
            return;
        }
        renderWith(info, model, false);
    }

    public void setListener(IBottomBar listener) {
        this.listener = listener;
    }

    /**
     * Fills sliderText on the same model instance and returns it. For a status outside 1, 2 and 4
     * it returns null, which callers treat as "do not render".
     */
    public final BottomBarModel buildStatusModel(BottomBarModel model, NOrderInfo orderRes) {
        // Slider text by order status
        switch (orderRes.getOrderStatus()) {
            case 1:
                model.sliderText = StringUtil.getString(context, R.string.hh_main_go_pick_get_psnger_txt);
                break;
            case 2:
                model.sliderText = StringUtil.getString(context, R.string.hh_main_order_ongoing_confirm_start_txt);
                break;
            case 4:
                model.sliderText = StringUtil.getString(context, R.string.hh_main_order_ongoing_receivables);
                break;
            default:
                return null;
        }
        return model;
    }

    /**
     * orderInfo is updated before rendering, even when renderModel then returns early on a null
     * model.
     */
    public final void renderWith(NOrderInfo orderRes, BottomBarModel model, boolean updateCostOnly) {
        this.orderInfo = orderRes;
        renderModel(orderRes, model, updateCostOnly);
    }

    private void renderModel(NOrderInfo orderRes, BottomBarModel model, boolean updateCostOnly) {
        if (model == null) {
            return;
        }

        // Fee fields are applied only on fee updates. Status renders skip them, so the last fee
        // shown stays in place.
        if (updateCostOnly) {
            view.setFeeTitle(model.feeTitle);
            view.setFeeText(model.feeText);
            view.setCostVisibility(model.costVisible);
        }

        view.setClickable(model.clickable);
        // A blank slider text leaves the current text unchanged, while clickable is applied on
        // every render.
        if (!StringUtil.isBlank(model.sliderText)) {
            view.setSliderText(model.sliderText);
        }

        if (refreshHelper != null) {
            refreshHelper.show();
        }
    }

    private ShootFragment getRefreshHelper() {
        return refreshHelper;
    }

    public static String formatFee(Context context, double value) {
        return formatFeeText(context, value);
    }

    /**
     * Price formatting
     */
    public static String formatFeeText(final Context context, double fee) {
        // Zero and negative fees clamp to 0. After rounding to two places, String.valueOf gives
        // for example 12.5 -> "12.5", which is padded to "12.50", and 0 -> "0.0", which becomes
        // "0.00".
        if (fee <= 0) fee = 0;

        fee = roundFee(fee, 2);

        String feeString = String.valueOf(fee);
        int lastIndexOf = feeString.lastIndexOf(".");
        // With no dot, ".00" is appended. With a single digit after the dot, one "0" is appended;
        // for example "3.0" becomes "3.00".
        if (lastIndexOf < 0) {
            feeString += ".00";
        } else if (lastIndexOf == feeString.length() - 2) {
            feeString += "0";
        }
        // The padded amount is inserted into the fee label string resource.
        return StringUtil.getFormattedString(context, R.string.hh_main_real_fee_label, feeString);
    }

    /**
     * Delegates to CommonUtils.roundDouble, so the rounding mode is whatever that method uses.
     */
    public static double roundFee(double value, int places) {
        return CommonUtils.roundDouble(value, places);
    }


}
