/*
 * Manager of a bill page, which gives access to its presenter, starts the bill fetch, forwards
 * activity results and is released with the page.
 */
package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;

/**
 * A bill page's manager: its presenter, fetching the bill, activity results and its release.
 */
public interface IUniversalBillManager {

    IUniversalBillPresenter getPresenter();

    void doGetBillDetail();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
