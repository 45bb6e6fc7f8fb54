/*
 * The contract a pay page view keeps with its presenter: showLoading with the Action in progress,
 * then showContent or showErrorView, and update with each new view model.
 */
package com.kf.universal.pay.biz.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;

/**
 * A view of the pay page that the presenter drives: loading for an action, the content, success,
 * an error, and each new view model.
 */
public interface IUniversalPayView {

    /** What the view is loading for: the pay info, or a tap on the pay button. */
    enum Action {
        /**
         * Passed to showLoading, so a view can tell a bill fetch from a pay in progress.
         */
        GET_PAY_INFO, CLICK_PAY_BTN
    }

    View getView();

    void showLoading(@NonNull Action action, String message);

    void showContent();

    void showSuccess();

    void showErrorView(ErrorMessage errorMessage);

    void showErrorDialog(ErrorMessage errorMessage);

    void setViewEnabled(boolean enabled);

    void update(UniversalViewModel viewModel);

    void setPayParams(UniversalPayParams payParams);
}
