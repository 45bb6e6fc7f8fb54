/*
 * Declares the two callback contracts of the signing flow. SignListener receives status codes,
 * sign and auto-pay info, the sign result and the success or failure of each step. SignView
 * exposes messages, alerts, loading state and status display, plus the Context and
 * FragmentActivity it is attached to.
 */
package sign.callback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.VersionUtil;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignFlowCallbacks {

    interface SignListener {
        void onSignStatusChanged(int status);

        void onSignInfo(SignInfo info, int flag);

        void onAutoPay(AutoPayInfo info, boolean show);

        void onSignResult(VersionUtil result);

        void onStepSucceeded(int step);

        void onStepFailed(int step);
    }

    interface SignView {
        void showError(String message);

        void showTip(String tip);

        void showAlert(String message);

        Context getContext();

        FragmentActivity getActivity();

        void hideLoading();

        void setLoading(String s, boolean b);

        void showMessage(String message);

        void showStatus(SignStatus status);
    }
}
