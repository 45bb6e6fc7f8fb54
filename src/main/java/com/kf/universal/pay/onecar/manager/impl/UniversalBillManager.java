/*
 * Connects a bill-detail view to its presenter through an RxJava PublishSubject. The constructor
 * gets the presenter from UniversalPayPresenterFactory, hands the subject to the view, and
 * subscribes, so each UniversalBillIntent the view emits is passed to
 * UniversalBillPresenter.handleBillIntent. Callers ask for data with doGetBillDetail and call
 * release to stop the forwarding.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.onecar.manager.IUniversalBillManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import functions.ValueConsumer;

/*********************************************************
 **
 **    Description:    订单详情页的管理类
 **                    @see IUniversalBillManager
 **
 */
@Keep
public class UniversalBillManager implements IUniversalBillManager {

    private static final String TAG = "UniversalBillManager";
    //账单V接口订阅者
    private Disposable mBillDisposable;
    //账单V接口发布者
    private PublishSubject<UniversalBillIntent> mBillSubject = PublishSubject.create();

    private IUniversalBillPresenter mPresenter;
    private IUniversalBillView mView;

    public UniversalBillManager(Fragment fragment, UniversalPayParams params, IUniversalBillView view) {
        // The presenter is obtained before init, because bind's subscription forwards intents to
        // it.
        mPresenter = UniversalPayPresenterFactory.get(fragment, params, view);
        init(fragment.getActivity(), params, view);
    }

    public UniversalBillManager(Activity context, UniversalPayParams params, IUniversalBillView view) {
        mPresenter = UniversalPayPresenterFactory.get(context, params, view);
        init(context, params, view);
    }

    private void init(Context context, UniversalPayParams params, IUniversalBillView view) {
        this.mView = view;
        bind();
    }

    /**
     * Returns early on a null view and leaves mBillDisposable null, which release checks for. The
     * casts below require the view to be a UniversalPayBillDetailView and the presenter to be a
     * UniversalBillPresenter.
     */
    private void bind() {
        if (mView == null) {
            return;
        }
        ((UniversalPayBillDetailView)mView).setPublishSubject(mBillSubject);
        // A PublishSubject keeps no past items, so only intents emitted after this subscribe reach
        // the presenter.
        mBillDisposable = mBillSubject.subscribe(new ValueConsumer<UniversalBillIntent>() {
            @Override
            public void accept(UniversalBillIntent intent) {
                ((UniversalBillPresenter) mPresenter).handleBillIntent(intent);
            }
        });

    }

    @Override
    public IUniversalBillPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void release() {
        // Disposing only ends the subscription. The view still holds the subject, but what it
        // emits afterwards is no longer delivered.
        if(mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }

    @Override
    public void doGetBillDetail() {
        mPresenter.getBillDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
