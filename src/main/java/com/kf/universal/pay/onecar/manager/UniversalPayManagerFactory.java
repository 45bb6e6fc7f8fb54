/*
 * Builds the page managers that callers use to run a payment flow. Each public method takes a
 * Fragment or an Activity, the UniversalPayParams and the view interfaces for one page: main
 * checkout, prepay or bill detail. Every method first asks CheckNullUtil.checkArrayEmpty about all
 * of its arguments and returns null when that check reports them empty. Otherwise it stores the
 * params in the OrderStore.INSTANCE singleton and only then constructs the manager, which wires
 * its presenter and views. OrderStore.INSTANCE is one shared object, so every successful call
 * hands it that call's params, whatever kind of manager is requested.
 */
package com.kf.universal.pay.onecar.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

/*********************************************************
 **
 **    Description:    组装view和presenter，
 **                    创建各类支付管理类
 */
@Keep
public class UniversalPayManagerFactory {

    /**
     * 业务方调用重量级初始化的方法
     *
     * @param fragment     业务方调用这个Manager的fragment对象
     * @param params       我司SDK的入参
     * @param mainView     IUniversalPayMainView类型对象，支付主页面需显示信息的view
     * @param bottomView   IUniversalPayBottomView类型对象，支付默认的bottom栏
     * @return             返回实现IUniversalPayManager的类对象，参数为空时返回null
     */
    public static IUniversalPayManager getPaymentManager(Fragment fragment,
                                                         UniversalPayParams params,
                                                         IUniversalPayMainView mainView,
                                                         IUniversalPayBottomView bottomView) {
        // The main page needs all four arguments. The manager's constructor calls methods on
        // mainView and bottomView without null checks, so rejecting here keeps a missing view from
        // failing inside construction.
        if (CheckNullUtil.checkArrayEmpty(fragment, params, mainView, bottomView)) {
            return null;
        }
        // Stored before the manager is built; a null return above leaves OrderStore untouched.
        OrderStore.INSTANCE.setParams(params);
        // The Fragment constructor passes fragment.getActivity() on as its context.
        return new UniversalMainPayManager(fragment, params, mainView, bottomView);
    }

    //重载方法，支持Fragment或者Activity
    public static IUniversalPayManager getPaymentManager(Activity activity,
                                                         UniversalPayParams params,
                                                         IUniversalPayMainView mainView,
                                                         IUniversalPayBottomView bottomView) {
        // Same checks and the same order of steps as the Fragment version; the Activity itself is
        // passed on as the context.
        if (CheckNullUtil.checkArrayEmpty(activity, params, mainView, bottomView)) {
            return null;
        }
        OrderStore.INSTANCE.setParams(params);
        return new UniversalMainPayManager(activity, params, mainView, bottomView);
    }

    //预付页面
    public static IUniversalPayManager getPrepayManager(Fragment fragment,
                                                        UniversalPayParams params,
                                                        IUniversalPrepayView view) {
        // The prepay page has no bottom view, so only three arguments are checked.
        if (CheckNullUtil.checkArrayEmpty(fragment, params, view)) {
            return null;
        }
        OrderStore.INSTANCE.setParams(params);
        return new UniversalPrePayManager(fragment, params, view);
    }

    /**
     * Activity counterpart of the prepay factory; it returns null under the same condition.
     */
    public static IUniversalPayManager getPrepayManager(Activity activity,
                                                        UniversalPayParams params,
                                                        IUniversalPrepayView view) {
        if (CheckNullUtil.checkArrayEmpty(activity, params, view)) {
            return null;
        }
        OrderStore.INSTANCE.setParams(params);
        return new UniversalPrePayManager(activity, params, view);
    }


    //账单Manager
    public static IUniversalBillManager getBillManager(Fragment fragment,
                                                       UniversalPayParams params,
                                                       IUniversalBillView view) {
        // The manager casts this view to UniversalPayBillDetailView, so any other
        // IUniversalBillView implementation fails there with ClassCastException.
        if (CheckNullUtil.checkArrayEmpty(fragment, params, view)) {
            return null;
        }
        OrderStore.INSTANCE.setParams(params);
        return new UniversalBillManager(fragment, params, view);
    }

    public static IUniversalBillManager getBillManager(Activity activity,
                                                       UniversalPayParams params,
                                                       IUniversalBillView view) {
        if (CheckNullUtil.checkArrayEmpty(activity, params, view)) {
            return null;
        }
        // Like every other factory method, it writes OrderStore before constructing the manager.
        OrderStore.INSTANCE.setParams(params);
        return new UniversalBillManager(activity, params, view);
    }



}
