/*
 * Main pay view contract: it gives out its bill view and its wallet delegate, shows tip dialogs,
 * takes the bottom bar from outside, and reports its last Action.
 */
package com.kf.universal.pay.onecar.view.listener;

import androidx.annotation.NonNull;

import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;

/**
 * The main view of the pay page: it holds the bill view and the bottom bar.
 */
public interface IUniversalPayMainView extends IUniversalPayView {

    IUniversalBillView getBillView();

    FinPayDelegate getFinPayDelegate();

    void showTipDialog(@NonNull String text);

    void setBottomView(IUniversalPayBottomView bottomView);

    IUniversalPayView.Action getLastAction();
}
