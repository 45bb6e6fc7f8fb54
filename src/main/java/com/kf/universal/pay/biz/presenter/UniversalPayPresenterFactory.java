/*
 * Builds the presenter for each pay page. The view type passed picks the overload: bill view, main
 * view with bottom bar, or prepay view. The fragment overloads pass the fragment's activity to the
 * activity overloads, and every call builds a new presenter.
 */
package com.kf.universal.pay.biz.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

/**
 * Makes the presenter of each pay page: the bill, the main cashier and the prepay; a fragment's
 * presenter works in its activity.
 */
public class UniversalPayPresenterFactory {

    public static IUniversalBillPresenter get(Fragment fragment, UniversalPayParams params, IUniversalBillView view) {
        // Call while the fragment is attached: before or after that, getActivity() is null and the
        // presenter gets a null context.
        return get(fragment.getActivity(), params, view);
    }

    public static IUniversalBillPresenter get(Activity activity, UniversalPayParams params, IUniversalBillView view) {
        // A new presenter on every call; callers keep it for the page's lifetime.
        return new UniversalBillPresenter(activity, params, view);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params,
                                             IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        return get(fragment.getActivity(), params, mainView, bottomView);
    }

    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params,
                                             IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        // Both views go to the same presenter, which updates them together.
        return new UniversalMainPayPresenter(activity, params, mainView, bottomView);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params, IUniversalPrepayView view) {
        return get(fragment.getActivity(), params, view);
    }

    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params, IUniversalPrepayView view) {
        // Returns the shared pay-presenter interface, the same type as the main cashier's.
        return new UniversalPrePayPresenter(activity, params, view);
    }
}
