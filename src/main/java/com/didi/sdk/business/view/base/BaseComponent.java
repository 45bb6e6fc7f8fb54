/*
 * Builds one part of a page from a view and a presenter, then relays the page's lifecycle to that
 * presenter. init must run before any lifecycle call: it makes the view, then the presenter, links
 * them and calls onBind, so later calls reach the presenter made here. A null presenter is
 * allowed, and every relay then does nothing.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A part of a page made of a view and its presenter. {@link #init} creates both (the view puts
 * itself into the given container), hands the view to the presenter and lets the subclass bind
 * them; the page forwards its lifecycle to the presenter through the component.
 */
public abstract class BaseComponent<V extends DetectCallback, P extends IPresenter<V>> {

    /**
     * Set only by init; null until then.
     */
    public V mView;
    public P mPresenter;

    public final void init(Context context, ViewGroup container, String params) {
        mView = createView(context, container, params);
        mPresenter = createPresenter(context, params);
        // The presenter gets its view before onBind runs, so onBind sees the two already linked.
        if (mPresenter != null) {
            mPresenter.setView(mView);
        }
        onBind(mView, mPresenter);
    }

    public abstract V createView(Context context, ViewGroup viewGroup, String params);

    public abstract P createPresenter(Context context, String params);

    /**
     * Hook called last in init; the presenter may be null here if createPresenter returned null.
     */
    public void onBind(V view, P presenter) {
    }

    public V getView() {
        return mView;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void onCreate(Bundle bundle) {
        if (mPresenter != null) {
            mPresenter.onCreate(bundle);
        }
    }

    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
