/*
 * View contract for the payment flow: it renders pay info and flow state, shows success or an
 * error state with a listener, and reacts to cancel, check and retry.
 */
package app.pay.view;

import com.fin.pay.pay.model.FinPayGetPayInfo;
import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import paymodel.PayFlowState;

public interface PayView extends HasView {
    void onPayCancel();

    void onPayCheck();

    void onPayRetry();

    void showErrorState(String str, FinPayErrorStateView.ErrorStateListener errorStateListener);

    void showFlowState(PayFlowState payFlowState);

    void showPayInfo(FinPayGetPayInfo finPayGetPayInfo, boolean z);

    void showSuccess();
}
