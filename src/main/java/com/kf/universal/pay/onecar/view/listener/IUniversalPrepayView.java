/*
 * Prepay page contract. The page is handed an intent subject to publish to, updates its pay button
 * from the view model, and updates the prepaid fee from the model together with a separate fee
 * string. It also exposes its wallet delegate.
 */
package com.kf.universal.pay.onecar.view.listener;

import androidx.annotation.NonNull;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;

import io.reactivex.subjects.PublishSubject;

/**
 * The prepay page: its pay button and its prepaid fee.
 */
public interface IUniversalPrepayView extends IUniversalPayView {

    void setPublishSubject(@NonNull PublishSubject<UniversalPrePayIntent> intentSubject);

    void updatePayButton(UniversalViewModel model);

    void updatePrePayFee(UniversalViewModel viewModel, String payFee);

    FinPayDelegate getFinPayDelegate();
}
