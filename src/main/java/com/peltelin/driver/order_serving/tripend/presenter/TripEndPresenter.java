/*
 * Presenter for the trip-end screen. It keeps the order and travel ids, the fetched detail, the
 * current scene, the entry scene and a cached title. Intended sequence: the view calls
 * setSupportScene, then showTitleAndScene stores the ids and calls requestTripEndDetail. On a good
 * response the detail is stored, scene is re-resolved and refresh rebuilds the title bar and the
 * cards. onCreate registers a payment broadcast receiver and onDestroy removes it. A payment
 * broadcast for an order already shown triggers a new fetch. The contact button opens a link or
 * shows a service dialog, pausing and resuming the countdown through EventBus.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.LoadingProvider;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.SystemInfoHelper;
import com.peltelin.driver.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class TripEndPresenter implements TripEndContract.TripEndPresenter {

    /**
     * Starts at 1. It is changed by setSupportScene and replaced by resolveScene after each good
     * response, so it can drift from pageScene.
     */
    public int scene = 1;

    /**
     * Entry scene, set only by setSupportScene; it drives the close button, payability and payment
     * re-fetches.
     */
    public int pageScene = 1;

    public final TripEndInfo tripEndInfo = new TripEndInfo();

    /**
     * Built once. getTitle rebuilds it only while it is empty, so later fetches keep the first
     * non-empty title.
     */
    public String cachedTitle;

    public TripEndActivity view;

    /**
     * Registers itself with the view at construction, so the view must be ready to receive a
     * presenter here.
     */
    public TripEndPresenter(TripEndActivity view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public int getScene() {
        return this.scene;
    }

    @Override
    public int getPageScene() {
        return this.pageScene;
    }


    @Override
    public String getTitle() {
        if (StringUtil.isEmpty(this.cachedTitle)) {
            // The title is built from the orders in tripEndInfo and the current scene. If no
            // detail has been fetched yet, the result depends on what getOrders returns for an
            // empty info.
            this.cachedTitle = new TripEndController().buildTitle(this.view, this.tripEndInfo.getOrders(), getScene());
        }
        return this.cachedTitle;
    }

    public final void updateFooter() {
        this.view.updateTitleBar(getTitle(), createCloseListener(), createContactListener());
    }

    public final void showTripEndCards() {
        this.view.showCards(getScene(), this.tripEndInfo);
    }

    /**
     * Title bar first, then cards; both read the tripEndInfo filled by the last good response.
     */
    public final void refresh() {
        updateFooter();
        showTripEndCards();
    }

    @Override
    public void requestTripEndDetail(final int currentScene) {
        // The loading indicator is dismissed in both callbacks before any other step, including
        // the early return on a null response.
        LoadingProvider.getInstance().show();

        final TripEndInfo info = getTripEndInfo();

        TripEndBiz refreshBiz = new TripEndBiz();
        // The scene maps to two flags: scene 1 gives (false, false), scene 2 gives (true, false)
        // and scene 3 gives (true, true).
        refreshBiz.fetchTripEndDetail(info.getOrderId(), info.getTravelId(), currentScene != 1, currentScene == 3, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String requestPath, NTripDetailResponse response) {
                LoadingProvider.getInstance().dismiss();
                // A null response only hides the loading indicator; the page stays open with its
                // previous content.
                if (response == null) {
                    return;
                }

                // Missing data or a non-zero errno shows the server message and closes the screen.
                if (response.data == null || response.errno != 0) {
                    showErrorAndFinish(response.errmsg);
                    return;
                }

                info.setTripEndDetail(response.data);
                // Only scene is re-resolved here; pageScene keeps the entry value.
                scene = new TripEndController().resolveScene(scene, response.data);

                refresh();
            }

            @Override
            public void onReceiveError(String requestPath, BaseNetResponse error) {
                LoadingProvider.getInstance().dismiss();

                // A null error object leaves the screen open with no message.
                if (error != null) {
                    ToastUtil.showError(error.errmsg);
                    view.finish();
                }
            }
        });
    }

    private void showErrorAndFinish(String message) {
        ToastUtil.showError(message);
        view.finish();
    }

    public final View.OnClickListener createCloseListener() {
        TripEndController controller = new TripEndController();
        // Returns null when the controller hides the close button for this page scene, and
        // updateTitleBar receives that null.
        return controller.showCloseButton(pageScene) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.finish();
            }
        } : null;
    }

    @Override
    public boolean setSupportScene(int scene) {
        // Only scenes 1, 2 and 3 are accepted. Any other value is logged, leaves both fields
        // unchanged and returns false.
        if (1 != scene && 2 != scene && 3 != scene) {
            AppLogger.getInstance().info("TripEndPresenter [setSupportScene] unknown " + scene);
            AppLogger.getInstance().debug("TripEndPresenter [setSupportScene] unknown " + scene);
            return false;
        } else {
            this.scene = scene;
            this.pageScene = scene;
            return true;
        }
    }

    @Override
    public void showTitleAndScene(@NonNull String orderId, final int scene, String travelId) {
        tripEndInfo.setOrderId(orderId);
        tripEndInfo.setTravelId(travelId);
        requestTripEndDetail(scene);
    }

    @Override
    public boolean isPayable() {
        return new TripEndController().isPayable(this.pageScene);
    }

    @Override
    public void onCreate() {
        registerReceiver();
    }


    @Override
    public void onDestroy() {
        // Paired with registerReceiver in onCreate; both use the same receiver instance.
        BroadcastUtil.unregister(this.paymentReceiver);
    }

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_PAYMENT");
        BroadcastUtil.register(this.paymentReceiver, filter);
    }

    /**
     * These static accessors let the anonymous listener and receiver reach presenter state through
     * the enclosing instance.
     */
    public static TripEndActivity viewOf(TripEndPresenter instance) {
        return instance.view;
    }

    public static TripEndInfo tripEndInfoOf(TripEndPresenter instance) {
        return instance.tripEndInfo;
    }

    public static int supportSceneOf(TripEndPresenter instance) {
        return instance.pageScene;
    }

    public static void refreshView(TripEndPresenter instance) {
        instance.refresh();
    }

    public static int sceneOf(TripEndPresenter instance) {
        return instance.scene;
    }

    public static void setScene(TripEndPresenter instance, int value) {
        instance.scene = value;
    }

    public final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no context, intent or action is ignored.
            if ((context == null) || (intent == null) || (null == intent.getAction())) {
                return;
            }

            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                String orderId = intent.getStringExtra("params_oid");
                int payStatus = intent.getIntExtra("params_pay_status", -1);
                String type = intent.getStringExtra("params_pay_type_txt");

                // Payments for orders not on this page are ignored, so other trips' broadcasts
                // cause no re-fetch.
                if (!tripEndInfoOf(TripEndPresenter.this).containsOrder(orderId)) {
                    return;
                }

                AppLogger.getInstance().info("onReceive ACTION_GOT_PAYMENT");

                // The re-fetch uses the entry scene, not the scene resolved from the last
                // response.
                requestTripEndDetail(supportSceneOf(TripEndPresenter.this));

                // The toast appears only when a pay-type text is present and the status is
                // anything but 1, including the -1 used when the extra is absent.
                if (payStatus != 1 && !TextUtils.isEmpty(type)) {
                    ToastUtil.showInfo(type);
                }

            }
        }
    };

    @NonNull
    @Override
    public TripEndInfo getTripEndInfo() {
        return this.tripEndInfo;
    }

    public final View.OnClickListener createContactListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice order: a non-empty customerLink from the detail wins over the
                // city-configured link. If both are empty, the service dialog is shown instead.
                String cityCallPhone = TimeSource.getInstance().getCityConfig().getCustomerServiceLink();
                // Reads the detail stored by the last good fetch.
                String customerLink = tripEndInfoOf(TripEndPresenter.this).getTripEndDetail().customerLink;
                Context context = v.getContext();
                String destPhone;
                if (!StringUtil.isEmpty(customerLink)) {
                    destPhone = customerLink;
                } else {
                    destPhone = cityCallPhone;
                }
                if (!StringUtil.isEmpty(destPhone)) {
                    HomePageNameResolver resolver = HomePageNameResolver.getInstance();
                    resolver.open(context, destPhone);
                } else {
                    /*
                     * 当唤起拨号页面时，暂停倒计时
                     */
                    EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_PAUSE_RELATED"));
                    SystemInfoHelper.showCustomerServiceDialog(context, new SystemInfoHelper.DialogCallback() {
                        @Override
                        public void onButtonClick() {
                            /*
                             * 当唤起拨号页面返回时，恢复倒计时
                             */
                            EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_RESUME_RELATED"));
                        }
                    });
                }
                // The click is tracked in every branch, after the link is opened or the dialog is
                // shown.
                EventTracker.trackOrderInfoImClick(viewOf(TripEndPresenter.this).getPageSource(),
                        getTripEndInfo().getOrderId(),
                        getTripEndInfo().getTravelId(), getTripEndInfo().getStatus());
            }
        };
    }

}
