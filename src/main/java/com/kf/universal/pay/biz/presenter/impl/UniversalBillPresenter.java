/*
 * Runs the bill page. getBillDetail shows loading, asks the pay server for the bill and, on
 * success, passes it to the interceptor first and then to the view. On failure the view shows a
 * refresh button. handleBillIntent acts on what the view publishes: a refresh fetches again, and
 * an explanation tap is handed to the interceptor as a view Intent.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kf.universal.base.http.HttpManager;
import com.kf.universal.base.http.UniversalPayService;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.config.PayNetConfig;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import java.util.HashMap;

/**
 * The bill page's presenter: fetches the bill into its view (a refresh button when it can't) and
 * acts on what the view publishes.
 */
public class UniversalBillPresenter implements IUniversalBillPresenter {
    private final Context context;
    private final IUniversalBillView view;
    /**
     * Built for the pay host and client path, with the bill's params.
     */
    private final HttpManager httpManager;
    private final UniversalPayService service;
    /**
     * Optional and settable at any time; it is read when each answer arrives, so the latest one
     * set receives it.
     */
    private Interceptor interceptor;

    public UniversalBillPresenter(Context context, UniversalPayParams params, IUniversalBillView view) {
        this.context = context;
        this.view = view;
        httpManager = new HttpManager(context, params, PayNetConfig.PAY_HOST + PayNetConfig.GULFSTREAM_CLIENT_PATH);
        service = httpManager.createRpcService(UniversalPayService.class);
    }

    @Override
    public void getBillDetail() {
        // Loading shows before the request, so it stays until showBill or showRefresh replaces it.
        view.showLoading();
        // Sends an empty map through createParams, so only what the manager adds is sent.
        service.getBillDetail(httpManager.createParams(new HashMap<String, Object>()),
                new HttpCallback<>(context, PayBillDetail.class, new PayServiceCallback<PayBillDetail>() {
                    @Override
                    public void onSuccess(PayBillDetail response) {
                        if (interceptor != null) {
                            // The interceptor sees the bill before the view shows it.
                            interceptor.onBillDetail(response);
                        }
                        view.showBill(response);
                    }

                    @Override
                    public void onFail(Error error) {
                        view.showRefresh();
                    }
                }));
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Intents of other kinds are ignored.
     */
    public void handleBillIntent(UniversalBillIntent intent) {
        if (intent instanceof UniversalBillIntent.RefreshBill) {
            getBillDetail();
        } else if (intent instanceof UniversalBillIntent.OnExplainViewClick) {
            String url = ((UniversalBillIntent.OnExplainViewClick) intent).url;
            // Without an interceptor or a url the tap does nothing, since the presenter starts no
            // Intent itself.
            if (interceptor != null && url != null) {
                interceptor.onIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
