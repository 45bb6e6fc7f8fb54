// Stand-in for the pay SDK's password view contract: loading, content and error states of a password page.
package modesettings;

import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import callback.PayDetailInfo;

public interface PayView {
    void setPageListener(PayDetailInfo listener);

    void setCloseDrawable(int resId);

    void showLoading();

    void showContent();

    void resetInput();

    void showError(int code, String message, FinPayErrorStateView.ErrorStateListener listener);

    void showError(int code, String message, FinPayErrorStateView.RetryListener listener);
}
