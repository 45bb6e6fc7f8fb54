/*
 * Manager of a pay page, which gives access to its presenter, forwards the host's activity results
 * and is released with the page.
 */
package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;

/**
 * A pay page's manager: its presenter, the page's activity results and its release.
 */
public interface IUniversalPayManager {

    IUniversalPayPresenter getPresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
