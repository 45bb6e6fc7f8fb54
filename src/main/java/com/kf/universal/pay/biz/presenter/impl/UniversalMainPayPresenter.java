/*
 * Runs the main cashier page. The base presenter fetches pay info and does the paying; this
 * presenter supplies the main and bottom views and shows each fetched bill in the main view's bill
 * area. handleViewIntent and handleBillIntent turn what the views publish into base-class actions:
 * fetching again, choosing a channel, paying, opening links or informing the host's view
 * callbacks. Intents of any other kind are ignored.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.content.Context;

import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The main cashier's presenter: the main view with its bill and the bottom bar; it acts on what
 * they publish.
 */
public class UniversalMainPayPresenter extends UniversalPayBasePresenter {
    private final IUniversalPayMainView mainView;
    private final IUniversalPayBottomView bottomView;

    public UniversalMainPayPresenter(Context context, UniversalPayParams params,
                                     IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        super(context, params);
        this.mainView = mainView;
        this.bottomView = bottomView;
    }

    @Override
    protected List<IUniversalPayView> views() {
        // Main view first, then bottom bar: the list the base presenter works with.
        return Arrays.asList(mainView, bottomView);
    }

    /**
     * Called with each fetched pay info. With no bill area nothing happens; with no billDetail the
     * area offers a refresh instead.
     */
    @Override
    protected void onPayInfo(PayInfo info) {
        IUniversalBillView billView = mainView.getBillView();
        if (billView != null) {
            if (info.billDetail != null) {
                billView.showBill(info.billDetail);
            } else {
                billView.showRefresh();
            }
        }
    }

    public void handleViewIntent(UniversalMainPayIntent intent) {
        if (intent instanceof UniversalMainPayIntent.PayBtnClick) {
            doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        } else if (intent instanceof UniversalMainPayIntent.PayMethodChange) {
            UniversalMainPayIntent.PayMethodChange change = (UniversalMainPayIntent.PayMethodChange) intent;
            // Passes the channel id and whether it is now selected to the base class.
            selectChannel(change.channelId, change.selected);
        } else if (intent instanceof UniversalMainPayIntent.UpdatePayInfo) {
            doGetPayInfo();
        } else if (intent instanceof UniversalMainPayIntent.PayMethodClick) {
            openUrl(((UniversalMainPayIntent.PayMethodClick) intent).url);
        } else if (intent instanceof UniversalMainPayIntent.OnExplainViewClick) {
            openUrl(((UniversalMainPayIntent.OnExplainViewClick) intent).url);
        } else if (intent instanceof UniversalMainPayIntent.GoodsClick) {
            openUrl(((UniversalMainPayIntent.GoodsClick) intent).url);
        } else if (intent instanceof UniversalMainPayIntent.TimesCardID) {
            setTimesCardID(((UniversalMainPayIntent.TimesCardID) intent).id);
        } else if (intent instanceof UniversalMainPayIntent.AddChannelID) {
            addChannelId(((UniversalMainPayIntent.AddChannelID) intent).channelId);
        } else if (intent instanceof UniversalMainPayIntent.RemoveChannelID) {
            removeChannelID(((UniversalMainPayIntent.RemoveChannelID) intent).channelId);
        } else if (intent instanceof UniversalMainPayIntent.CheckBoxClick) {
            // A checkbox tap fetches pay info again, as UpdatePayInfo does.
            doGetPayInfo();
        } else if (intent instanceof UniversalMainPayIntent.ShowNormalView) {
            // Every host view callback hears it; with none registered nothing happens.
            for (PayViewCallback callback : payViewCallbacks) {
                callback.onShowNormalView(((UniversalMainPayIntent.ShowNormalView) intent).confirmArrival);
            }
        } else if (intent instanceof UniversalMainPayIntent.ShowOtherView) {
            for (PayViewCallback callback : payViewCallbacks) {
                callback.onShowOtherView(((UniversalMainPayIntent.ShowOtherView) intent).type);
            }
        }
    }

    /**
     * A bill refresh fetches the whole pay info again instead of the bill alone, because the bill
     * arrives inside the pay info and is shown through onPayInfo.
     */
    public void handleBillIntent(UniversalBillIntent intent) {
        if (intent instanceof UniversalBillIntent.RefreshBill) {
            doGetPayInfo();
        } else if (intent instanceof UniversalBillIntent.OnExplainViewClick) {
            openUrl(((UniversalBillIntent.OnExplainViewClick) intent).url);
        }
    }
}
