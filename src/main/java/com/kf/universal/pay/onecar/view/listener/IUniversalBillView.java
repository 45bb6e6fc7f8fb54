/*
 * Contract for the pay page's bill area: its root view, three display states (loading, bill and
 * refresh), and whether the area is expanded.
 */
package com.kf.universal.pay.onecar.view.listener;

import android.view.View;

import com.kf.universal.pay.sdk.method.model.PayBillDetail;

/**
 * The bill of the pay page: loading, the bill, or a refresh button.
 */
public interface IUniversalBillView {

    View getView();

    void showBill(PayBillDetail billDetail);

    void showRefresh();

    void showLoading();

    boolean isExpanded();
}
