/*
 * Bottom-bar contract on top of IUniversalPayView, covering the confirm-arrival mode, the pay
 * button text and the cash text.
 */
package com.kf.universal.pay.onecar.view.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.kf.universal.pay.biz.ui.IUniversalPayView;

/**
 * The pay page's bottom bar: the price, the pay button and the cash text.
 */
public interface IUniversalPayBottomView extends IUniversalPayView {

    void showConfirmArrival();

    void setPayBtn(@NonNull String btnText);

    void setCashText(String text);

    /** Hides the whole bar. */
    default void hideBottom() {
        // Implementations need no override; the default only changes the visibility of the view
        // that getView returns.
        getView().setVisibility(View.GONE);
    }
}
