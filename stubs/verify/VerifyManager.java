// Stand-in for the pay SDK's password verification service; the payment service is not available, so every request is refused.
package verify;

import android.content.Context;

import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;

public class VerifyManager {
    /** The errno of a refused request. */
    public static final int ERRNO_NOT_AVAILABLE = -1;

    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FinPaySDKVerifyPwdPageParams params) {
    }

    public void submitVerify(String password, VerifyCallback2 callback) {
        refuse(callback);
    }

    public void fetchCtrlInfo(VerifyCallback2 callback) {
        refuse(callback);
    }

    public void queryDiscounts(VerifyCallback2 callback) {
        refuse(callback);
    }

    private static void refuse(VerifyCallback2 callback) {
        callback.onFailure(ERRNO_NOT_AVAILABLE, "payment service not available");
    }

    public interface VerifyCallback2 {
        void onSuccess2(FinPayVerifyBaseResponse response);

        void onFailure(int errno, String message);
    }
}
