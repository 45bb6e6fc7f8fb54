/*
 * Wires the main checkout page. It gets a presenter for the main and bottom views, gives both
 * views the pay params, nests the bottom view in the main view and logs a page-show event. It then
 * connects everything through three RxJava PublishSubjects. View actions travel on mViewSubject,
 * actions from the bill sub-view on mBillSubject, and the presenter's results on mResultSubject.
 * Each subject is subscribed here and forwarded to the matching handle method of
 * UniversalMainPayPresenter, so the presenter both emits results and receives them back. Activity
 * results are turned into pay-info refreshes, and release quits the presenter and ends all three
 * subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.sdk.method.model.DachejinModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import functions.ValueConsumer;

/*********************************************************
 **
 **    Description:    主收银台管理类
 **                    @see IUniversalPayManager
 */
@Keep
public class UniversalMainPayManager implements IUniversalPayManager {

    private static final String TAG = UniversalMainPayManager.class.getSimpleName();
    private Disposable mResultDisposable;
    /**
     * Result events are published by the presenter, which receives this subject in bind, and are
     * consumed back by the same presenter through mResultDisposable.
     */
    private PublishSubject<UniversalResultIntent> mResultSubject = PublishSubject.create();

    //账单V接口订阅者
    private Disposable mBillDisposable;
    //账单V接口发布者
    private PublishSubject<UniversalBillIntent> mBillSubject = PublishSubject.create();

    /**
     * Shared by the main view and the bottom view, so both feed one stream into handleViewIntent.
     */
    private PublishSubject<UniversalMainPayIntent> mViewSubject = PublishSubject.create();

    //Disposable
    private Disposable mViewDisposable;

    private IUniversalPayPresenter mPresenter;
    private IUniversalPayMainView mView;       //main view
    private IUniversalPayBottomView mBottomView;    //bottomView view


    /**
     * @param params    支付参数
     * @param mainView    main view
     * @param bottomView   bottom view，嵌入在mainView内部的布局区域里
     */
    public UniversalMainPayManager(Fragment fragment, UniversalPayParams params,
                                   IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {

        // The presenter comes first because bind needs it non-null; otherwise bind returns without
        // wiring anything.
        mPresenter = UniversalPayPresenterFactory.get(fragment, params,
                mainView, bottomView);
        init(fragment.getActivity(), params, mainView, bottomView);
    }

    //重载方法，支持Fragment或者Activity
    public UniversalMainPayManager(Activity activity, UniversalPayParams params,
                                   IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        mPresenter = UniversalPayPresenterFactory.get(activity, params,
                mainView, bottomView);
        init(activity, params, mainView, bottomView);
    }

    private void init(Context context, UniversalPayParams params,
                      IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        mView = mainView;
        mBottomView = bottomView;
        // No null checks here; the factory rejects null views before construction.
        mView.setPayParams(params);
        mBottomView.setPayParams(params);
        mView.setBottomView(mBottomView);

        // Payload for the kf_pay_bill_sw event. With null params the event is still sent, just
        // without order_id and business_id.
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.put("order_id", params.oid);
            map.put("business_id", params.bid);
        }
        OmegaUtils.trackEvent("kf_pay_bill_sw", map);
        bind();
    }

    private void bind() {
        // If any of the three is null, nothing is wired and all disposables stay null; release
        // checks each one before disposing. Further on, the bottom view is cast to
        // UniversalPayOneCarBottomView without a check, so other IUniversalPayBottomView
        // implementations throw.
        if (mPresenter == null || mView == null || mBottomView == null) {
            return;
        }
        //把view事件发布者设置给view
        if (mView instanceof IPublishSubject) {
            ((IPublishSubject) mView).setPublishSubject(mViewSubject);
        }
        ((UniversalPayOneCarBottomView) mBottomView).setPublishSubject(mViewSubject);
        //把result事件发布者设置给presenter
        ((UniversalPayBasePresenter)mPresenter).setPublishSubject(mResultSubject);
        // The bill sub-view is optional and is wired to mBillSubject only when it is present and
        // implements IPublishSubject. The bill subscription below is made either way and then
        // simply receives nothing.
        if (mView.getBillView() != null && mView.getBillView() instanceof IPublishSubject) {
            ((IPublishSubject)mView.getBillView()).setPublishSubject(mBillSubject);
        }
        //订阅view层发出的事件
        mViewDisposable = mViewSubject.subscribe(new ValueConsumer<UniversalMainPayIntent>() {
            @Override
            public void accept(UniversalMainPayIntent intent) {
                ((UniversalMainPayPresenter) mPresenter).handleViewIntent(intent);
            }
        });

        // Bill intents go to the main presenter as well; no separate bill presenter is involved.
        mBillDisposable = mBillSubject.subscribe(new ValueConsumer<UniversalBillIntent>() {
            @Override
            public void accept(UniversalBillIntent intent) {
                ((UniversalMainPayPresenter) mPresenter).handleBillIntent(intent);
            }
        });

        //订阅result发出的事件
        mResultDisposable = mResultSubject.subscribe(new ValueConsumer<UniversalResultIntent>() {
            // The presenter publishes to mResultSubject itself, and a PublishSubject with no
            // scheduler calls subscribers directly. So handleResultIntent runs inside that publish
            // call.
            @Override
            public void accept(UniversalResultIntent intent) {
                ((UniversalMainPayPresenter) mPresenter).handleResultIntent(intent);
            }
        });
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

        LogUtil.fi(TAG, String.format(Locale.getDefault(), "onActivityResult %d, %d", requestCode, resultCode));

        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }
        // Request codes 3, 4 and 5 are handled here; any other code is passed unchanged to the
        // presenter.
        switch (requestCode) {
            // Coupon pick. resultCode is not checked, only whether extras exist. Example:
            // para_select_best_combination = 1 refreshes with changePayInfo(7), while a missing
            // key reads as 0 from Bundle.getInt and gives changePayInfo(2).
            case 3:
                // 选择优惠券返回
                if (extras != null) {
                    String couponID = extras.getString("para_coupons_select");
                    int selectBestCombination = extras.getInt("para_select_best_combination");
                    // The coupon id is set before the refresh so that the refresh can use it; a
                    // missing key yields a null id.
                    getPresenter().setCouponID(couponID);
                    if (1 == selectBestCombination) {
                        getPresenter().changePayInfo(7);
                    } else {
                        getPresenter().changePayInfo(2);
                    }
                }
                break;
            case 4:
                // Only RESULT_OK counts. Each early return skips the refresh: no extras, empty
                // JSON, or JSON that does not parse into a DachejinModel.
                if (resultCode == Activity.RESULT_OK) {
                    if (extras == null) {
                        return;
                    }
                    String json = extras.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    DachejinModel model = JsonUtil.objectFromJson(json, DachejinModel.class);
                    if (model == null) {
                        return;
                    }
                    // The parsed model is not passed on; it only gates this refresh with code 2.
                    getPresenter().changePayInfo(2);
                }
                break;
            case 5:
                // Code 5 refreshes with 5 whatever the resultCode or data.
                getPresenter().changePayInfo(5);
                break;
            default:
                getPresenter().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        // The presenter is told to quit first, while the subscriptions are still live, so any
        // result it publishes during doQuit would still reach handleResultIntent.
        getPresenter().doQuit(false);
        // Disposing stops the forwarding; the subjects stay attached to the views and the
        // presenter.
        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
        if (mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }


}
