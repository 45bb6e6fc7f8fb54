/*
 * Presenter of the prepay page, whose single prepay view receives loading, content, errors and
 * view models from the base class. After each fetched pay info it also refreshes the view's pay
 * button and prepay fee. handleViewIntent turns the view's intents into paying, changing the
 * channel, opening links or closing the page.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.content.Context;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

import java.util.Collections;
import java.util.List;

/**
 * The prepay page's presenter: the prepay view's pay button and fee follow the pay info; it acts
 * on what the view publishes.
 */
public class UniversalPrePayPresenter extends UniversalPayBasePresenter {
    private final IUniversalPrepayView view;

    public UniversalPrePayPresenter(Context context, UniversalPayParams params, IUniversalPrepayView view) {
        super(context, params);
        this.view = view;
    }

    @Override
    protected List<IUniversalPayView> views() {
        // One fixed view, so every base-class call that walks views() reaches only this one.
        return Collections.singletonList(view);
    }

    @Override
    protected void onPayInfo(PayInfo info) {
        // Runs after the base class has set viewModel, so both calls get the new model.
        view.updatePayButton(viewModel);
        view.updatePrePayFee(viewModel, info.payFee);
    }

    /**
     * Intent types not listed here are ignored, and a back tap finishes the page only if the
     * context is an Activity.
     */
    public void handleViewIntent(UniversalPrePayIntent intent) {
        if (intent instanceof UniversalPrePayIntent.PayBtnClick) {
            doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        } else if (intent instanceof UniversalPrePayIntent.PayMethodChange) {
            UniversalPrePayIntent.PayMethodChange change = (UniversalPrePayIntent.PayMethodChange) intent;
            selectChannel(change.channelId, change.selected);
        } else if (intent instanceof UniversalPrePayIntent.PayMethodClick) {
            openUrl(((UniversalPrePayIntent.PayMethodClick) intent).url);
        } else if (intent instanceof UniversalPrePayIntent.ProtocolBtnClick) {
            openUrl(((UniversalPrePayIntent.ProtocolBtnClick) intent).url);
        } else if (intent instanceof UniversalPrePayIntent.BackClick) {
            doQuit(true);
        }
    }
}
