/*
 * Wires the prepay page in the same pattern as the main checkout, but with a single view and two
 * RxJava PublishSubjects. The view publishes UniversalPrePayIntent on mViewSubject and the
 * presenter publishes UniversalResultIntent on mResultSubject. Both streams are subscribed here
 * and forwarded to UniversalPrePayPresenter. Activity results go straight to the presenter, and
 * release quits the presenter before disposing both subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import functions.ValueConsumer;

/*********************************************************
 **
 **    Description:    预支付页管理
 **                    @see IUniversalPayManager
 */
@Keep
public class UniversalPrePayManager implements IUniversalPayManager {
    private static final String TAG = "UniversalPrePayManager";

    private Disposable mResultDisposable;
    /**
     * Passed to the presenter in bind; the results it publishes come back to it through
     * handleResultIntent.
     */
    private PublishSubject<UniversalResultIntent> mResultSubject = PublishSubject.create();


    private IUniversalPayPresenter mPresenter;
    private IUniversalPrepayView mView;
    /**
     * The view's only channel to the presenter; nothing reaches the presenter until bind has
     * subscribed.
     */
    private PublishSubject<UniversalPrePayIntent> mViewSubject = PublishSubject.create();
    private Disposable mViewDisposable;

    /**
     * @param mainView    预支付页的view
     */
    public UniversalPrePayManager(Fragment fragment, UniversalPayParams params,
                                  IUniversalPrepayView mainView) {
        // The three-argument factory call supplies the presenter that bind casts to both
        // UniversalPayBasePresenter and UniversalPrePayPresenter.
        mPresenter = UniversalPayPresenterFactory.get(fragment, params, mainView);
        init(fragment.getActivity(), params, mainView);
    }

    //重载方法，支持Fragment或者Activity
    public UniversalPrePayManager(Activity activity, UniversalPayParams params,
                                  IUniversalPrepayView mainView) {
        mPresenter = UniversalPayPresenterFactory.get(activity, params,
                mainView);
        init(activity, params, mainView);
    }

    private void init(Context context, UniversalPayParams params,
                      IUniversalPrepayView mainView) {
        mView = mainView;
        // Called without a null check; the factory rejects a null view before construction.
        mView.setPayParams(params);

        bind();
    }

    private void bind() {
        // With a null presenter or view, nothing is subscribed and both disposables stay null,
        // which release handles.
        if (mPresenter != null && mView != null) {
            //把view事件发布者设置给view
            mView.setPublishSubject(mViewSubject);
            //把result事件发布者设置给presenter
            ((UniversalPayBasePresenter)mPresenter).setPublishSubject(mResultSubject);

            //订阅view层发出的事件
            mViewDisposable = mViewSubject.subscribe(new ValueConsumer<UniversalPrePayIntent>() {
                // Runs for each intent the view publishes after the subscription, in the thread
                // that publishes it.
                @Override
                public void accept(UniversalPrePayIntent intent) {
                    ((UniversalPrePayPresenter) mPresenter).handleViewIntent(intent);
                }
            });

            //订阅result发出的事件
            mResultDisposable = mResultSubject.subscribe(new ValueConsumer<UniversalResultIntent>() {
                @Override
                public void accept(UniversalResultIntent intent) {
                    ((UniversalPrePayPresenter) mPresenter).handleResultIntent(intent);
                }
            });
        }
    }


    @Override
    public IUniversalPayPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 这里假设扩展模块，如果存在这里编写相关页面回调数据处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the main checkout, no request code is handled here; every result is passed
        // straight on.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // Quitting runs before the disposals, while results can still flow back to the presenter.
        if (mPresenter != null) {
            mPresenter.doQuit(false);
        }

        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }

        // After this, results the presenter publishes on mResultSubject are no longer handled.
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
    }

}
