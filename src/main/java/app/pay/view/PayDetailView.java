/*
 * View contract for a payment detail screen: it switches between loading, content and error
 * states, shows detail data and toasts, and controls the back and close affordances.
 */
package app.pay.view;

import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import paymodel.PayDetailInfo;

public interface PayDetailView extends HasView {
    void hideLoading();

    void setBackAble(boolean z);

    void setCloseDrawable(int i);

    void showContent();

    void showError(int i, String str, FinPayErrorStateView.ErrorStateConfig errorStateConfig);

    void showLoading();

    void showPayDetail(PayDetailInfo payDetailInfo);

    void showToast(String str);
}
